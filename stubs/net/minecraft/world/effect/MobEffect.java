// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect; not the real class. Its modifiers go on
// the entity's attributes at amount x (amplifier + 1).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), uuid, amount, operation));
        return this;
    }

    /** addAttributeModifiers */
    public void m_6385_(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entrySet()) {
            AttributeModifier modifier = entry.getValue();
            AttributeInstance instance = entity.m_21051_(entry.getKey());
            instance.m_22120_(modifier.m_22209_());
            // The name is "effect" here, where the game names it by the effect's description id
            // and amplifier; the amount is the same.
            instance.m_22118_(new AttributeModifier(modifier.m_22209_(), "effect",
                    modifier.m_22218_() * (amplifier + 1), modifier.m_22217_()));
        }
    }

    /** removeAttributeModifiers */
    public void m_6386_(LivingEntity entity) {
        for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entrySet()) {
            entity.m_21051_(entry.getKey()).m_22120_(entry.getValue().m_22209_());
        }
    }
}
