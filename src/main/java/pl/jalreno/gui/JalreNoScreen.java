/*
 * Lists every id from class_7923.field_41180 in a paged, searchable table whose rows toggle a
 * particle and step its size and frequency through JalreNoConfig. method_25426 computes the layout
 * from field_22789 and field_22790, then adds the search box, the footer buttons and the current
 * page's rows. Widget callbacks change the config or the page and only set refreshRequested; the
 * next method_25394 call rebuilds the row widgets, then draws headers, row backgrounds and labels
 * before the base class draws its children. method_25419 hands control back to the screen this one
 * was built with.
 */
package pl.jalreno.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6599;
import net.minecraft.class_7923;

import pl.jalreno.config.JalreNoConfig;

@Environment(EnvType.CLIENT)
public final class JalreNoScreen extends class_437 {
	private static final int SEARCH_HEIGHT = 20;
	private static final int WIDE_ROW_HEIGHT = 24;
	private static final int COMPACT_ROW_HEIGHT = 45;
	private static final int BUTTON_HEIGHT = 20;

	private final class_437 parent;
	/**
	 * Only per-row widgets are tracked, so rebuildRows can remove exactly them while the search
	 * box and footer buttons stay.
	 */
	private final List<class_339> rowWidgets = new ArrayList<>();

	private class_342 searchBox;
	private class_4185 previousButton;
	private class_4185 nextButton;

	/**
	 * Three stages: every id, the ids matching searchText, and the slice for the current page,
	 * which drawRows and the empty-result message read.
	 */
	private List<String> allParticleIds = List.of();
	private List<String> filteredParticleIds = List.of();
	private List<String> visibleParticleIds = List.of();

	/**
	 * Kept across method_25426 calls, so a rerun restores the typed search, and the page survives
	 * through rebuildRows clamping it.
	 */
	private String searchText = "";
	private int page;
	private int pageCount = 1;
	private int rowsPerPage = 1;

	private int panelLeft;
	private int panelWidth;
	private int rowStart;
	private int rowHeight;
	private int stateX;
	private int sizeX;
	private int frequencyX;
	private int labelWidth;
	private int pageLabelCenter;
	private boolean compact;

	/**
	 * Callbacks only set this instead of rebuilding, so no button is removed during its own click,
	 * and several changes in one frame cost one rebuild.
	 */
	private boolean refreshRequested;

	public JalreNoScreen(class_437 parent) {
		super(class_2561.method_43471("screen.jalreno.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Clearing all children and rowWidgets first lets method_25426 run again without
		// duplicating widgets.
		method_37067();
		rowWidgets.clear();

		// Ids become strings and are sorted, so rows are alphabetical by the full id, namespace
		// included.
		allParticleIds = class_7923.field_41180.method_10235()
				.stream()
				.map(Object::toString)
				.sorted()
				.toList();

		calculateLayout();
		createSearchBox();
		createFooterButtons();
		rebuildRows();
	}

	private void calculateLayout() {
		compact = field_22789 < 640;

		// Example for field_22789 854: not compact, max(300, min(834, 820)) = 820, second min
		// keeps 820, panelLeft = (854 - 820) / 2 = 17.
		panelWidth = Math.max(300, Math.min(compact ? field_22789 - 12 : field_22789 - 20, 820));
		panelWidth = Math.min(panelWidth, field_22789 - 4);
		panelLeft = (field_22789 - panelWidth) / 2;

		rowHeight = compact ? COMPACT_ROW_HEIGHT : WIDE_ROW_HEIGHT;
		rowStart = compact ? 63 : 69;

		int footerTop = field_22790 - 55;
		// Example for field_22790 480 in wide mode: footerTop 425, (425 - 69) / 24 = 14 rows; a
		// very short window still gets 1.
		rowsPerPage = Math.max(1, (footerTop - rowStart) / rowHeight);

		int groupWidth = 104;
		int stateWidth = 70;
		int gap = compact ? 6 : 8;

		if (compact) {
			// Label on its own line, controls centered below it.
			int controlsWidth = stateWidth + gap + groupWidth + gap + groupWidth;
			// Example with field_22789 427: panelWidth 415, panelLeft 6, controlsWidth 290,
			// controlsLeft = 6 + max(4, 125 / 2) = 68.
			int controlsLeft = panelLeft + Math.max(4, (panelWidth - controlsWidth) / 2);

			stateX = controlsLeft;
			sizeX = stateX + stateWidth + gap;
			frequencyX = sizeX + groupWidth + gap;
			labelWidth = panelWidth - 8;
		} else {
			int fixedWidth = stateWidth + groupWidth + groupWidth + gap * 3;
			// With panelWidth 820: fixedWidth 302, labelWidth 518, stateX = 17 + 518 + 8 = 543,
			// sizeX 621, frequencyX 733, and the last group ends at 837, the panel's right edge.
			labelWidth = Math.max(80, panelWidth - fixedWidth);

			stateX = panelLeft + labelWidth + gap;
			sizeX = stateX + stateWidth + gap;
			frequencyX = sizeX + groupWidth + gap;
		}
	}

	private void createSearchBox() {
		int searchWidth = Math.min(320, field_22789 - 20);
		int searchX = (field_22789 - searchWidth) / 2;

		searchBox = new class_342(
				field_22793,
				searchX,
				27,
				searchWidth,
				SEARCH_HEIGHT,
				class_2561.method_43471("screen.jalreno.search")
		);
		searchBox.method_47404(class_2561.method_43471("screen.jalreno.search"));
		searchBox.method_1852(searchText);
		// Any edit to the search returns to the first page, since the old page may no longer exist
		// in the new filter.
		searchBox.method_1863(value -> {
			searchText = value;
			page = 0;
			refreshRequested = true;
		});
		method_37063(searchBox);
	}

	private void createFooterButtons() {
		int firstFooterY = field_22790 - 50;
		int secondFooterY = field_22790 - 26;

		int resetWidth = compact ? 112 : 130;
		// Shrinks the keybind button so the reset and keybind buttons plus their 4 px gap never
		// exceed panelWidth.
		int keybindWidth = Math.min(compact ? 150 : 170, panelWidth - resetWidth - 4);

		method_37063(class_4185.method_46430(class_2561.method_43471("screen.jalreno.reset_all"), button -> {
			// All overrides are cleared and the file rewritten; the refresh redraws every row with
			// defaults.
			JalreNoConfig.resetAll();
			refreshRequested = true;
		}).method_46434(panelLeft, firstFooterY, resetWidth, BUTTON_HEIGHT).method_46431());

		method_37063(class_4185.method_46430(class_2561.method_43471("screen.jalreno.keybinds"), button -> {
			if (field_22787 != null) {
				// This screen is passed as parent, so leaving class_6599 comes back here.
				field_22787.method_1507(new class_6599(this, field_22787.field_1690));
			}
		}).method_46434(panelLeft + resetWidth + 4, firstFooterY, keybindWidth, BUTTON_HEIGHT).method_46431());

		int navigationWidth = compact ? 58 : 72;
		int doneWidth = compact ? 88 : 100;

		previousButton = method_37063(class_4185.method_46430(class_2561.method_43471("screen.jalreno.previous"), button -> {
			// Bounds are checked here as well, so clicks between a page change and the next
			// refresh cannot step past either end.
			if (page > 0) {
				page--;
				refreshRequested = true;
			}
		}).method_46434(panelLeft, secondFooterY, navigationWidth, BUTTON_HEIGHT).method_46431());

		nextButton = method_37063(class_4185.method_46430(class_2561.method_43471("screen.jalreno.next"), button -> {
			if (page + 1 < pageCount) {
				page++;
				refreshRequested = true;
			}
		}).method_46434(panelLeft + navigationWidth + 4, secondFooterY, navigationWidth, BUTTON_HEIGHT).method_46431());

		int doneX = panelLeft + panelWidth - doneWidth;

		method_37063(class_4185.method_46430(class_2561.method_43471("screen.jalreno.done"), button -> method_25419())
				.method_46434(doneX, secondFooterY, doneWidth, BUTTON_HEIGHT)
				.method_46431());

		// Page label sits centered between the "next" and "done" buttons.
		int nextRight = panelLeft + navigationWidth * 2 + 4;
		// Example with panelLeft 17 and panelWidth 820: nextRight = 17 + 144 + 4 = 165, doneX 737,
		// center = 165 + 572 / 2 = 451.
		pageLabelCenter = nextRight + Math.max(1, doneX - nextRight) / 2;
	}

	private void rebuildRows() {
		for (class_339 widget : rowWidgets) {
			method_37066(widget);
		}
		rowWidgets.clear();

		// Matching is a case-insensitive substring test; blank or all-space text keeps every id.
		String normalizedSearch = searchText.trim().toLowerCase(Locale.ROOT);

		filteredParticleIds = allParticleIds.stream()
				.filter(id -> normalizedSearch.isEmpty() || id.toLowerCase(Locale.ROOT).contains(normalizedSearch))
				.toList();

		// Ceiling division: 30 matches at 14 per page give (30 + 13) / 14 = 3 pages; zero matches
		// still give 1.
		pageCount = Math.max(1, (filteredParticleIds.size() + rowsPerPage - 1) / rowsPerPage);
		// Pulls page back in range after the filter shrinks or rowsPerPage changes.
		page = Math.max(0, Math.min(page, pageCount - 1));

		// Capping both indexes at the list size keeps subList in range when the last page is short
		// or the list is empty.
		int fromIndex = Math.min(page * rowsPerPage, filteredParticleIds.size());
		int toIndex = Math.min(fromIndex + rowsPerPage, filteredParticleIds.size());
		visibleParticleIds = List.copyOf(filteredParticleIds.subList(fromIndex, toIndex));

		for (int row = 0; row < visibleParticleIds.size(); row++) {
			createParticleRow(visibleParticleIds.get(row), row);
		}

		// The navigation buttons are switched off at either end, matching the checks in their
		// callbacks.
		previousButton.field_22763 = page > 0;
		nextButton.field_22763 = page + 1 < pageCount;
	}

	private void createParticleRow(String particleId, int row) {
		int rowY = rowStart + row * rowHeight;
		// In compact mode the controls sit 20 px below the row top, under the label line; in wide
		// mode they share the label's line.
		int controlY = compact ? rowY + 20 : rowY + 1;

		JalreNoConfig.ParticleRule rule = JalreNoConfig.getRule(particleId);

		addRowWidget(class_4185.method_46430(stateText(rule.enabled()), button -> {
			// The current rule is read again instead of the captured one, so two clicks before the
			// next refresh still flip the state twice.
			JalreNoConfig.setEnabled(particleId, !JalreNoConfig.getRule(particleId).enabled());
			refreshRequested = true;
		}).method_46434(stateX, controlY, 70, BUTTON_HEIGHT).method_46431());

		addValueControls(
				sizeX,
				controlY,
				formatMultiplier(rule.size()),
				() -> JalreNoConfig.setSize(particleId, JalreNoConfig.getRule(particleId).size() - JalreNoConfig.SIZE_STEP),
				() -> JalreNoConfig.setSize(particleId, 1.0F),
				() -> JalreNoConfig.setSize(particleId, JalreNoConfig.getRule(particleId).size() + JalreNoConfig.SIZE_STEP)
		);

		addValueControls(
				frequencyX,
				controlY,
				formatMultiplier(rule.frequency()),
				() -> JalreNoConfig.setFrequency(particleId, JalreNoConfig.getRule(particleId).frequency() - JalreNoConfig.FREQUENCY_STEP),
				() -> JalreNoConfig.setFrequency(particleId, 1.0F),
				() -> JalreNoConfig.setFrequency(particleId, JalreNoConfig.getRule(particleId).frequency() + JalreNoConfig.FREQUENCY_STEP)
		);
	}

	// "-" / value (click resets) / "+" button group.
	private void addValueControls(
			int x,
			int y,
			String value,
			Runnable decrease,
			Runnable reset,
			Runnable increase
	) {
		// Button offsets x, x+22 (60 wide) and x+84 (20 wide) make each group 104 px, the
		// groupWidth that calculateLayout reserves.
		addRowWidget(class_4185.method_46430(class_2561.method_43470("-"), button -> {
			decrease.run();
			refreshRequested = true;
		}).method_46434(x, y, 20, BUTTON_HEIGHT).method_46431());

		// The label shows the current value, and clicking it sets the value back to 1.0.
		addRowWidget(class_4185.method_46430(class_2561.method_43470(value), button -> {
			reset.run();
			refreshRequested = true;
		}).method_46434(x + 22, y, 60, BUTTON_HEIGHT).method_46431());

		addRowWidget(class_4185.method_46430(class_2561.method_43470("+"), button -> {
			increase.run();
			refreshRequested = true;
		}).method_46434(x + 84, y, 20, BUTTON_HEIGHT).method_46431());
	}

	/**
	 * Widgets go both into rowWidgets and into the screen's children, so rebuildRows can later
	 * remove them.
	 */
	private void addRowWidget(class_339 widget) {
		rowWidgets.add(widget);
		method_37063(widget);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		// Rows are rebuilt on the next frame after a callback asked for it.
		if (refreshRequested) {
			refreshRequested = false;
			rebuildRows();
		}

		context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
		context.method_27534(field_22793, field_22785, field_22789 / 2, 9, 0xFFFFFFFF);

		drawHeaders(context);
		drawRows(context, mouseX, mouseY);

		// Shown in place of the first row whenever the current filter matches nothing.
		if (visibleParticleIds.isEmpty()) {
			context.method_27534(
					field_22793,
					class_2561.method_43471("screen.jalreno.no_results"),
					field_22789 / 2,
					rowStart + 12,
					0xFFB0B0B0
			);
		}

		// The page is shown 1-based, e.g. "1" of "3" when page is 0.
		context.method_27534(
				field_22793,
				class_2561.method_43469("screen.jalreno.page", page + 1, pageCount),
				pageLabelCenter,
				field_22790 - 20,
				0xFFFFFFFF
		);

		// Called after the fills and text, so the widgets are drawn over the row backgrounds.
		super.method_25394(context, mouseX, mouseY, deltaTicks);
	}

	private void drawHeaders(class_332 context) {
		// Sits between the search box, which spans 27 to 47, and the first row at 63 or 69.
		int headerY = 52;

		if (!compact) {
			context.method_51439(field_22793, class_2561.method_43471("screen.jalreno.particle"), panelLeft + 5, headerY, 0xFFA0A0A0, false);
		}

		// Headers are centered over their controls: stateX + 35 is the middle of the 70 px state
		// button, and + 52 the middle of a 104 px group.
		context.method_27534(field_22793, class_2561.method_43471("screen.jalreno.state"), stateX + 35, headerY, 0xFFA0A0A0);
		context.method_27534(field_22793, class_2561.method_43471("screen.jalreno.size"), sizeX + 52, headerY, 0xFFA0A0A0);
		context.method_27534(field_22793, class_2561.method_43471("screen.jalreno.frequency"), frequencyX + 52, headerY, 0xFFA0A0A0);
	}

	private void drawRows(class_332 context, int mouseX, int mouseY) {
		for (int row = 0; row < visibleParticleIds.size(); row++) {
			String particleId = visibleParticleIds.get(row);
			int rowY = rowStart + row * rowHeight;
			// Backgrounds stop 3 px short of the next row so rows look separated; hover uses the
			// same band.
			int rowBottom = rowY + rowHeight - 3;

			boolean hovered = mouseX >= panelLeft
					&& mouseX < panelLeft + panelWidth
					&& mouseY >= rowY
					&& mouseY < rowBottom;

			int rowColor;
			if (hovered) {
				rowColor = 0x553F3F3F;
			} else if (row % 2 == 0) {
				rowColor = 0x33262626;
			} else {
				rowColor = 0x22181818;
			}

			context.method_25294(panelLeft, rowY, panelLeft + panelWidth, rowBottom, rowColor);

			// Wide mode leaves the label whatever is left of stateX; with the example layout that
			// is 543 - 17 - 10 = 516 px, and never less than 20.
			int availableLabelWidth = compact
					? labelWidth
					: Math.max(20, stateX - panelLeft - 10);

			String visibleId = field_22793.method_27523(particleId, availableLabelWidth);
			// In compact mode the label sits at the top of the 45 px row, above the controls.
			context.method_51433(field_22793, visibleId, panelLeft + 5, compact ? rowY + 5 : rowY + 7, 0xFFFFFFFF, false);
		}
	}

	private static class_2561 stateText(boolean enabled) {
		return class_2561.method_43471(enabled
				? "screen.jalreno.enabled"
				: "screen.jalreno.disabled");
	}

	private static String formatMultiplier(float value) {
		// Locale.ROOT keeps a dot as the decimal mark, so 1.5 prints as 1.50x everywhere.
		return String.format(Locale.ROOT, "%.2fx", value);
	}

	@Override
	public void method_25419() {
		if (field_22787 != null) {
			field_22787.method_1507(parent);
		}
	}
}
