/*
 * Adds an id field to class_703 and exposes it through JalreNoAccess, which the other mixins cast
 * particles to in order to read or write that id.
 */
package pl.jalreno.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import pl.jalreno.particle.JalreNoAccess;

@Environment(EnvType.CLIENT)
@Mixin(class_703.class)
public abstract class ParticleMixin implements JalreNoAccess {
    /**
     * Null until the engine's RETURN hook sets it; all readers treat null as "no rule".
     */
    @Unique
    private String jalreno$particleId;

    @Override
    public String jalreno$getParticleId() {
        return this.jalreno$particleId;
    }

    @Override
    public void jalreno$setParticleId(String particleId) {
        this.jalreno$particleId = particleId;
    }
}
