package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Adds no modifiers and no tick behaviour; only code that checks for this effect gives it meaning:
 * AccessoryController adds the armor modifier itself.
 */
public class ManaArmorEffect extends MobEffect {
    public ManaArmorEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x4F7BFF);
    }
}
