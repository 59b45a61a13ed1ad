/*
 * Defines a beneficial mob effect with two MULTIPLY_TOTAL modifiers, each scaling its attribute's
 * final value by 1 plus the amount.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class RengekiKataEffect extends MobEffect {
    public RengekiKataEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x1E6FD6);
        // An amount of 9.0 gives a factor of 10, so 2 becomes 20.
        m_19472_(Attributes.f_22281_, "7d4a1e96-b038-4c5f-92e7-0a6c3b8d1e04",
                9.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // An amount of 0.5 gives a factor of 1.5, so 4.0 becomes 6.0.
        m_19472_(Attributes.f_22283_, "e2f85a0c-4b97-4d13-8c6e-9f1a7d3b5c05",
                0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
