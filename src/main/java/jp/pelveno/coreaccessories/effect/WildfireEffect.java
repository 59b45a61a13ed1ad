/*
 * Gives a beneficial effect that multiplies final attack damage by 5% per level.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class WildfireEffect extends MobEffect {
    public WildfireEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFF6A00);
        // Ten stacks at level 10 give ×1.5, multiplied separately with other multiply-total
        // modifiers.
        m_19472_(Attributes.f_22281_, "9a549bd0-7542-48a8-b7e9-ea244400b2b8",
                0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
