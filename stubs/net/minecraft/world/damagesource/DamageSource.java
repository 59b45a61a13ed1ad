// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource; not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Entity directEntity, Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity: who caused the damage. */
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getDirectEntity */
    public Entity m_7640_() {
        return directEntity;
    }
}
