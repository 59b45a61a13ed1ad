/*
 * Gives a beneficial effect that doubles final attack damage at level 1.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordAbsoluteEffect extends MobEffect {
    public SwordAbsoluteEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x0D33FF);
        // The amount is per level, so level n multiplies by 1 + n and level 2 would triple the
        // damage.
        m_19472_(Attributes.f_22281_, "32084513-dad1-4ef9-b958-a0bec027ddaf",
                1.00, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
