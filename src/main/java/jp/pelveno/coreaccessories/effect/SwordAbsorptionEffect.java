package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Adds no modifiers and no tick behaviour; only code that checks for this effect gives it meaning:
 * hits in this stance restore mana.
 */
public class SwordAbsorptionEffect extends MobEffect {
    public SwordAbsorptionEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x33D9FF);
    }
}
