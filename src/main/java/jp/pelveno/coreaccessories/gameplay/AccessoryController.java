/*
 * Runs the server-side behaviour of a set of Curios accessories that spend and restore spell mana.
 * A key press enters through useCoreAccessory and goes to the first equipped accessory in a fixed
 * order. Forge events react to melee hits, spell casts, teleports and cooldowns, and a per-player
 * END-phase tick drives upkeep for every accessory. Per-player state lives in the player's
 * persistent CompoundTag under CoreAccessories keys, plus two static UUID-keyed maps that are
 * emptied on logout. Mana is read and written only through getCurrentMana, getMaxMana, consumeMana
 * and restoreMaxManaFraction, which call the manaunification ManaAPI by reflection when that mod
 * is loaded and MagicData otherwise. Regeneration is held back by capturing mana at HIGHEST
 * priority, taking back any gain at LOWEST priority and zeroing the regen attributes with
 * modifiers.
 */
package jp.pelveno.coreaccessories.gameplay;

import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.events.SpellTeleportEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jp.pelveno.coreaccessories.network.ModNetwork;
import jp.pelveno.coreaccessories.network.SwordQiSyncPacket;
import jp.pelveno.coreaccessories.registry.ModEffects;
import jp.pelveno.coreaccessories.registry.ModItems;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "coreaccessories")
public final class AccessoryController {
    /**
     * Keys into each player's persistent CompoundTag. The update methods read these values back on
     * later ticks, so renaming a key leaves any stored value unread.
     */
    private static final String BATTLE_AURA_ACTIVE_KEY = "CoreAccessoriesBattleAuraActive";
    private static final String OVERDRIVE_ACTIVE_KEY = "CoreAccessoriesOverdriveActive";
    private static final String SWORD_RING_STANCE_KEY = "CoreAccessoriesSwordRingStance";
    private static final String SWORD_RING_KI_KEY = "CoreAccessoriesSwordRingKi";
    private static final String MANA_REFINERY_STAGE_KEY = "CoreAccessoriesManaRefineryStage";
    private static final String MANA_REFINERY_SPEED_CLASS_KEY = "CoreAccessoriesManaRefinerySpeedClass";
    /**
     * Values stored under SWORD_RING_STANCE_KEY. updateSwordRing resets any other value, including
     * an absent key, to absorption while the ring is equipped.
     */
    private static final String STANCE_ABSORPTION = "absorption";
    private static final String STANCE_RELEASE = "release";
    private static final String STANCE_ABSOLUTE = "absolute";
    /**
     * Tick length of each stance effect. refreshEffectIfNeeded reapplies it once 10 or fewer ticks
     * remain, so the effect lasts for as long as the stance is held.
     */
    private static final int SWORD_RING_EFFECT_DURATION = 40;
    /**
     * Stillness state: a counter of consecutive unmoving ticks and the position seen on the
     * previous tick, all cleared when COLD_AROUSAL is unequipped.
     */
    private static final String STILLNESS_TICKS_KEY = "CoreAccessoriesStillnessTicks";
    private static final String STILLNESS_X_KEY = "CoreAccessoriesStillnessX";
    private static final String STILLNESS_Y_KEY = "CoreAccessoriesStillnessY";
    private static final String STILLNESS_Z_KEY = "CoreAccessoriesStillnessZ";
    /**
     * Player UUID to the last f_19797_ value handled by onPlayerTick. A repeated delivery for the
     * same tick returns early, so upkeep and drains run once per tick.
     */
    private static final Map<UUID, Integer> LAST_PROCESSED_TICK = new HashMap<>();
    /**
     * Mana captured by captureManaBeforeRegen at HIGHEST priority. cancelManaRegeneration removes
     * the entry and spends any gain over it. Only suppressed players have an entry.
     */
    private static final Map<UUID, Double> MANA_BEFORE_REGEN_TICK = new HashMap<>();
    private static final String MANA_CONVERTER_COOLDOWN_KEY = "CoreAccessoriesManaConverterCooldown";
    /**
     * Used both as the tick countdown between mana-converter heals and as the five-tick window in
     * getManaConverterManaCost.
     */
    private static final int MANA_CONVERTER_COOLDOWN_TICKS = 5;
    /**
     * Fixed modifier ids let updateModifier and zeroAttribute find the modifier they added earlier
     * and replace or remove it, instead of adding a new one every tick.
     */
    private static final UUID MANA_ARMOR_UUID = UUID.fromString("d09c6601-2592-4d53-8148-08ded2be3a49");
    private static final String MANA_ARMOR_NAME = "Core Accessories mana armor defense";
    private static final UUID MANA_MAX_UUID = UUID.fromString("29c7d88b-49d8-4ef8-aabc-19da303df10b");
    private static final UUID MANA_REGEN_UUID = UUID.fromString("45d29e60-3643-42a9-8ff9-dd29c6b45b73");
    private static final UUID DRAIN_MANA_REGEN_UUID = UUID.fromString("b7b7f5bc-3e5a-46c9-954c-c216142db88d");
    private static final UUID DRAIN_UNIFIED_MANA_REGEN_UUID = UUID.fromString("07f49a1c-60d5-4fbb-8d9d-8ed5bd3883d6");
    private static final String MANA_MAX_NAME = "Core Accessories laplace factor max mana";
    private static final String MANA_REGEN_NAME = "Core Accessories laplace factor mana regeneration";
    private static final String SWORD_RING_SPELL_PENALTY_NAME = "Core Accessories sword ring spell power penalty";
    /**
     * Each of these attributes gets its own sword-ring penalty modifier in
     * updateSwordRingSpellPenalty. An attribute the player lacks is skipped there.
     */
    private static final List<RegistryObject<Attribute>> SPELL_POWER_ATTRIBUTES = List.of(
            AttributeRegistry.SPELL_POWER,
            AttributeRegistry.BLOOD_SPELL_POWER,
            AttributeRegistry.NATURE_SPELL_POWER,
            AttributeRegistry.ENDER_SPELL_POWER,
            AttributeRegistry.LIGHTNING_SPELL_POWER,
            AttributeRegistry.FIRE_SPELL_POWER,
            AttributeRegistry.ICE_SPELL_POWER,
            AttributeRegistry.HOLY_SPELL_POWER,
            AttributeRegistry.EVOCATION_SPELL_POWER,
            AttributeRegistry.ELDRITCH_SPELL_POWER
    );
    /**
     * Dust colours are RGB components in the 0 to 1 range; the last argument is the particle
     * scale.
     */
    private static final DustParticleOptions AURA_PARTICLE = new DustParticleOptions(new Vector3f(0.9F, 0.04F, 0.02F), 1.1F);
    private static final DustParticleOptions OVERDRIVE_PARTICLE = new DustParticleOptions(new Vector3f(0.10F, 0.75F, 1.0F), 1.25F);
    /**
     * Stores an absolute ready time, the m_46467_ value at activation plus SCROLL_COOLDOWN_TICKS,
     * and not a countdown. Nothing decrements it.
     */
    private static final String DARK_SCROLL_READY_KEY = "CoreAccessoriesDarkScrollReadyTime";
    private static final String WATER_SCROLL_READY_KEY = "CoreAccessoriesWaterScrollReadyTime";
    /**
     * 400 ticks of cooldown; tryStartScrollCooldown divides by 20 to show seconds, so this reads
     * as 20.
     */
    private static final int SCROLL_COOLDOWN_TICKS = 400;
    private static final int SCROLL_BUFF_TICKS = 100;
    private static final int SCROLL_STANCE_DURATION = 20;
    private static final int WEAKNESS_EXPOSURE_TICKS = 100;
    /**
     * A cap on the displayed level: the WEAKNESS_EXPOSURE amplifier stops at
     * WEAKNESS_EXPOSURE_MAX_LEVEL - 1, which is 9.
     */
    private static final int WEAKNESS_EXPOSURE_MAX_LEVEL = 10;
    private static final DustParticleOptions DARK_PARTICLE = new DustParticleOptions(new Vector3f(0.04F, 0.04F, 0.05F), 1.3F);
    private static final DustParticleOptions DARK_RED_PARTICLE = new DustParticleOptions(new Vector3f(0.90F, 0.04F, 0.02F), 1.2F);
    private static final DustParticleOptions WATER_BLUE_PARTICLE = new DustParticleOptions(new Vector3f(0.10F, 0.30F, 1.0F), 1.3F);
    private static final DustParticleOptions WATER_CYAN_PARTICLE = new DustParticleOptions(new Vector3f(0.40F, 0.90F, 1.0F), 1.2F);
    /**
     * Compared with the lower-cased part of the cast spell's id after its last colon, so the
     * namespace of the id does not matter.
     */
    private static final Set<String> HEALING_SPELLS = Set.of(
            "blessing_of_life",
            "fortify",
            "greater_heal",
            "heal",
            "healing_circle"
    );

    /**
     * Only static members; no instances are created.
     */
    private AccessoryController() {}

    /**
     * Key-press entry point. The first equipped accessory in the order below handles the press and
     * the method returns, so with two accessories equipped only the earlier one ever acts.
     * longPress matters only for the sword ring. The final fallback is toggleBattleAura, which
     * switches an active aura off even when BATTLE_CORE is no longer worn.
     */
    public static void useCoreAccessory(ServerPlayer player, boolean longPress) {
        if (isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())) {
            if (longPress) {
                activateSwordAbsolute(player);
            }
            else {
                toggleSwordRingStance(player);
            }
            return;
        }
        if (isEquipped(player, ModItems.TRI_PHASE_PROCESSOR.get())) {
            activateOverdrive(player);
            return;
        }
        if (isEquipped(player, ModItems.BLOOD_OFFERING_CUP.get())) {
            activateBloodOffering(player);
            return;
        }
        if (isEquipped(player, ModItems.LIFE_BALANCE.get())) {
            activateLifeBalance(player);
            return;
        }
        if (isEquipped(player, ModItems.DARK_SCROLL.get())) {
            activateDarkScroll(player);
            return;
        }
        if (isEquipped(player, ModItems.WATER_SCROLL.get())) {
            activateWaterScroll(player);
            return;
        }
        toggleBattleAura(player);
    }

    /**
     * Short press on the sword ring. Absolute cannot be left this way. Release goes to absorption.
     * Any other stored value goes to release when mana is above 0.0001, or else to absorption, and
     * that case returns before the sound plays.
     */
    private static void toggleSwordRingStance(ServerPlayer player) {
        String stance = player.getPersistentData().m_128461_(SWORD_RING_STANCE_KEY);
        if (STANCE_ABSOLUTE.equals(stance)) {
            return;
        }
        if (STANCE_RELEASE.equals(stance)) {
            setSwordRingStance(player, STANCE_ABSORPTION);
        }
        else if (getCurrentMana(player) <= 0.0001) {
            setSwordRingStance(player, STANCE_ABSORPTION);
            return;
        }
        else {
            setSwordRingStance(player, STANCE_RELEASE);
        }
        // Reads the stance back after the switch, so the pitch is 1.3 when release was entered and
        // 0.8 when absorption was.
        player.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.8F,
                STANCE_RELEASE.equals(player.getPersistentData().m_128461_(SWORD_RING_STANCE_KEY)) ? 1.3F : 0.8F);
    }

    /**
     * Long press on the sword ring. It needs at least 20 ki, the cap that onSwordRingMeleeHit
     * builds toward, and spends all of it. When the stance is already absolute it returns first,
     * so the ki is kept.
     */
    private static void activateSwordAbsolute(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (STANCE_ABSOLUTE.equals(data.m_128461_(SWORD_RING_STANCE_KEY))) {
            return;
        }
        // Checked before the reset below, so a failed press leaves both the ki and the stance as
        // they were.
        if (data.m_128451_(SWORD_RING_KI_KEY) < 20) {
            return;
        }
        data.m_128405_(SWORD_RING_KI_KEY, 0);
        setSwordRingStance(player, STANCE_ABSOLUTE);
        player.m_5496_(SoundEvents.f_12316_, 1.0F, 0.65F);
        player.m_284548_().m_8767_(ParticleTypes.f_123766_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 24, 0.55, 0.70, 0.55, 0.20);
    }

    /**
     * Writes the stance, then clears all three stance effects before adding the one that matches.
     * The result is a single stance effect, freshly started at SWORD_RING_EFFECT_DURATION.
     */
    private static void setSwordRingStance(ServerPlayer player, String stance) {
        CompoundTag data = player.getPersistentData();
        data.m_128359_(SWORD_RING_STANCE_KEY, stance);
        player.m_21195_(ModEffects.SWORD_ABSORPTION.get());
        player.m_21195_(ModEffects.SWORD_RELEASE.get());
        player.m_21195_(ModEffects.SWORD_ABSOLUTE.get());
        if (STANCE_RELEASE.equals(stance)) {
            player.m_7292_(new MobEffectInstance(ModEffects.SWORD_RELEASE.get(), SWORD_RING_EFFECT_DURATION, 0, false, false, true));
        }
        else if (STANCE_ABSOLUTE.equals(stance)) {
            player.m_7292_(new MobEffectInstance(ModEffects.SWORD_ABSOLUTE.get(), SWORD_RING_EFFECT_DURATION, 0, false, false, true));
        }
        else {
            // Any string that is neither release nor absolute is rewritten as absorption, so the
            // particles below and later reads of the key see a known value.
            data.m_128359_(SWORD_RING_STANCE_KEY, STANCE_ABSORPTION);
            player.m_7292_(new MobEffectInstance(ModEffects.SWORD_ABSORPTION.get(), SWORD_RING_EFFECT_DURATION, 0, false, false, true));
        }
        spawnSwordStanceParticles(player, data.m_128461_(SWORD_RING_STANCE_KEY));
    }

    /**
     * Chooses the dust by the stance as stored after setSwordRingStance. Absorption and release
     * send 28 particles of a single colour each.
     */
    private static void spawnSwordStanceParticles(ServerPlayer player, String stance) {
        if (STANCE_ABSORPTION.equals(stance)) {
            sendSwordStanceDust(player, new Vector3f(0.20F, 0.85F, 1.0F), 28);
        }
        else if (STANCE_RELEASE.equals(stance)) {
            sendSwordStanceDust(player, new Vector3f(0.15F, 1.0F, 0.20F), 28);
        }
        else if (STANCE_ABSOLUTE.equals(stance)) {
            // Absolute sends 8 bursts of 4 particles. Their colour moves from the vector named
            // blue to the one named green in steps of t = i / 7. For example, i = 0 uses blue
            // exactly, i = 7 uses green, and at i = 3 (t ≈ 0.43) the red component is 0.05 + 0.05
            // × 0.43 ≈ 0.071.
            Vector3f blue = new Vector3f(0.05F, 0.20F, 1.0F);
            Vector3f green = new Vector3f(0.10F, 1.0F, 0.15F);
            for (int i = 0; i < 8; i++) {
                float t = i / 7.0F;
                Vector3f color = new Vector3f(
                        blue.x + (green.x - blue.x) * t,
                        blue.y + (green.y - blue.y) * t,
                        blue.z + (green.z - blue.z) * t
                );
                sendSwordStanceDust(player, color, 4);
            }
        }
    }

    /**
     * Shared emitter for the stance dust at scale 1.25, centred one block above the player's
     * position with a spread of 0.55, 0.75 and 0.55.
     */
    private static void sendSwordStanceDust(ServerPlayer player, Vector3f color, int count) {
        DustParticleOptions dust = new DustParticleOptions(color, 1.25F);
        player.m_284548_().m_8767_(dust,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), count, 0.55, 0.75, 0.55, 0.015);
    }

    /**
     * Per-tick sword ring upkeep. Unequipping clears the stance effects and removes both stored
     * keys, so ki is lost. Absolute and release each cost min(current, 1% of max) mana per tick
     * and drop to absorption when mana runs out. Absorption costs nothing. For example, with max
     * 200 the cost is 2 per tick, so 30 mana keeps release for 15 ticks.
     */
    private static void updateSwordRing(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())) {
            player.m_21195_(ModEffects.SWORD_ABSORPTION.get());
            player.m_21195_(ModEffects.SWORD_RELEASE.get());
            player.m_21195_(ModEffects.SWORD_ABSOLUTE.get());
            data.m_128473_(SWORD_RING_STANCE_KEY);
            data.m_128473_(SWORD_RING_KI_KEY);
            return;
        }

        String stance = data.m_128461_(SWORD_RING_STANCE_KEY);
        // Covers the first tick after equipping, when the key is absent, and any unknown stored
        // value.
        if (!STANCE_ABSORPTION.equals(stance)
                && !STANCE_RELEASE.equals(stance)
                && !STANCE_ABSOLUTE.equals(stance)) {
            setSwordRingStance(player, STANCE_ABSORPTION);
            stance = STANCE_ABSORPTION;
        }
        if (STANCE_ABSOLUTE.equals(stance)) {
            MagicData magic = MagicData.getPlayerMagicData(player);
            double currentMana = getCurrentMana(player);
            double maxMana = getMaxMana(player);
            if (currentMana <= 0.0001 || maxMana <= 0.0) {
                setSwordRingStance(player, STANCE_ABSORPTION);
                return;
            }
            // Capping the cost at current mana lets the last tick empty the pool instead of
            // failing consumeMana; the re-read after it then drops the stance right away.
            double cost = Math.min(currentMana, maxMana * 0.01);
            if (!consumeMana(player, magic, cost) || getCurrentMana(player) <= 0.0001) {
                setSwordRingStance(player, STANCE_ABSORPTION);
                return;
            }
            refreshEffectIfNeeded(player, ModEffects.SWORD_ABSOLUTE.get(), 0, SWORD_RING_EFFECT_DURATION);
        }
        else if (STANCE_RELEASE.equals(stance)) {
            MagicData magic = MagicData.getPlayerMagicData(player);
            double currentMana = getCurrentMana(player);
            double maxMana = getMaxMana(player);
            // The || chain short-circuits, so mana is spent only when the earlier checks pass. A
            // failed or emptying payment falls back to absorption in the same tick.
            if (currentMana <= 0.0001
                    || maxMana <= 0.0
                    || !consumeMana(player, magic, Math.min(currentMana, maxMana * 0.01))
                    || getCurrentMana(player) <= 0.0001) {
                setSwordRingStance(player, STANCE_ABSORPTION);
            }
            else {
                refreshEffectIfNeeded(player, ModEffects.SWORD_RELEASE.get(), 0, SWORD_RING_EFFECT_DURATION);
            }
        }
        else {
            refreshEffectIfNeeded(player, ModEffects.SWORD_ABSORPTION.get(), 0, SWORD_RING_EFFECT_DURATION);
        }
    }

    /**
     * Sword ring reaction to a hit. It needs an uncancelled hit whose two source entities are both
     * the wearing player. Absorption restores 10% of max mana, release adds one ki up to 20, and
     * absolute does nothing here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSwordRingMeleeHit(LivingHurtEvent event) {
        if (event.isCanceled()
                || !(event.getSource().m_7639_() instanceof ServerPlayer player)
                || event.getSource().m_7640_() != player
                || !isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())) {
            return;
        }

        String stance = player.getPersistentData().m_128461_(SWORD_RING_STANCE_KEY);
        if (STANCE_ABSORPTION.equals(stance)) {
            restoreMaxManaFraction(player, MagicData.getPlayerMagicData(player), 0.10);
        }
        else if (STANCE_RELEASE.equals(stance)) {
            CompoundTag data = player.getPersistentData();
            data.m_128405_(SWORD_RING_KI_KEY, Math.min(20, data.m_128451_(SWORD_RING_KI_KEY) + 1));
        }
    }

    /**
     * Each qualifying hit spends min(current, 15% of max) mana. For example, with max 100 and 10
     * current the hit spends 10; with max 100 and 40 current it spends 15.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onManaRefineryMeleeHit(LivingHurtEvent event) {
        if (event.isCanceled()
                || !(event.getSource().m_7639_() instanceof ServerPlayer player)
                || event.getSource().m_7640_() != player
                || !isEquipped(player, ModItems.MANA_REFINERY_CORE.get())) {
            return;
        }

        double maxMana = getMaxMana(player);
        double currentMana = getCurrentMana(player);
        if (maxMana <= 0.0 || currentMana <= 0.0001) {
            return;
        }
        consumeMana(player, MagicData.getPlayerMagicData(player), Math.min(currentMana, maxMana * 0.15));
    }

    /**
     * Button action for the dark scroll. The hand check comes before tryStartScrollCooldown, so a
     * rejected press does not start the 20-second cooldown. A successful press gives ANKOKU_KYODA
     * for SCROLL_BUFF_TICKS.
     */
    private static void activateDarkScroll(ServerPlayer player) {
        if (!player.m_21205_().m_41619_()) {
            return;
        }
        if (!tryStartScrollCooldown(player, DARK_SCROLL_READY_KEY)) {
            return;
        }
        player.m_7292_(new MobEffectInstance(ModEffects.ANKOKU_KYODA.get(), SCROLL_BUFF_TICKS, 0, false, false, true));
        player.m_5496_(SoundEvents.f_12558_, 0.6F, 0.6F);
        player.m_284548_().m_8767_(DARK_PARTICLE,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 30, 0.5, 0.75, 0.5, 0.03);
        player.m_284548_().m_8767_(DARK_RED_PARTICLE,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 24, 0.5, 0.75, 0.5, 0.03);
    }

    /**
     * Same flow as activateDarkScroll, with its own ready key and SUIRYU_RENDA as the buff, so the
     * two scrolls' cooldowns are separate.
     */
    private static void activateWaterScroll(ServerPlayer player) {
        if (!player.m_21205_().m_41619_()) {
            return;
        }
        if (!tryStartScrollCooldown(player, WATER_SCROLL_READY_KEY)) {
            return;
        }
        player.m_7292_(new MobEffectInstance(ModEffects.SUIRYU_RENDA.get(), SCROLL_BUFF_TICKS, 0, false, false, true));
        player.m_5496_(SoundEvents.f_12277_, 0.8F, 1.2F);
        player.m_284548_().m_8767_(WATER_BLUE_PARTICLE,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 30, 0.5, 0.75, 0.5, 0.03);
        player.m_284548_().m_8767_(WATER_CYAN_PARTICLE,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 24, 0.5, 0.75, 0.5, 0.03);
    }

    /**
     * Shows the remaining cooldown rounded up to whole seconds, using (remaining + 19) / 20. For
     * example, 1 tick shows 1, 20 ticks show 1, 21 ticks show 2 and 400 ticks show 20. Otherwise
     * it stores the new ready time and reports success.
     */
    private static boolean tryStartScrollCooldown(ServerPlayer player, String key) {
        long remaining = getScrollCooldownRemaining(player, key);
        if (remaining > 0) {
            player.m_5661_(Component.m_237110_("message.coreaccessories.scroll_cooldown",
                    (remaining + 19) / 20), true);
            return false;
        }
        player.getPersistentData().m_128356_(key, player.m_9236_().m_46467_() + SCROLL_COOLDOWN_TICKS);
        return true;
    }

    /**
     * Remaining ticks clamped to the range 0 to 400. A stored ready time more than 400 ticks ahead
     * counts as ready. For example, ready at 1400 with m_46467_ at 1000 gives 400, and ready at
     * 1500 gives 0.
     */
    private static long getScrollCooldownRemaining(ServerPlayer player, String key) {
        long remaining = player.getPersistentData().m_128454_(key) - player.m_9236_().m_46467_();
        return remaining > SCROLL_COOLDOWN_TICKS ? 0 : Math.max(0, remaining);
    }

    /**
     * While the scroll is worn, ICHIGEKI_KATA is kept up with a 20-tick duration only as long as
     * the m_21205_().m_41619_() check passes; otherwise both scroll effects are cleared. Dark
     * particles show each tick while the buff lasts, and dark red ones every sixth tick during
     * cooldown.
     */
    private static void updateDarkScroll(ServerPlayer player) {
        if (!isEquipped(player, ModItems.DARK_SCROLL.get())) {
            player.m_21195_(ModEffects.ICHIGEKI_KATA.get());
            player.m_21195_(ModEffects.ANKOKU_KYODA.get());
            return;
        }
        if (!player.m_21205_().m_41619_()) {
            player.m_21195_(ModEffects.ICHIGEKI_KATA.get());
            player.m_21195_(ModEffects.ANKOKU_KYODA.get());
        }
        else {
            refreshEffectIfNeeded(player, ModEffects.ICHIGEKI_KATA.get(), 0, SCROLL_STANCE_DURATION);
        }
        if (player.m_21023_(ModEffects.ANKOKU_KYODA.get())) {
            player.m_284548_().m_8767_(DARK_PARTICLE,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 3, 0.35, 0.60, 0.35, 0.01);
        }
        else if (getScrollCooldownRemaining(player, DARK_SCROLL_READY_KEY) > 0 && player.f_19797_ % 6 == 0) {
            player.m_284548_().m_8767_(DARK_RED_PARTICLE,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 1, 0.35, 0.60, 0.35, 0.005);
        }
    }

    /**
     * Water counterpart of updateDarkScroll, using RENGEKI_KATA as the kept stance effect and
     * SUIRYU_RENDA as the buff.
     */
    private static void updateWaterScroll(ServerPlayer player) {
        if (!isEquipped(player, ModItems.WATER_SCROLL.get())) {
            player.m_21195_(ModEffects.RENGEKI_KATA.get());
            player.m_21195_(ModEffects.SUIRYU_RENDA.get());
            return;
        }
        if (!player.m_21205_().m_41619_()) {
            player.m_21195_(ModEffects.RENGEKI_KATA.get());
            player.m_21195_(ModEffects.SUIRYU_RENDA.get());
        }
        else {
            refreshEffectIfNeeded(player, ModEffects.RENGEKI_KATA.get(), 0, SCROLL_STANCE_DURATION);
        }
        if (player.m_21023_(ModEffects.SUIRYU_RENDA.get())) {
            player.m_284548_().m_8767_(WATER_BLUE_PARTICLE,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 3, 0.35, 0.60, 0.35, 0.01);
        }
        else if (getScrollCooldownRemaining(player, WATER_SCROLL_READY_KEY) > 0 && player.f_19797_ % 6 == 0) {
            player.m_284548_().m_8767_(ParticleTypes.f_123772_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 2, 0.35, 0.60, 0.35, 0.01);
        }
    }

    /**
     * Any hit made while the m_21205_().m_41619_() check passes clears the stance effects of both
     * scrolls and the Ankoku Kyoda buff once the hit's damage is known, so their bonus lands on that
     * hit. LOWEST priority with the isCanceled check means cancelled hits clear nothing. The tick
     * updates put the stance effects back, but not the buff. Suiryu Renda stays, so each hit while
     * it lasts marks the target.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScrollAttack(LivingHurtEvent event) {
        // No isEquipped check is made here, so these effects are cleared on a qualifying hit
        // whichever of them the player holds.
        if (event.isCanceled()
                || !(event.getSource().m_7639_() instanceof ServerPlayer player)
                || event.getSource().m_7640_() != player
                || !player.m_21205_().m_41619_()) {
            return;
        }
        player.m_21195_(ModEffects.ICHIGEKI_KATA.get());
        player.m_21195_(ModEffects.ANKOKU_KYODA.get());
        player.m_21195_(ModEffects.RENGEKI_KATA.get());
    }

    /**
     * While SUIRYU_RENDA lasts, each qualifying hit on another entity adds one WEAKNESS_EXPOSURE
     * level and restarts its 100 ticks. The player is passed along as the effect's source. For
     * example, no effect gives amplifier 0, 8 becomes 9, and 9 stays 9.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onWaterScrollMeleeHit(LivingHurtEvent event) {
        if (event.isCanceled()
                || !(event.getSource().m_7639_() instanceof ServerPlayer player)
                || event.getSource().m_7640_() != player
                || event.getEntity() == player
                || !isEquipped(player, ModItems.WATER_SCROLL.get())
                || !player.m_21205_().m_41619_()
                || !player.m_21023_(ModEffects.SUIRYU_RENDA.get())) {
            return;
        }
        LivingEntity target = event.getEntity();
        MobEffectInstance current = target.m_21124_(ModEffects.WEAKNESS_EXPOSURE.get());
        int amplifier = current == null ? 0 : Math.min(current.m_19564_() + 1, WEAKNESS_EXPOSURE_MAX_LEVEL - 1);
        target.m_147207_(new MobEffectInstance(ModEffects.WEAKNESS_EXPOSURE.get(),
                WEAKNESS_EXPOSURE_TICKS, amplifier, false, true, true), player);
    }

    /**
     * Works only at full mana, within 0.001 of max, and spends all of it. INTERNAL_ARMOR lasts
     * 2000 ticks with amplifier equal to the rounded value of the attribute read into armor, minus
     * one, with a floor of level 1. m_5634_ gets mana / 5. For example, an armor value of 12.4
     * gives amplifier 11, and 250 mana gives 50.
     */
    private static void activateLifeBalance(ServerPlayer player) {
        MagicData magic = MagicData.getPlayerMagicData(player);
        double maxMana = getMaxMana(player);
        double currentMana = getCurrentMana(player);
        if (maxMana <= 0.0 || currentMana < maxMana - 0.001) {
            return;
        }

        AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
        // Read before the mana is spent, so the amplifier reflects the attribute at the moment of
        // the press.
        int armorLevels = armor == null ? 1 : Math.max(1, (int) Math.round(armor.m_22135_()));
        if (!consumeMana(player, magic, currentMana)) {
            return;
        }
        player.m_7292_(new MobEffectInstance(ModEffects.INTERNAL_ARMOR.get(), 2000, armorLevels - 1, false, false, true));
        player.m_5634_((float) (currentMana / 5.0));
        player.m_5496_(SoundEvents.f_12513_, 0.9F, 1.2F);
        player.m_284548_().m_8767_(ParticleTypes.f_123767_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 36, 0.45, 0.70, 0.45, 0.04);
    }

    /**
     * Turning the aura off needs nothing. Turning it on needs BATTLE_CORE and at least 30 mana.
     * updateManaRegenSuppression runs at once, so the regen-zeroing modifiers follow the new flag
     * without waiting for the next tick.
     */
    public static void toggleBattleAura(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        boolean active = data.m_128471_(BATTLE_AURA_ACTIVE_KEY);
        if (active) {
            deactivateBattleAura(player);
            return;
        }
        if (!isEquipped(player, ModItems.BATTLE_CORE.get())) {
            return;
        }
        if (getCurrentMana(player) < 30.0) {
            return;
        }
        data.m_128379_(BATTLE_AURA_ACTIVE_KEY, true);
        updateManaRegenSuppression(player);
        player.m_5496_(SoundEvents.f_11705_, 0.8F, 0.7F);
        player.m_284548_().m_8767_(AURA_PARTICLE,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 24, 0.45, 0.70, 0.45, 0.025);
    }

    /**
     * Needs m_21223_ of at least 11 so that subtracting 10 leaves at least 1; for example, 11
     * becomes 1. Mana is restored first, and health is taken only if that succeeds. BLOODIED gains
     * one amplifier per use with no cap and restarts at 300 ticks.
     */
    private static void activateBloodOffering(ServerPlayer player) {
        if (player.m_21223_() < 11.0F) {
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        if (!restoreMaxManaFraction(player, magic, 0.10)) {
            return;
        }
        player.m_21153_(player.m_21223_() - 10.0F);
        MobEffectInstance current = player.m_21124_(ModEffects.BLOODIED.get());
        int amplifier = current == null ? 0 : current.m_19564_() + 1;
        player.m_7292_(new MobEffectInstance(ModEffects.BLOODIED.get(), 300, amplifier, false, false, true));
        player.m_5496_(SoundEvents.f_12323_, 1.0F, 0.75F);
        player.m_284548_().m_8767_(
                new DustParticleOptions(new Vector3f(0.65F, 0.01F, 0.025F), 1.5F),
                player.m_20185_(), player.m_20186_() + 0.9, player.m_20189_(), 60, 0.45, 0.65, 0.45, 0.035
        );
        player.m_284548_().m_8767_(ParticleTypes.f_123798_,
                player.m_20185_(), player.m_20186_() + 0.9, player.m_20189_(), 18, 0.40, 0.60, 0.40, 0.15);
    }

    /**
     * Adds maxMana × fraction and reports whether it did. It returns false when max mana is zero
     * or below or when the reflective call fails. For example, max 200 with fraction 0.10 adds 20.
     * The MagicData path narrows the amount to float.
     */
    private static boolean restoreMaxManaFraction(ServerPlayer player, MagicData magic, double fraction) {
        double maxMana = getMaxMana(player);
        if (maxMana <= 0.0) {
            return false;
        }
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                // Looked up by name at call time, so this class has no compile-time dependency on
                // manaunification. Any reflective failure falls into the catch.
                api.getMethod("addMana", Player.class, double.class).invoke(null, player, maxMana * fraction);
                return true;
            }
            catch (ReflectiveOperationException | ClassCastException exception) {
                return false;
            }
        }
        magic.addMana((float) (maxMana * fraction));
        return true;
    }

    /**
     * Max mana from ManaAPI when manaunification is loaded, or else from the MAX_MANA attribute. A
     * failed call or a missing attribute yields 0.0, which callers treat as no mana and stop.
     */
    private static double getMaxMana(ServerPlayer player) {
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                return ((Number) api.getMethod("getMaxMana", Player.class).invoke(null, player)).doubleValue();
            }
            catch (ReflectiveOperationException | ClassCastException exception) {
                return 0.0;
            }
        }

        AttributeInstance maxMana = player.m_21051_(AttributeRegistry.MAX_MANA.get());
        return maxMana == null ? 0.0 : maxMana.m_22135_();
    }

    /**
     * One-way start; there is no toggle-off press, and a second press while active does nothing.
     * It needs current mana strictly above half of max, so 100 of 200 is refused and 101 is
     * accepted. The drain then runs in updateOverdrive.
     */
    private static void activateOverdrive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(OVERDRIVE_ACTIVE_KEY)) {
            return;
        }

        double maxMana = getMaxMana(player);
        if (maxMana <= 0.0 || getCurrentMana(player) <= maxMana * 0.5) {
            return;
        }

        data.m_128379_(OVERDRIVE_ACTIVE_KEY, true);
        updateManaRegenSuppression(player);
        player.m_284548_().m_8767_(ParticleTypes.f_175830_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 32, 0.50, 0.80, 0.50, 0.20);
        player.m_284548_().m_8767_(OVERDRIVE_PARTICLE,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 24, 0.45, 0.70, 0.45, 0.02);
    }

    /**
     * Active overdrive costs min(1, current) mana each tick and stops when mana reaches zero or
     * payment fails, switching regen suppression off again. OVERDRIVE is re-added each tick with a
     * 3-tick duration.
     */
    private static void updateOverdrive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(OVERDRIVE_ACTIVE_KEY)) {
            player.m_21195_(ModEffects.OVERDRIVE.get());
            return;
        }

        MagicData magic = MagicData.getPlayerMagicData(player);
        double currentMana = getCurrentMana(player);
        // The cap at current mana lets the last fractional mana be paid; the re-read then ends
        // overdrive in that same tick instead of on the next.
        if (currentMana <= 0.0 || !consumeMana(player, magic, Math.min(1.0, currentMana)) || getCurrentMana(player) <= 0.0) {
            data.m_128379_(OVERDRIVE_ACTIVE_KEY, false);
            player.m_21195_(ModEffects.OVERDRIVE.get());
            updateManaRegenSuppression(player);
            return;
        }

        player.m_7292_(new MobEffectInstance(ModEffects.OVERDRIVE.get(), 3, 0, false, false, true));
        player.m_284548_().m_8767_(ParticleTypes.f_175830_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 6, 0.40, 0.65, 0.40, 0.12);
        player.m_284548_().m_8767_(OVERDRIVE_PARTICLE,
                player.m_20185_(), player.m_20186_() + 0.95, player.m_20189_(), 2, 0.32, 0.50, 0.32, 0.01);
    }

    /**
     * Ender-school teleports with DIMENSION_WALKER_RING worn stack VOID_RESONANCE up to amplifier
     * 2, three levels. Each teleport restarts its 400 ticks. For example, amplifier 2 stays 2.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSpellTeleport(SpellTeleportEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!event.getSpell().getSchoolType().getId().equals(SchoolRegistry.ENDER_RESOURCE)) {
            return;
        }
        if (!isEquipped(player, ModItems.DIMENSION_WALKER_RING.get())) {
            return;
        }
        MobEffectInstance current = player.m_21124_(ModEffects.VOID_RESONANCE.get());
        int amplifier = current == null ? 0 : Math.min(current.m_19564_() + 1, 2);
        player.m_7292_(new MobEffectInstance(ModEffects.VOID_RESONANCE.get(), 400, amplifier, false, false, true));
        player.m_284548_().m_8767_(ParticleTypes.f_123760_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 28, 0.45, 0.70, 0.45, 0.25);
    }

    /**
     * The two school checks are independent. A fire cast with KINDLING stacks WILDFIRE. A holy
     * cast with STIGMATA_JEWEL stacks DIVINE_WRATH, and for the listed healing spells it also
     * stacks FAITH and heals 10% of the m_21233_ value. All stacks cap at 10 levels and last 200
     * ticks.
     */
    @SubscribeEvent
    public static void onSpellCast(SpellOnCastEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        String schoolId = event.getSchoolType().getId().toString();
        if (schoolId.equals(SchoolRegistry.FIRE_RESOURCE.toString())
                && isEquipped(player, ModItems.KINDLING.get())) {
            addEffectStack(player, ModEffects.WILDFIRE.get(), 10, 200);
            player.m_284548_().m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 0.9, player.m_20189_(), 12, 0.35, 0.55, 0.35, 0.025);
        }
        if (schoolId.equals(SchoolRegistry.HOLY_RESOURCE.toString())
                && isEquipped(player, ModItems.STIGMATA_JEWEL.get())) {
            addEffectStack(player, ModEffects.DIVINE_WRATH.get(), 10, 200);
            // Lower-cases the id and keeps what follows its last colon. For example,
            // "example:Heal" becomes "heal" and matches. An id with no colon is used whole.
            String spellPath = event.getSpellId().toLowerCase(Locale.ROOT);
            int separator = spellPath.lastIndexOf(':');
            if (separator >= 0) {
                spellPath = spellPath.substring(separator + 1);
            }
            if (HEALING_SPELLS.contains(spellPath)) {
                addEffectStack(player, ModEffects.FAITH.get(), 10, 200);
                player.m_5634_(player.m_21233_() * 0.10F);
            }
        }
    }

    /**
     * FAITH shortens each new cooldown by 9% per level. For example, 200 ticks at level 3 becomes
     * round(200 × 0.73) = 146, and level 10 leaves 10%. From level 12 the factor is negative, and
     * the clamp gives 0.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSpellCooldown(SpellCooldownAddedEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        MobEffectInstance faith = player.m_21124_(ModEffects.FAITH.get());
        if (faith == null) {
            return;
        }
        int level = faith.m_19564_() + 1;
        int cooldown = event.getEffectiveCooldown();
        event.setEffectiveCooldown(Math.max(0, Math.round(cooldown * (1.0F - 0.09F * level))));
    }

    /**
     * Raises the amplifier by one, capped at maxLevel - 1, and restarts the duration; a missing
     * effect starts at 0. For example, maxLevel 10 takes amplifier 8 to 9, and 9 stays 9.
     */
    private static void addEffectStack(ServerPlayer player, MobEffect effect, int maxLevel, int duration) {
        MobEffectInstance current = player.m_21124_(effect);
        int amplifier = current == null ? 0 : Math.min(current.m_19564_() + 1, maxLevel - 1);
        player.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false, true));
    }

    /**
     * Counts the other entities within 16 blocks that pass the m_6084_ and f_19614_ checks. The
     * amplifier is min(count, 20) - 1; for example, 3 entities give 2 and 25 give 19. The mana
     * this effect restores is granted in onPlayerTick.
     */
    private static void updateMiasmaEater(ServerPlayer player) {
        if (!isEquipped(player, ModItems.MIASMA_EATER.get())) {
            return;
        }
        AABB scanArea = player.m_20191_().m_82400_(16.0);
        int poisonedCount = player.m_9236_().m_6443_(LivingEntity.class, scanArea,
                entity -> entity != player && entity.m_6084_() && entity.m_21023_(MobEffects.f_19614_)).size();
        if (poisonedCount == 0) {
            player.m_21195_(ModEffects.MIASMA_DEVOUR.get());
            return;
        }
        int amplifier = Math.min(poisonedCount, 20) - 1;
        MobEffectInstance current = player.m_21124_(ModEffects.MIASMA_DEVOUR.get());
        // Same rule as refreshEffectIfNeeded: re-add only when the effect is missing, at another
        // level, or down to 10 ticks.
        if (current == null || current.m_19564_() != amplifier || current.m_19557_() <= 10) {
            player.m_7292_(new MobEffectInstance(ModEffects.MIASMA_DEVOUR.get(), 20, amplifier, false, false, true));
        }
    }

    /**
     * Wearing COLD_AROUSAL and standing still adds a STILLNESS stack every 10 ticks, up to 10
     * stacks. Each stack lasts 15 ticks, longer than the gap between additions, so the stacks keep
     * growing. Moving resets the count and the stacks lapse. The first tick after equipping only
     * records the position.
     */
    private static void updateStillness(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!isEquipped(player, ModItems.COLD_AROUSAL.get())) {
            player.m_21195_(ModEffects.STILLNESS.get());
            data.m_128473_(STILLNESS_TICKS_KEY);
            data.m_128473_(STILLNESS_X_KEY);
            data.m_128473_(STILLNESS_Y_KEY);
            data.m_128473_(STILLNESS_Z_KEY);
            return;
        }
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        if (!data.m_128441_(STILLNESS_X_KEY) || !data.m_128441_(STILLNESS_Y_KEY) || !data.m_128441_(STILLNESS_Z_KEY)) {
            data.m_128347_(STILLNESS_X_KEY, x);
            data.m_128347_(STILLNESS_Y_KEY, y);
            data.m_128347_(STILLNESS_Z_KEY, z);
            data.m_128405_(STILLNESS_TICKS_KEY, 0);
            return;
        }
        // Sum of the absolute coordinate changes since the last tick. Any total above 0.0001
        // counts as movement.
        double distance = Math.abs(x - data.m_128459_(STILLNESS_X_KEY))
                + Math.abs(y - data.m_128459_(STILLNESS_Y_KEY))
                + Math.abs(z - data.m_128459_(STILLNESS_Z_KEY));
        // The counter climbs 1 to 10 over still ticks; on reaching 10 it adds a stack and restarts
        // from 0.
        int stillTicks = distance > 0.0001 ? 0 : data.m_128451_(STILLNESS_TICKS_KEY) + 1;
        if (stillTicks >= 10) {
            addEffectStack(player, ModEffects.STILLNESS.get(), 10, 15);
            stillTicks = 0;
        }
        data.m_128405_(STILLNESS_TICKS_KEY, stillTicks);
        data.m_128347_(STILLNESS_X_KEY, x);
        data.m_128347_(STILLNESS_Y_KEY, y);
        data.m_128347_(STILLNESS_Z_KEY, z);
    }

    /**
     * The amplifier is min(number of owned allies within 16 blocks, 20) - 1, based only on summons
     * and tamed animals the player owns. The player and a wider group get MASTER_SERVANT_RESONANCE
     * at that amplifier. The wider group also includes entities passing m_7307_ with the player.
     * With no owned allies, the player's effect is cleared and no one else is given it.
     */
    private static void updateWolfBlessing(ServerPlayer player) {
        if (!isEquipped(player, ModItems.WOLF_BLESSING.get())) {
            player.m_21195_(ModEffects.MASTER_SERVANT_RESONANCE.get());
            return;
        }
        AABB scanArea = player.m_20191_().m_82400_(16.0);
        List<LivingEntity> allies = player.m_9236_().m_6443_(LivingEntity.class, scanArea,
                entity -> entity != player && entity.m_6084_() && isOwnedAlly(entity, player));
        if (allies.isEmpty()) {
            player.m_21195_(ModEffects.MASTER_SERVANT_RESONANCE.get());
            return;
        }
        int amplifier = Math.min(allies.size(), 20) - 1;
        refreshEffectIfNeeded(player, ModEffects.MASTER_SERVANT_RESONANCE.get(), amplifier, 20);
        List<LivingEntity> nearbyAllies = player.m_9236_().m_6443_(LivingEntity.class, scanArea,
                entity -> entity != player && entity.m_6084_()
                        && (entity.m_7307_(player) || isOwnedAlly(entity, player)));
        for (LivingEntity ally : nearbyAllies) {
            refreshEffectIfNeeded(ally, ModEffects.MASTER_SERVANT_RESONANCE.get(), amplifier, 20);
        }
    }

    /**
     * An ally is an IMagicSummon whose getSummoner is this player, or a TamableAnimal that passes
     * m_21830_ for this player.
     */
    private static boolean isOwnedAlly(LivingEntity entity, ServerPlayer player) {
        if (entity instanceof IMagicSummon summon && summon.getSummoner() == player) {
            return true;
        }
        return entity instanceof TamableAnimal tamable && tamable.m_21830_(player);
    }

    /**
     * Re-adds the effect only when it is missing, at a different amplifier, or has 10 or fewer
     * ticks left. With a 20-tick duration, that is about once every 10 ticks instead of every
     * tick.
     */
    private static void refreshEffectIfNeeded(LivingEntity entity, MobEffect effect, int amplifier, int duration) {
        MobEffectInstance current = entity.m_21124_(effect);
        if (current == null || current.m_19564_() != amplifier || current.m_19557_() <= 10) {
            entity.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false, true));
        }
    }

    /**
     * Runs only in the END phase and when the world's f_46443_ flag is false. It handles each
     * player once per f_19797_ value. cancelManaRegeneration goes first, so only gains between the
     * two handlers are counted. The drain updates run before updateManaRegenSuppression, so
     * suppression follows flags they cleared this tick.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        int currentTick = player.f_19797_;
        Integer lastTick = LAST_PROCESSED_TICK.put(player.m_20148_(), currentTick);
        if (lastTick != null && lastTick == currentTick) {
            return;
        }

        // Runs after the HIGHEST-priority capture; mana gained in between is taken back while regen is suppressed.
        cancelManaRegeneration(player);
        updateLaplaceFactor(player);
        updateSwordRingSpellPenalty(player);
        updateBattleAura(player);
        updateOverdrive(player);
        updateSwordRing(player);
        syncSwordQiHud(player);
        updateManaRegenSuppression(player);
        updateManaConverter(player);
        updateManaRefinery(player);
        updateMiasmaEater(player);
        updateStillness(player);
        updateWolfBlessing(player);
        updateDarkScroll(player);
        updateWaterScroll(player);
        // Every 10 ticks MIASMA_DEVOUR restores 1% of max mana per level; for example, amplifier 4
        // gives 5%. This is skipped while battle aura or overdrive is active or the sword stance
        // is absolute.
        boolean swordAbsoluteActive = STANCE_ABSOLUTE
                .equals(player.getPersistentData().m_128461_(SWORD_RING_STANCE_KEY));
        if (!isManaDrainActive(player)
                && !swordAbsoluteActive
                && player.m_21023_(ModEffects.MIASMA_DEVOUR.get())
                && player.f_19797_ % 10 == 0) {
            MobEffectInstance miasma = player.m_21124_(ModEffects.MIASMA_DEVOUR.get());
            restoreMaxManaFraction(player, MagicData.getPlayerMagicData(player), 0.01 * (miasma.m_19564_() + 1));
        }
    }

    /**
     * Every 5 ticks it sends the wearer their ki count, or -1 when the sword ring is not equipped.
     */
    private static void syncSwordQiHud(ServerPlayer player) {
        if (player.f_19797_ % 5 != 0) {
            return;
        }
        int swordQi = isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())
                ? player.getPersistentData().m_128451_(SWORD_RING_KI_KEY)
                : -1;
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SwordQiSyncPacket(swordQi));
    }

    /**
     * Restores 1% of max mana every second tick. The stage comes from the mana ratio: 0.80 or more
     * is 3, 0.60 is 2, 0.40 is 1, and below that is 0. For example, 150 of 200 gives stage 2. The
     * effect depends on both stage and weapon speed class and is rebuilt only when either changes.
     * Particles play only on a rise in stage.
     */
    private static void updateManaRefinery(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!isEquipped(player, ModItems.MANA_REFINERY_CORE.get())) {
            removeManaRefineryEffects(player);
            data.m_128473_(MANA_REFINERY_STAGE_KEY);
            data.m_128473_(MANA_REFINERY_SPEED_CLASS_KEY);
            return;
        }

        double maxMana = getMaxMana(player);
        if (maxMana > 0.0 && player.f_19797_ % 2 == 0) {
            restoreMaxManaFraction(player, MagicData.getPlayerMagicData(player), 0.01);
        }

        int stage = 0;
        if (maxMana > 0.0) {
            double manaRatio = getCurrentMana(player) / maxMana;
            if (manaRatio >= 0.80) {
                stage = 3;
            }
            else if (manaRatio >= 0.60) {
                stage = 2;
            }
            else if (manaRatio >= 0.40) {
                stage = 1;
            }
        }
        int previousStage = data.m_128451_(MANA_REFINERY_STAGE_KEY);
        int speedClass = getWeaponSpeedClass(player);
        int previousSpeedClass = data.m_128451_(MANA_REFINERY_SPEED_CLASS_KEY);
        // The speed-class key is written only by this method, so its absence marks the first tick
        // after equipping. That forces one rebuild even when the stage is 0, since a missing stage
        // also reads as 0.
        boolean firstUpdate = !data.m_128441_(MANA_REFINERY_SPEED_CLASS_KEY);
        if (stage == previousStage && speedClass == previousSpeedClass && !firstUpdate) {
            if (stage > 0) {
                refreshEffectIfNeeded(player, getManaRefineryEffect(stage, speedClass), 0, 20);
            }
            return;
        }

        removeManaRefineryEffects(player);
        if (stage > 0) {
            player.m_7292_(new MobEffectInstance(getManaRefineryEffect(stage, speedClass), 20, 0, false, false, true));
        }
        if (stage > previousStage) {
            spawnManaRefineryParticles(player, stage);
        }
        data.m_128405_(MANA_REFINERY_STAGE_KEY, stage);
        data.m_128405_(MANA_REFINERY_SPEED_CLASS_KEY, speedClass);
    }

    /**
     * Starts from the attribute read into attackSpeedAttribute, or 4.0 when the player lacks it.
     * It then applies the main-hand item's modifiers in three passes: additions, multiply-base on
     * the post-addition sum, then multiply-total. Other modifiers on the player are not counted. A
     * result of 1.3 or more is class 0, 0.8 or more is class 1, and lower is class 2.
     */
    private static int getWeaponSpeedClass(ServerPlayer player) {
        AttributeInstance attackSpeedAttribute = player.m_21051_(Attributes.f_22283_);
        double weaponAttackSpeed = attackSpeedAttribute == null ? 4.0 : attackSpeedAttribute.m_22115_();

        Collection<AttributeModifier> modifiers = player.m_21205_().m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22283_);
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                weaponAttackSpeed += modifier.m_22218_();
            }
        }

        // Multiply-base terms all scale this post-addition value, not the running total. For
        // example, 1.6 with two +0.5 terms gives 1.6 + 0.8 + 0.8 = 3.2.
        double afterAddition = weaponAttackSpeed;
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                weaponAttackSpeed += afterAddition * modifier.m_22218_();
            }
        }
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                weaponAttackSpeed *= 1.0 + modifier.m_22218_();
            }
        }

        // For example, 4.0 with a -2.4 addition is 1.6, class 0; with -3.0 it is 1.0, class 1;
        // with -3.4 it is 0.6, class 2.
        if (weaponAttackSpeed >= 1.3) {
            return 0;
        }
        if (weaponAttackSpeed >= 0.8) {
            return 1;
        }
        return 2;
    }

    /**
     * A 3×3 table of refinement effects. It throws for stage 0, so callers check stage > 0 first.
     * getWeaponSpeedClass returns only 0 to 2.
     */
    private static MobEffect getManaRefineryEffect(int stage, int speedClass) {
        return switch (stage) {
            case 1 -> switch (speedClass) {
                case 0 -> ModEffects.REFINEMENT_DORMANT_WEAK.get();
                case 1 -> ModEffects.REFINEMENT_DORMANT.get();
                case 2 -> ModEffects.REFINEMENT_DORMANT_STRONG.get();
                default -> throw new IllegalArgumentException("Invalid weapon speed class: " + speedClass);
            };
            case 2 -> switch (speedClass) {
                case 0 -> ModEffects.REFINEMENT_HIGH_WEAK.get();
                case 1 -> ModEffects.REFINEMENT_HIGH.get();
                case 2 -> ModEffects.REFINEMENT_HIGH_STRONG.get();
                default -> throw new IllegalArgumentException("Invalid weapon speed class: " + speedClass);
            };
            case 3 -> switch (speedClass) {
                case 0 -> ModEffects.REFINEMENT_EXTREME_WEAK.get();
                case 1 -> ModEffects.REFINEMENT_EXTREME.get();
                case 2 -> ModEffects.REFINEMENT_EXTREME_STRONG.get();
                default -> throw new IllegalArgumentException("Invalid weapon speed class: " + speedClass);
            };
            default -> throw new IllegalArgumentException("Invalid mana refinery stage: " + stage);
        };
    }

    /**
     * Clears all nine variants, so moving between any stage and speed class leaves no stale
     * effect.
     */
    private static void removeManaRefineryEffects(ServerPlayer player) {
        player.m_21195_(ModEffects.REFINEMENT_DORMANT.get());
        player.m_21195_(ModEffects.REFINEMENT_DORMANT_WEAK.get());
        player.m_21195_(ModEffects.REFINEMENT_DORMANT_STRONG.get());
        player.m_21195_(ModEffects.REFINEMENT_HIGH.get());
        player.m_21195_(ModEffects.REFINEMENT_HIGH_WEAK.get());
        player.m_21195_(ModEffects.REFINEMENT_HIGH_STRONG.get());
        player.m_21195_(ModEffects.REFINEMENT_EXTREME.get());
        player.m_21195_(ModEffects.REFINEMENT_EXTREME_WEAK.get());
        player.m_21195_(ModEffects.REFINEMENT_EXTREME_STRONG.get());
    }

    /**
     * Emits 28 dust particles at scale 1.35 in the stage's colour. Stages outside 1 to 3 emit
     * nothing.
     */
    private static void spawnManaRefineryParticles(ServerPlayer player, int stage) {
        if (stage < 1 || stage > 3) {
            return;
        }

        Vector3f stageColor = switch (stage) {
            case 1 -> new Vector3f(0.20F, 0.90F, 1.0F);
            case 2 -> new Vector3f(0.10F, 0.35F, 1.0F);
            case 3 -> new Vector3f(0.08F, 0.14F, 0.55F);
            default -> new Vector3f(0.0F, 0.0F, 0.0F);
        };
        DustParticleOptions particles = new DustParticleOptions(stageColor, 1.35F);
        player.m_284548_().m_8767_(particles,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 28, 0.50, 0.75, 0.50, 0.025);
    }

    /**
     * Drops both per-UUID map entries so the maps do not grow with every player who has logged in.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_PROCESSED_TICK.remove(event.getEntity().m_20148_());
        MANA_BEFORE_REGEN_TICK.remove(event.getEntity().m_20148_());
    }

    /**
     * HIGHEST priority makes this END-phase handler run before onPlayerTick at LOWEST. It stores
     * the current mana only for players whose regen is suppressed and removes the entry otherwise.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void captureManaBeforeRegen(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        if (event.player instanceof ServerPlayer player) {
            if (shouldSuppressManaRegen(player)) {
                MANA_BEFORE_REGEN_TICK.put(player.m_20148_(), getCurrentMana(player));
            }
            else {
                MANA_BEFORE_REGEN_TICK.remove(player.m_20148_());
            }
        }
    }

    /**
     * While active and BATTLE_CORE is worn, the aura costs 1 mana per tick. It switches off if
     * payment fails or less than 5 remains afterwards. For example, starting at 30 with nothing
     * else adding mana, it ends on the 26th tick. BATTLE_AURA is re-added each tick with a 3-tick
     * duration.
     */
    private static void updateBattleAura(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(BATTLE_AURA_ACTIVE_KEY)) {
            player.m_21195_(ModEffects.BATTLE_AURA.get());
            return;
        }
        if (!isEquipped(player, ModItems.BATTLE_CORE.get())) {
            deactivateBattleAura(player);
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        if (!consumeMana(player, magic, 1.0)) {
            deactivateBattleAura(player);
            return;
        }
        if (getCurrentMana(player) < 5.0) {
            deactivateBattleAura(player);
            return;
        }
        player.m_7292_(new MobEffectInstance(ModEffects.BATTLE_AURA.get(), 3, 0, false, false, true));
        player.m_284548_().m_8767_(AURA_PARTICLE,
                player.m_20185_(), player.m_20186_() + 0.9, player.m_20189_(), 3, 0.30, 0.45, 0.30, 0.01);
    }

    /**
     * While LAPLACE_FACTOR is worn, MAX_MANA gets a 0.5 and MANA_REGEN a 1.0 multiply-total
     * modifier, +50% and +100%. It also restores 1% of max mana every sixth tick. Unequipping
     * removes both modifiers through updateModifier.
     */
    private static void updateLaplaceFactor(ServerPlayer player) {
        AttributeInstance maxMana = player.m_21051_(AttributeRegistry.MAX_MANA.get());
        AttributeInstance manaRegen = player.m_21051_(AttributeRegistry.MANA_REGEN.get());
        boolean equipped = isEquipped(player, ModItems.LAPLACE_FACTOR.get());
        updateModifier(maxMana, MANA_MAX_UUID, MANA_MAX_NAME, 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL, equipped);
        updateModifier(manaRegen, MANA_REGEN_UUID, MANA_REGEN_NAME, 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL, equipped);
        if (equipped && player.f_19797_ % 6 == 0) {
            restoreMaxManaFraction(player, MagicData.getPlayerMagicData(player), 0.01);
        }
    }

    /**
     * While the ring is worn, each listed spell-power attribute gets a -0.60 multiply-total
     * modifier, which multiplies by 0.4. For example, a value of 1.5 becomes 0.6. Unequipping
     * removes them.
     */
    private static void updateSwordRingSpellPenalty(ServerPlayer player) {
        boolean equipped = isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get());
        for (RegistryObject<Attribute> attributeHolder : SPELL_POWER_ATTRIBUTES) {
            Attribute attribute = attributeHolder.get();
            AttributeInstance instance = player.m_21051_(attribute);
            if (instance == null) {
                continue;
            }
            // A name-based UUID built from a fixed prefix plus the attribute's m_22087_ value
            // gives every attribute its own stable modifier id. The same id comes out on each tick
            // and after restarts.
            UUID modifierId = UUID.nameUUIDFromBytes(
                    ("coreaccessories:sword_ring_spell_penalty:" + attribute.m_22087_())
                            .getBytes(StandardCharsets.UTF_8));
            updateModifier(instance, modifierId, SWORD_RING_SPELL_PENALTY_NAME, -0.60,
                    AttributeModifier.Operation.MULTIPLY_TOTAL, equipped);
        }
    }

    /**
     * Adds or removes the zeroing modifier on MANA_REGEN, and on manaunification:mana_regen when
     * that mod is loaded and the attribute is registered. It follows shouldSuppressManaRegen.
     */
    private static void updateManaRegenSuppression(ServerPlayer player) {
        boolean suppress = shouldSuppressManaRegen(player);
        zeroAttribute(player.m_21051_(AttributeRegistry.MANA_REGEN.get()), DRAIN_MANA_REGEN_UUID,
                "Core Accessories pauses mana regeneration while draining mana", suppress);

        if (ModList.get().isLoaded("manaunification")) {
            Attribute unifiedRegen = ForgeRegistries.ATTRIBUTES.getValue(
                    new ResourceLocation("manaunification", "mana_regen"));
            if (unifiedRegen != null) {
                zeroAttribute(player.m_21051_(unifiedRegen), DRAIN_UNIFIED_MANA_REGEN_UUID,
                        "Core Accessories pauses unified mana regeneration while draining mana", suppress);
            }
        }
    }

    private static boolean isManaDrainActive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        return data.m_128471_(BATTLE_AURA_ACTIVE_KEY) || data.m_128471_(OVERDRIVE_ACTIVE_KEY);
    }

    /**
     * Besides the two drains, wearing the sword ring or the mana refinery core suppresses
     * regeneration whether or not a stance or stage is active.
     */
    private static boolean shouldSuppressManaRegen(ServerPlayer player) {
        return isManaDrainActive(player)
                || isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())
                || isEquipped(player, ModItems.MANA_REFINERY_CORE.get());
    }

    /**
     * Mana from ManaAPI when manaunification is loaded. A non-number result or a reflective
     * failure falls back to MagicData. This differs from getMaxMana, which returns 0.0 on failure.
     */
    private static double getCurrentMana(ServerPlayer player) {
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                Object current = api.getMethod("getCurrentMana", Player.class).invoke(null, player);
                if (current instanceof Number value) {
                    return value.doubleValue();
                }
            }
            catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }

        return MagicData.getPlayerMagicData(player).getMana();
    }

    /**
     * Spends any mana gained since captureManaBeforeRegen. For example, 80 captured and 83 now
     * spends 3. The entry is removed on every call, so a stale capture is never reused. Gains of
     * 0.0001 or less, and losses, are left alone.
     */
    private static void cancelManaRegeneration(ServerPlayer player) {
        if (!shouldSuppressManaRegen(player)) {
            MANA_BEFORE_REGEN_TICK.remove(player.m_20148_());
            return;
        }
        Double beforeRegen = MANA_BEFORE_REGEN_TICK.remove(player.m_20148_());
        if (beforeRegen == null) {
            return;
        }
        double gainedMana = getCurrentMana(player) - beforeRegen;
        if (gainedMana > 0.0001) {
            consumeMana(player, MagicData.getPlayerMagicData(player), gainedMana);
        }
    }

    /**
     * Removes its own modifier first so that it does not count itself. It then sums the base value
     * and every ADDITION modifier and adds the negative of that sum. For example, base 1.0 plus a
     * +0.5 addition gets -1.5. Rebuilt each tick, it follows changes to the other additions.
     */
    private static void zeroAttribute(AttributeInstance attribute, UUID modifierId, String modifierName, boolean shouldZero) {
        if (attribute == null) {
            return;
        }
        AttributeModifier current = attribute.m_22111_(modifierId);
        if (!shouldZero) {
            if (current != null) {
                attribute.m_22120_(modifierId);
            }
            return;
        }
        if (current != null) {
            attribute.m_22120_(modifierId);
        }
        double additiveValue = attribute.m_22115_();
        for (AttributeModifier modifier : attribute.m_22122_()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                additiveValue += modifier.m_22218_();
            }
        }
        // With the base-plus-additions total at 0, multiply modifiers such as the Laplace +100%
        // have nothing to scale, so regen stays at 0.
        attribute.m_22118_(new AttributeModifier(modifierId, modifierName, -additiveValue, AttributeModifier.Operation.ADDITION));
    }

    /**
     * The armor tier is updated every tick. The cooldown counts down even when unequipped. When it
     * reaches 1 it drops to 0 and falls through, so heals come every 5 ticks. A heal needs health
     * below 95% of max and enough mana for getManaConverterManaCost, and restores 2% of max
     * health.
     */
    private static void updateManaConverter(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        boolean equipped = isEquipped(player, ModItems.MANA_CONVERTER.get());
        updateManaArmor(player, equipped);

        int cooldown = data.m_128451_(MANA_CONVERTER_COOLDOWN_KEY);
        if (cooldown > 0) {
            data.m_128405_(MANA_CONVERTER_COOLDOWN_KEY, cooldown - 1);
            if (cooldown > 1) {
                return;
            }
        }

        if (!equipped) {
            return;
        }

        if (player.m_21223_() >= player.m_21233_() * 0.95F) {
            return;
        }

        MagicData magic = MagicData.getPlayerMagicData(player);
        double manaCost = getManaConverterManaCost(player);
        if (getCurrentMana(player) < manaCost) {
            return;
        }
        if (!consumeMana(player, magic, manaCost)) {
            return;
        }
        player.m_5634_(player.m_21233_() * 0.02F);
        // Re-evaluated after the heal so the mana armor tier matches the raised health within this
        // tick.
        updateManaArmor(player, true);
        data.m_128405_(MANA_CONVERTER_COOLDOWN_KEY, MANA_CONVERTER_COOLDOWN_TICKS);
    }

    /**
     * The cost is 10 + 1% of max mana + the bonus regen of a 5-tick window, plus the Laplace
     * restore over that window when it is worn. For example, max 200 with no bonus regen costs 10
     * + 2 = 12; with Laplace it adds 200 × 0.01 × 5 / 6 ≈ 1.67, for about 13.67.
     */
    private static double getManaConverterManaCost(ServerPlayer player) {
        double maxMana = getMaxMana(player);
        double extraRegenPerSecond = getExtraManaRegenPerSecond(player, maxMana);
        double extraManaPerCooldown = extraRegenPerSecond * MANA_CONVERTER_COOLDOWN_TICKS / 20.0;
        if (isEquipped(player, ModItems.LAPLACE_FACTOR.get())) {
            extraManaPerCooldown += maxMana * 0.01 * MANA_CONVERTER_COOLDOWN_TICKS / 6.0;
        }
        return 10.0 + maxMana * 0.01 + extraManaPerCooldown;
    }

    /**
     * With manaunification, only regen above 5.0 counts. Otherwise the MANA_REGEN value above its
     * base is read as a percent of max mana per second. For example, base 1.0, value 2.0 and max
     * 200 give 2.0. A missing attribute or a base of 0 or less gives 0.
     */
    private static double getExtraManaRegenPerSecond(ServerPlayer player, double maxMana) {
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                double manaRegen = ((Number) api.getMethod("getManaRegen", Player.class).invoke(null, player)).doubleValue();
                return Math.max(0.0, manaRegen - 5.0);
            }
            catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }

        AttributeInstance regen = player.m_21051_(AttributeRegistry.MANA_REGEN.get());
        if (regen == null || regen.m_22115_() <= 0.0) {
            return 0.0;
        }
        double bonusPercent = Math.max(0.0, regen.m_22135_() - regen.m_22115_());
        return maxMana * bonusPercent / 100.0;
    }

    /**
     * Tiers come from the health ratio: 0.81 or more gives amplifier 0 and +30% armor, 0.61 gives
     * 1 and +20%, 0.41 gives 2 and +10%, and lower removes both. For example, 14 of 20 health
     * (0.7) gives amplifier 1 and 0.20. A max health of 0 or less counts as ratio 0.
     */
    private static void updateManaArmor(ServerPlayer player, boolean equipped) {
        AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
        if (!equipped) {
            player.m_21195_(ModEffects.MANA_ARMOR.get());
            if (armor != null && armor.m_22111_(MANA_ARMOR_UUID) != null) {
                armor.m_22120_(MANA_ARMOR_UUID);
            }
            return;
        }

        float maxHealth = player.m_21233_();
        double healthRatio = maxHealth <= 0.0F ? 0.0 : player.m_21223_() / maxHealth;
        int amplifier;
        double armorMultiplier;
        if (healthRatio >= 0.81) {
            amplifier = 0;
            armorMultiplier = 0.30;
        }
        else if (healthRatio >= 0.61) {
            amplifier = 1;
            armorMultiplier = 0.20;
        }
        else if (healthRatio >= 0.41) {
            amplifier = 2;
            armorMultiplier = 0.10;
        }
        else {
            player.m_21195_(ModEffects.MANA_ARMOR.get());
            if (armor != null && armor.m_22111_(MANA_ARMOR_UUID) != null) {
                armor.m_22120_(MANA_ARMOR_UUID);
            }
            return;
        }

        MobEffectInstance current = player.m_21124_(ModEffects.MANA_ARMOR.get());
        // An instance at a different amplifier is cleared before the new one is added.
        if (current != null && current.m_19564_() != amplifier) {
            player.m_21195_(ModEffects.MANA_ARMOR.get());
        }
        // Re-added every tick with a 4-tick duration, so the effect ends soon after this method
        // stops running for the player.
        player.m_7292_(new MobEffectInstance(ModEffects.MANA_ARMOR.get(), 4, amplifier, false, false, true));
        updateModifier(armor, MANA_ARMOR_UUID, MANA_ARMOR_NAME, armorMultiplier,
                AttributeModifier.Operation.MULTIPLY_TOTAL, true);
    }

    /**
     * Spends amount and reports success. With manaunification, only a Boolean TRUE result counts,
     * and a reflective failure gives false. On MagicData it refuses rather than pay part; for
     * example, 5 mana against a cost of 5.5 fails and nothing is spent.
     */
    private static boolean consumeMana(ServerPlayer player, MagicData magic, double amount) {
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                Object result = api.getMethod("consumeMana", Player.class, double.class).invoke(null, player, amount);
                return Boolean.TRUE.equals(result);
            }
            catch (ReflectiveOperationException exception) {
                return false;
            }
        }

        if (magic.getMana() < amount) {
            return false;
        }
        magic.addMana((float) -amount);
        return true;
    }

    /**
     * Keeps at most one modifier under id. An existing one is replaced when its amount or
     * operation differs and removed when shouldExist is false. An identical one is left in place,
     * so calling this every tick makes no changes in the steady state. A null attribute is
     * ignored.
     */
    private static void updateModifier(AttributeInstance attribute, UUID id, String name, double amount,
                                       AttributeModifier.Operation operation, boolean shouldExist) {
        if (attribute == null) {
            return;
        }
        AttributeModifier old = attribute.m_22111_(id);
        if (old != null && (!shouldExist || old.m_22218_() != amount || old.m_22217_() != operation)) {
            attribute.m_22120_(id);
            old = null;
        }
        if (old == null && shouldExist) {
            attribute.m_22118_(new AttributeModifier(id, name, amount, operation));
        }
    }

    /**
     * False when the player has no Curios inventory.
     */
    private static boolean isEquipped(ServerPlayer player, Item item) {
        return CuriosApi.getCuriosInventory(player)
                .map(handler -> handler.isEquipped(item))
                .orElse(false);
    }

    /**
     * Clears the flag and the effect, then updates suppression at once so regen comes back from
     * the next tick on.
     */
    private static void deactivateBattleAura(ServerPlayer player) {
        player.getPersistentData().m_128379_(BATTLE_AURA_ACTIVE_KEY, false);
        player.m_21195_(ModEffects.BATTLE_AURA.get());
        updateManaRegenSuppression(player);
    }
}
