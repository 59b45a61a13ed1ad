// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal; not the real class.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class TamableAnimal extends LivingEntity {
    private UUID owner;

    public TamableAnimal(Level level, UUID uuid) {
        super(level, uuid);
    }

    /** setOwnerUUID */
    public void m_21816_(UUID owner) {
        this.owner = owner;
    }

    public boolean m_21830_(LivingEntity entity) {
        return owner != null && owner.equals(entity.m_20148_());
    }

    @Override
    public boolean m_7307_(Entity other) {
        // Only the owner counts as allied here; the game also counts the owner's allies.
        return other instanceof LivingEntity living && m_21830_(living);
    }
}
