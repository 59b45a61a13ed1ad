/*
 * Gives a beneficial effect that multiplies final attack damage by 30% per level.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordReleaseEffect extends MobEffect {
    public SwordReleaseEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x26FF33);
        // Level 1 gives ×1.3; the fixed UUID lets the effect's end remove exactly this modifier.
        m_19472_(Attributes.f_22281_, "64706119-d08d-4c38-8d68-c82717f0bb66",
                0.30, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
