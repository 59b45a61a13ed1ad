// Stand-in for Minecraft's net.minecraft.world.entity.Entity; not the real class.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    public int f_19797_;
    private final Level level;
    private final UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private boolean removed;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB m_20191_() {
        // Every entity gets a fixed 0.6-wide, 1.8-tall box here, where the game sizes it by entity
        // type.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public boolean m_6084_() {
        return !removed;
    }

    /** isAlliedTo: no teams in the stand-in. */
    public boolean m_7307_(Entity other) {
        return false;
    }

    public Level m_9236_() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** tick */
    public void m_8119_() {
        f_19797_++;
    }

    /** discard */
    public void m_146870_() {
        removed = true;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }
}
