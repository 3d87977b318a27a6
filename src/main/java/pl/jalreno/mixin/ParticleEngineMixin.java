/*
 * Applies per-type enable and frequency rules when particles are created, by hooking both ends of
 * method_3056. The HEAD hook cancels creation with a null result for disabled or randomly thinned
 * particles. The RETURN hook tags every created particle with its registry id and, for frequencies
 * above 1, calls method_3056 again to add copies. While that loop runs, jalreno$creatingCopies
 * makes both hooks skip their rules, so copies are tagged but neither filtered nor duplicated
 * again.
 */
package pl.jalreno.mixin;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_2960;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.jalreno.config.JalreNoConfig;
import pl.jalreno.particle.JalreNoAccess;

@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public abstract class ParticleEngineMixin {
    @Unique
    private boolean jalreno$creatingCopies;

    @Inject(
            method = "method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;",
            at = @At("HEAD"),
            cancellable = true
    )
    private void jalreno$filterParticle(class_2394 options, double x, double y, double z, double velocityX,
                                                double velocityY, double velocityZ,
                                                CallbackInfoReturnable<class_703> callback) {
        // Copies requested by the RETURN hook bypass the filter, otherwise a frequency of 2.5
        // would also thin out its own copies.
        if (this.jalreno$creatingCopies) {
            return;
        }

        final String particleId = jalreno$getParticleId(options);
        if (particleId == null) {
            return;
        }

        final JalreNoConfig.ParticleRule rule = JalreNoConfig.getRule(particleId);
        // A frequency of zero or below is treated the same as a disabled rule.
        if (!rule.enabled() || rule.frequency() <= 0.0F) {
            callback.setReturnValue(null);
            return;
        }

        // With frequency 0.3, a draw in [0, 1) survives only below 0.3, so about 30% of particles
        // are created; frequencies of 1 or more skip the draw.
        if (rule.frequency() < 1.0F && ThreadLocalRandom.current().nextDouble() >= rule.frequency()) {
            callback.setReturnValue(null);
        }
    }

    @Inject(
            method = "method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;",
            at = @At("RETURN")
    )
    private void jalreno$tagAndDuplicateParticle(class_2394 options, double x, double y, double z, double velocityX,
                                                         double velocityY, double velocityZ,
                                                         CallbackInfoReturnable<class_703> callback) {
        // Tagging happens before the copy check so copies from the loop below are tagged too; the
        // group and quad mixins read this id later.
        final class_703 particle = callback.getReturnValue();
        final String particleId = jalreno$getParticleId(options);
        if (particle != null && particleId != null) {
            ((JalreNoAccess) particle).jalreno$setParticleId(particleId);
        }

        if (this.jalreno$creatingCopies || particle == null || particleId == null) {
            return;
        }

        final float frequency = JalreNoConfig.getRule(particleId).frequency();
        if (frequency <= 1.0F) {
            return;
        }

        // Spawn extra copies so that the total count matches the configured frequency on average
        final int wholeParticles = (int) Math.floor(frequency);
        int extraParticles = wholeParticles - 1;
        final double fractionalPart = frequency - wholeParticles;
        if (ThreadLocalRandom.current().nextDouble() < fractionalPart) {
            extraParticles++;
        }

        // With frequency 1.2, whole is 1 and extra is 0 unless the 20% draw adds one, so this exit
        // is common.
        if (extraParticles <= 0) {
            return;
        }

        // The flag lives on the engine instance so the nested method_3056 calls see it; finally
        // clears it even if creation throws, otherwise every later particle would skip filtering.
        this.jalreno$creatingCopies = true;
        try {
            final class_702 engine = (class_702) (Object) this;
            for (int index = 0; index < extraParticles; index++) {
                engine.method_3056(options, x, y, z, velocityX, velocityY, velocityZ);
            }
        } finally {
            this.jalreno$creatingCopies = false;
        }
    }

    @Unique
    private static String jalreno$getParticleId(class_2394 options) {
        // Looks up the type's key in the class_7923.field_41180 registry; a null key makes the
        // callers leave the particle alone.
        final class_2960 id = class_7923.field_41180.method_10221(options.method_10295());
        return id == null ? null : id.toString();
    }
}
