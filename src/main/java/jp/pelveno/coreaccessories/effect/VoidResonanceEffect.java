/*
 * Gives a beneficial effect that multiplies final attack damage by 10% per level.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class VoidResonanceEffect extends MobEffect {
    public VoidResonanceEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x6A0DAD);
        // Three stacks at level 3 give ×1.3 attack damage.
        m_19472_(Attributes.f_22281_, "708c345a-b9ce-46df-886b-fa4c55e28126",
                0.10, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
