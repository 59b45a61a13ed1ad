/*
 * Defines a beneficial mob effect with two MULTIPLY_TOTAL modifiers, each scaling its attribute's
 * final value by 1 plus the amount.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class IchigekiKataEffect extends MobEffect {
    public IchigekiKataEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x5A0E1A);
        // An amount of 19.0 gives a factor of 20, so 2 becomes 40.
        m_19472_(Attributes.f_22281_, "3f0c7a52-8e1d-4b6a-9d27-5a1c0e4b7f01",
                19.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // An amount of -0.30 gives a factor of 0.7, so 4.0 becomes 2.8.
        m_19472_(Attributes.f_22283_, "a6b2d9e4-1c35-47f8-8b0a-6e9d2f3c8a02",
                -0.30, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
