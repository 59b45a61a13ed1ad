/*
 * Gives a beneficial effect that raises attack damage through one multiply-total modifier, scaled
 * by level.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class BattleAuraEffect extends MobEffect {
    public BattleAuraEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE60A05);
        // Level n multiplies by 1 + 0.30n, so level 1 turns a base of 1.0 into 1.3.
        m_19472_(Attributes.f_22281_, "e579bc74-aee7-4c23-ac2e-0dbf6474091b",
                0.30, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
