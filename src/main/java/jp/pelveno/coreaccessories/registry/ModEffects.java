/*
 * Declares every mob effect of the mod, each a RegistryObject bound through one DeferredRegister
 * in the coreaccessories namespace. Each registration passes a factory, not an instance, so the
 * effect objects are built only when the register runs; callers then reach them through get().
 * Most entries construct a dedicated effect class. The nine refinement entries share
 * ManaRefineryEffect and differ only in the three arguments passed.
 */
package jp.pelveno.coreaccessories.registry;

import jp.pelveno.coreaccessories.effect.AnkokuKyodaEffect;
import jp.pelveno.coreaccessories.effect.BattleAuraEffect;
import jp.pelveno.coreaccessories.effect.BloodiedEffect;
import jp.pelveno.coreaccessories.effect.DivineWrathEffect;
import jp.pelveno.coreaccessories.effect.FaithEffect;
import jp.pelveno.coreaccessories.effect.IchigekiKataEffect;
import jp.pelveno.coreaccessories.effect.InternalArmorEffect;
import jp.pelveno.coreaccessories.effect.ManaArmorEffect;
import jp.pelveno.coreaccessories.effect.ManaRefineryEffect;
import jp.pelveno.coreaccessories.effect.MasterServantResonanceEffect;
import jp.pelveno.coreaccessories.effect.MiasmaDevourEffect;
import jp.pelveno.coreaccessories.effect.OverdriveEffect;
import jp.pelveno.coreaccessories.effect.RengekiKataEffect;
import jp.pelveno.coreaccessories.effect.StillnessEffect;
import jp.pelveno.coreaccessories.effect.SuiryuRendaEffect;
import jp.pelveno.coreaccessories.effect.SwordAbsoluteEffect;
import jp.pelveno.coreaccessories.effect.SwordAbsorptionEffect;
import jp.pelveno.coreaccessories.effect.SwordReleaseEffect;
import jp.pelveno.coreaccessories.effect.VoidResonanceEffect;
import jp.pelveno.coreaccessories.effect.WeaknessExposureEffect;
import jp.pelveno.coreaccessories.effect.WildfireEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    /**
     * Each name string below joins this namespace to form the effect's registry id, so changing a
     * name changes the id that saved data and other code refer to.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "coreaccessories");

    /**
     * Entries that pass a constructor reference leave the category, color and any attribute
     * modifiers to that class. The registration only fixes the name.
     */
    public static final RegistryObject<MobEffect> BATTLE_AURA =
            EFFECTS.register("battle_aura", BattleAuraEffect::new);
    public static final RegistryObject<MobEffect> BLOODIED =
            EFFECTS.register("bloodied", BloodiedEffect::new);
    public static final RegistryObject<MobEffect> MIASMA_DEVOUR =
            EFFECTS.register("miasma_devour", MiasmaDevourEffect::new);
    public static final RegistryObject<MobEffect> VOID_RESONANCE =
            EFFECTS.register("void_resonance", VoidResonanceEffect::new);
    public static final RegistryObject<MobEffect> OVERDRIVE =
            EFFECTS.register("overdrive", OverdriveEffect::new);
    public static final RegistryObject<MobEffect> WILDFIRE =
            EFFECTS.register("wildfire", WildfireEffect::new);
    public static final RegistryObject<MobEffect> STILLNESS =
            EFFECTS.register("stillness", StillnessEffect::new);
    public static final RegistryObject<MobEffect> DIVINE_WRATH =
            EFFECTS.register("divine_wrath", DivineWrathEffect::new);
    public static final RegistryObject<MobEffect> FAITH =
            EFFECTS.register("faith", FaithEffect::new);
    public static final RegistryObject<MobEffect> MASTER_SERVANT_RESONANCE =
            EFFECTS.register("master_servant_resonance", MasterServantResonanceEffect::new);
    public static final RegistryObject<MobEffect> INTERNAL_ARMOR =
            EFFECTS.register("internal_armor", InternalArmorEffect::new);
    public static final RegistryObject<MobEffect> SWORD_ABSORPTION =
            EFFECTS.register("sword_absorption", SwordAbsorptionEffect::new);
    public static final RegistryObject<MobEffect> SWORD_RELEASE =
            EFFECTS.register("sword_release", SwordReleaseEffect::new);
    public static final RegistryObject<MobEffect> SWORD_ABSOLUTE =
            EFFECTS.register("sword_absolute", SwordAbsoluteEffect::new);
    /**
     * The refinement effects form three tiers (dormant, high and extreme), each with a weak, base
     * and strong variant. All three variants of a tier share the same first argument. In every
     * tier the strong value is 1.25 times the base and the weak value is 0.75 times it, so 0.20
     * gives 0.25 and 0.15.
     */
    public static final RegistryObject<MobEffect> REFINEMENT_DORMANT =
            EFFECTS.register("refinement_dormant",
                    () -> new ManaRefineryEffect(0x65E8EE, "8c9cab87-2eeb-43df-8f76-a73a09d6af04", 0.20D));
    public static final RegistryObject<MobEffect> REFINEMENT_DORMANT_WEAK =
            EFFECTS.register("refinement_dormant_weak",
                    () -> new ManaRefineryEffect(0x65E8EE, "c6251032-c7d1-4d45-bacf-0c8b305317a1", 0.15D));
    public static final RegistryObject<MobEffect> REFINEMENT_DORMANT_STRONG =
            EFFECTS.register("refinement_dormant_strong",
                    () -> new ManaRefineryEffect(0x65E8EE, "25806da0-858e-49fe-a70e-16653b632e49", 0.25D));
    /**
     * In the high tier the base is 0.40, the weak variant 0.30 and the strong 0.50, and every
     * entry passes its own identifier string.
     */
    public static final RegistryObject<MobEffect> REFINEMENT_HIGH =
            EFFECTS.register("refinement_high",
                    () -> new ManaRefineryEffect(0x267AFF, "b0207b5e-7e94-4fe3-8272-1f077cd95cd0", 0.40D));
    public static final RegistryObject<MobEffect> REFINEMENT_HIGH_WEAK =
            EFFECTS.register("refinement_high_weak",
                    () -> new ManaRefineryEffect(0x267AFF, "8cb7445c-f0de-42f9-905f-23493817047c", 0.30D));
    public static final RegistryObject<MobEffect> REFINEMENT_HIGH_STRONG =
            EFFECTS.register("refinement_high_strong",
                    () -> new ManaRefineryEffect(0x267AFF, "6880d5bb-a8c1-4bca-8bb5-3eec4af15048", 0.50D));
    /**
     * In the extreme tier the base is 0.60, the weak variant 0.45 and the strong 0.75, all with
     * one shared first argument.
     */
    public static final RegistryObject<MobEffect> REFINEMENT_EXTREME =
            EFFECTS.register("refinement_extreme",
                    () -> new ManaRefineryEffect(0x15234F, "bcf09b17-9894-4569-a809-55ad59e9fcdb", 0.60D));
    public static final RegistryObject<MobEffect> REFINEMENT_EXTREME_WEAK =
            EFFECTS.register("refinement_extreme_weak",
                    () -> new ManaRefineryEffect(0x15234F, "aa389dda-e555-460c-baa2-31caf200544c", 0.45D));
    public static final RegistryObject<MobEffect> REFINEMENT_EXTREME_STRONG =
            EFFECTS.register("refinement_extreme_strong",
                    () -> new ManaRefineryEffect(0x15234F, "17920439-5f88-478d-9e0c-c7fa49a7159e", 0.75D));
    public static final RegistryObject<MobEffect> MANA_ARMOR =
            EFFECTS.register("mana_armor", ManaArmorEffect::new);
    /**
     * ICHIGEKI_KATA, ANKOKU_KYODA, RENGEKI_KATA and WEAKNESS_EXPOSURE get fixed MULTIPLY_TOTAL
     * modifiers from their constructors, so changing their strength means editing those classes.
     * SUIRYU_RENDA carries no modifier.
     */
    public static final RegistryObject<MobEffect> ICHIGEKI_KATA =
            EFFECTS.register("ichigeki_kata", IchigekiKataEffect::new);
    public static final RegistryObject<MobEffect> ANKOKU_KYODA =
            EFFECTS.register("ankoku_kyoda", AnkokuKyodaEffect::new);
    public static final RegistryObject<MobEffect> RENGEKI_KATA =
            EFFECTS.register("rengeki_kata", RengekiKataEffect::new);
    public static final RegistryObject<MobEffect> SUIRYU_RENDA =
            EFFECTS.register("suiryu_renda", SuiryuRendaEffect::new);
    public static final RegistryObject<MobEffect> WEAKNESS_EXPOSURE =
            EFFECTS.register("weakness_exposure", WeaknessExposureEffect::new);

    private ModEffects() {
    }
}
