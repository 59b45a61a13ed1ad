// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.magic.MagicData; not the real class. One
// mana pool per entity, kept between 0 and the entity's MAX_MANA value.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class MagicData {
    private static final Map<UUID, MagicData> DATA = new HashMap<>();
    private LivingEntity entity;
    private float mana;

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        MagicData data = DATA.computeIfAbsent(entity.m_20148_(), uuid -> new MagicData());
        data.entity = entity;
        return data;
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        float max = (float) entity.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_();
        this.mana = Math.max(0.0F, Math.min(mana, max));
    }

    public void addMana(float amount) {
        setMana(mana + amount);
    }
}
