package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Adds no modifiers and no tick behaviour; only code that checks for this effect gives it meaning:
 * AccessoryController turns it into mana.
 */
public class MiasmaDevourEffect extends MobEffect {
    public MiasmaDevourEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x6B8E23);
    }
}
