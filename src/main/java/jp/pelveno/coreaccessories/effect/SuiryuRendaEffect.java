/*
 * Defines a beneficial mob effect that sets only a category and color and adds no attribute
 * modifiers.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SuiryuRendaEffect extends MobEffect {
    public SuiryuRendaEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x55C8FF);
    }
}
