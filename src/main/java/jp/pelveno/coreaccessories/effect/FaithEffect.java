package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Adds no modifiers and no tick behaviour; only code that checks for this effect gives it meaning:
 * AccessoryController cuts spell cooldowns by its level.
 */
public class FaithEffect extends MobEffect {
    public FaithEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFF2B0);
    }
}
