/*
 * Gives a beneficial effect that multiplies final armor by 5% per level.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class StillnessEffect extends MobEffect {
    public StillnessEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xA8E0FF);
        // Level 2 gives ×1.10; each level adds 0.05 to the factor rather than compounding it.
        m_19472_(Attributes.f_22284_, "bf4429ea-efe8-4ad5-bee3-860945ab4662",
                0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
