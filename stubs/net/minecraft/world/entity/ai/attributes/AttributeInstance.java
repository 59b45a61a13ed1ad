// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance; not the real class.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    /**
     * The base is fixed at the attribute default, where the game can change it with setBaseValue.
     */
    private final double baseValue;

    public AttributeInstance(Attribute attribute) {
        baseValue = attribute.m_22082_();
    }

    public double m_22115_() {
        return baseValue;
    }

    /** Base plus additions; then each MULTIPLY_BASE adds that sum times its amount; then each MULTIPLY_TOTAL scales. */
    public double m_22135_() {
        // No caching or clamping to the attribute's range here, while the game's getValue
        // sanitizes the result.
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                value += modifier.m_22218_();
            }
        }
        double afterAddition = value;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                value += afterAddition * modifier.m_22218_();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                value *= 1.0 + modifier.m_22218_();
            }
        }
        return value;
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    /** addPermanentModifier: throws when the id is already applied, as the game does. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public Set<AttributeModifier> m_22122_() {
        return Set.copyOf(modifiers.values());
    }
}
