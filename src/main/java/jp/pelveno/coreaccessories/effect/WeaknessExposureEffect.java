/*
 * Defines a harmful mob effect whose single MULTIPLY_TOTAL modifier of -0.10 scales the
 * attribute's final value by 0.9, so 10 becomes 9.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class WeaknessExposureEffect extends MobEffect {
    public WeaknessExposureEffect() {
        super(MobEffectCategory.HARMFUL, 0x8FD3F0);
        m_19472_(Attributes.f_22284_, "5b90c3d7-2e64-4a1f-b8d9-3c7e0a6f4d06",
                -0.10, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
