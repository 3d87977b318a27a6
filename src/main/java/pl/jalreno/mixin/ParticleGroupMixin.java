/*
 * Intercepts method_74288 on class_11938 and, for a tagged particle whose rule is disabled, calls
 * method_3085 on it and cancels, so the original body never runs for it.
 */
package pl.jalreno.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11938;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.jalreno.config.JalreNoConfig;
import pl.jalreno.particle.JalreNoAccess;

@Environment(EnvType.CLIENT)
@Mixin(class_11938.class)
public abstract class ParticleGroupMixin {
    @Inject(method = "method_74288(Lnet/minecraft/class_703;)V", at = @At("HEAD"), cancellable = true)
    private void jalreno$removeDisabledParticles(class_703 particle, CallbackInfo callback) {
        final String particleId = ((JalreNoAccess) particle).jalreno$getParticleId();
        // Untagged particles (null id) always pass through to the original method.
        if (particleId != null && !JalreNoConfig.getRule(particleId).enabled()) {
            particle.method_3085();
            callback.cancel();
        }
    }
}
