/*
 * Gives a beneficial effect that raises attack speed by half through one multiply-total modifier.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class OverdriveEffect extends MobEffect {
    public OverdriveEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x1ABFFF);
        // Level 1 gives ×1.5, so a player's base attack speed of 4 reads 6.
        m_19472_(Attributes.f_22283_, "4c60008f-1704-43d3-bb32-25fcfe0e6d6a",
                0.50, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
