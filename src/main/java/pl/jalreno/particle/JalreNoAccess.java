/*
 * Accessor pair for the registry id that ParticleMixin stores on particles.
 */
package pl.jalreno.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface JalreNoAccess {
    String jalreno$getParticleId();

    void jalreno$setParticleId(String particleId);
}
