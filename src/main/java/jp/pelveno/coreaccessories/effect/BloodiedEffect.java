/*
 * Gives a beneficial effect whose single modifier multiplies final attack damage, growing with the
 * effect's level.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class BloodiedEffect extends MobEffect {
    public BloodiedEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xA60206);
        // Level n gives ×(1 + 0.10n), so two Bloodied stacks at level 2 give ×1.2.
        m_19472_(Attributes.f_22281_, "2b2aaae5-90d4-4add-afaa-c6eb9997f2a8",
                0.10, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
