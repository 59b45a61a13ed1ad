// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptions; not the real class.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(Vector3f color, float scale) {
    }
}
