// Stand-in for Minecraft's net.minecraft.world.level.Level; not the real class. No chunks or blocks: a list of entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    public Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // No duplicate check, so the same entity can be added twice, while the game refuses an
        // already-present UUID.
        return entities.add(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(area) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Entity entity : entities) {
            if (entity instanceof Player player && entity.m_20148_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }
}
