/*
 * Gives a beneficial effect that adds flat armor, one point per level.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class InternalArmorEffect extends MobEffect {
    public InternalArmorEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8A6F4D);
        // ADDITION scales with level: level 12 adds 12 × 1.0 = 12, so 12.4 armor becomes 24.4.
        m_19472_(Attributes.f_22284_, "78c9ab4b-5575-4f2b-8ae9-843f966e7910",
                1.0, AttributeModifier.Operation.ADDITION);
    }
}
