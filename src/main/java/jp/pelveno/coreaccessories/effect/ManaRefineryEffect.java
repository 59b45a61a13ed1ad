package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * One class for all nine refinement variants; ModEffects gives each its tier colour, its own UUID and
 * its attack damage bonus.
 */
public class ManaRefineryEffect extends MobEffect {
    public ManaRefineryEffect(int colour, String uuid, double amount) {
        super(MobEffectCategory.BENEFICIAL, colour);
        m_19472_(Attributes.f_22281_, uuid, amount, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
