// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel; not the real class.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** tick: advances the game time and ticks every entity still in the level. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        entities.removeIf(Entity::m_213877_);
        for (Entity entity : List.copyOf(entities)) {
            entity.m_8119_();
        }
    }

    /** sendParticles: particles are not drawn by the stand-in. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        return 0;
    }
}
