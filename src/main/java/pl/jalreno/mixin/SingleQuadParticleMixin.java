/*
 * Scales the float at argument index 8 of the method_74323 call made in method_60375 by the
 * particle's configured size, leaving it unchanged when the particle has no id.
 */
package pl.jalreno.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3940;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import pl.jalreno.config.JalreNoConfig;
import pl.jalreno.particle.JalreNoAccess;

@Environment(EnvType.CLIENT)
@Mixin(class_3940.class)
public abstract class SingleQuadParticleMixin {
    @ModifyArg(
            method = "method_60375(Lnet/minecraft/class_11944;Lorg/joml/Quaternionf;FFFF)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_11944;method_74323(Lnet/minecraft/class_3940$class_11941;FFFFFFFFFFFFII)V"
            ),
            index = 8
    )
    private float jalreno$scaleQuad(float originalSize) {
        // At runtime this is the class_3940 instance itself, cast to read the id stored by the
        // engine hook.
        final String particleId = ((JalreNoAccess) this).jalreno$getParticleId();
        if (particleId == null) {
            return originalSize;
        }

        // Example: a size of 0.5 turns 0.2 into 0.1.
        return originalSize * JalreNoConfig.getRule(particleId).size();
    }
}
