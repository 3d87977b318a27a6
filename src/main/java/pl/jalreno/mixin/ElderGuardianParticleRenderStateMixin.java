/*
 * Multiplies each of the three float arguments of the method_22905 call inside method_74277 by a
 * configured size. The size comes from the rule for the particle's registry id, which the engine
 * mixin stored on the particle when it was created. Particles without an id keep their original
 * arguments.
 */
package pl.jalreno.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11930;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

import pl.jalreno.config.JalreNoConfig;
import pl.jalreno.particle.JalreNoAccess;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_11931$class_11932")
public abstract class ElderGuardianParticleRenderStateMixin {
    @ModifyArgs(
            method = "method_74277(Lnet/minecraft/class_11930;Lnet/minecraft/class_4184;F)Lnet/minecraft/class_11931$class_11932;",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4587;method_22905(FFF)V"
            )
    )
    private static void jalreno$scaleElderGuardian(Args args, class_11930 particle, class_4184 camera,
                                                           float partialTickTime) {
        // The class_11930 argument is cast to JalreNoAccess to read the id written by the engine's
        // RETURN hook; null means the particle was never tagged, so no rule applies.
        String particleId = ((JalreNoAccess) particle).jalreno$getParticleId();
        if (particleId == null) {
            return;
        }

        // One factor is applied to all three axes so proportions are kept; a size of 2.0 turns
        // arguments (1, 1, 1) into (2, 2, 2).
        final float size = JalreNoConfig.getRule(particleId).size();
        args.set(0, (Float) args.get(0) * size);
        args.set(1, (Float) args.get(1) * size);
        args.set(2, (Float) args.get(2) * size);
    }
}
