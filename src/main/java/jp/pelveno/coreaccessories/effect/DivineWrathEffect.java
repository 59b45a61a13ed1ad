/*
 * Gives a beneficial effect that multiplies final attack damage by a small amount per level.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class DivineWrathEffect extends MobEffect {
    public DivineWrathEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD24A);
        // Level n gives ×(1 + 0.05n), so level 4 would give ×1.2 on top of other multipliers.
        m_19472_(Attributes.f_22281_, "6277ca02-5ab0-4711-8ecb-e375a85f91cf",
                0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
