// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes; not the real class. Particles are not drawn.
package net.minecraft.core.particles;

/**
 * Bare markers here, without the particle type each is in Minecraft.
 */
public final class ParticleTypes {
    public static final ParticleOptions f_123744_ = new ParticleOptions() { };
    public static final ParticleOptions f_123760_ = new ParticleOptions() { };
    public static final ParticleOptions f_123766_ = new ParticleOptions() { };
    public static final ParticleOptions f_123767_ = new ParticleOptions() { };
    public static final ParticleOptions f_123772_ = new ParticleOptions() { };
    public static final ParticleOptions f_123798_ = new ParticleOptions() { };
    public static final ParticleOptions f_175830_ = new ParticleOptions() { };

    private ParticleTypes() {
    }
}
