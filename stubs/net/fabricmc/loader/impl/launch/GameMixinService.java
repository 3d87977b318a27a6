// Stand-in for Fabric Loader's launcher: the Mixin service that reads classes for the stand-in class loader.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public final class GameMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IClassTracker {
	private IConsumer<MixinEnvironment.Phase> phaseConsumer;

	static IMixinTransformer startDefaultPhase() {
		GameMixinService service = (GameMixinService) MixinService.getService();
		service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
		return service.getInternal(IMixinTransformerFactory.class).createTransformer();
	}

	private static GameClassLoader loader() {
		return (GameClassLoader) ClassLoader.getSystemClassLoader();
	}

	@Override
	public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
		super.wire(phase, phaseConsumer);
		this.phaseConsumer = phaseConsumer;
	}

	@Override
	protected ILogger createLogger(String name) {
		return new LoggerAdapterConsole(name) {
			@Override
			public void log(Level level, String message, Object... params) {
				// Mixin's Level order puts FATAL, ERROR and WARN first, so only those reach the
				// console here and INFO and finer messages are dropped.
				if (level.compareTo(Level.WARN) <= 0) {
					super.log(level, message, params);
				}
			}
		};
	}

	@Override
	public String getName() {
		return "GameClassLoader";
	}

	@Override
	public boolean isValid() {
		return ClassLoader.getSystemClassLoader() instanceof GameClassLoader;
	}

	@Override
	public IClassProvider getClassProvider() {
		return this;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	@Override
	public IClassTracker getClassTracker() {
		return this;
	}

	@Override
	public IMixinAuditTrail getAuditTrail() {
		return null;
	}

	@Override
	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		return loader().getResourceAsStream(name);
	}

	@Override
	public URL[] getClassPath() {
		return new URL[0];
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		return findClass(name, true);
	}

	@Override
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, loader());
	}

	@Override
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return findClass(name, initialize);
	}

	@Override
	public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
		return getClassNode(name, true, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
		return getClassNode(name, runTransformers, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
		// runTransformers is ignored, so the bytes are always read untransformed from the parent,
		// whereas Fabric Loader's service passes the flag on when it reads class bytes.
		byte[] bytes = loader().readClass(name);
		if (bytes == null) {
			throw new ClassNotFoundException(name);
		}
		ClassNode node = new ClassNode();
		new ClassReader(bytes).accept(node, readerFlags);
		return node;
	}

	@Override
	public void registerInvalidClass(String className) {
	}

	@Override
	public boolean isClassLoaded(String className) {
		return loader().isLoaded(className);
	}

	@Override
	public String getClassRestrictions(String className) {
		return "";
	}
}
