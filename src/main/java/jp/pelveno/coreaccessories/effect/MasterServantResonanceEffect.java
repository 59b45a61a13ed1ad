/*
 * Gives a beneficial effect that multiplies final attack damage by 5% per level.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MasterServantResonanceEffect extends MobEffect {
    public MasterServantResonanceEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xC9A227);
        // Level 2 gives ×1.10; this fixed UUID keeps the modifier apart from the other effects'
        // modifiers.
        m_19472_(Attributes.f_22281_, "3ecfd9be-59a7-4621-afce-a4357fb6c2fc",
                0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
