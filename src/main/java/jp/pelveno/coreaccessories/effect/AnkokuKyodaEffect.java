/*
 * Defines a beneficial mob effect whose single MULTIPLY_TOTAL modifier scales the attribute's
 * final value by 1 plus 0.5, so a value of 4 becomes 6.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AnkokuKyodaEffect extends MobEffect {
    public AnkokuKyodaEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x2A0A14);
        m_19472_(Attributes.f_22281_, "c19e4b73-5d2a-4f08-a6c1-7b3e8d0f9a03",
                0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
