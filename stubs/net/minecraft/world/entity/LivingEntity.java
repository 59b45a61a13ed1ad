// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity; not the real class. Keeps health,
// attributes, effects and the main-hand item.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20.0F;
    private ItemStack mainHand = ItemStack.f_41583_;

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    /** getAttribute: made from the attribute's default on first use. */
    public AttributeInstance m_21051_(Attribute attribute) {
        // The game gives null for an attribute the entity's type lacks, while here any attribute
        // gets an instance.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return m_147207_(instance, null);
    }

    /** addEffect: a present effect keeps the higher amplifier, or the longer duration at equal amplifier. */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        // No canBeAffected check and no Forge effect events here, unlike the game.
        MobEffect effect = instance.m_19544_();
        MobEffectInstance current = effects.get(effect);
        if (current == null) {
            effects.put(effect, instance);
            effect.m_6385_(this, instance.m_19564_());
            return true;
        }
        if (current.m_19558_(instance)) {
            effect.m_6386_(this);
            effect.m_6385_(this, current.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = effects.remove(effect);
        if (removed != null) {
            effect.m_6386_(this);
        }
        return removed != null;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /** getActiveEffects */
    public List<MobEffectInstance> m_21220_() {
        return List.copyOf(effects.values());
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        health = Math.max(0.0F, Math.min(value, m_21233_()));
    }

    public float m_21233_() {
        // This is always 20 here, where the game reads the max-health attribute.
        return 20.0F;
    }

    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        // The slot is ignored, so every stack goes to the main hand.
        mainHand = stack;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /** Counts every effect down by one tick; an expired effect is removed with its modifiers. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (!instance.m_19552_()) {
                m_21195_(instance.m_19544_());
            }
        }
    }
}
