/*
 * Checks each job of the mod against a StandInGame and the player from GameTestBase, asserting
 * exact mana, health, effect levels and attribute values. Tests drive the player through the
 * inherited helpers equip, press, hold and setMana, and read results through mana, level and
 * value. One test adds a tick listener to the global event bus; because that listener outlives the
 * test, a static UUID selects which player it acts on.
 */
package jp.pelveno.coreaccessories;

import static jp.pelveno.coreaccessories.registry.ModEffects.*;
import static jp.pelveno.coreaccessories.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.pelveno.coreaccessories.client.SwordQiHud;
import jp.pelveno.coreaccessories.client.UseAccessoryKey;
import jp.pelveno.coreaccessories.gameplay.AccessoryController;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.standin.StandInGame;

import org.junit.jupiter.api.Test;

/** One test per job in the mod's scope, each driving the mod as the stand-in game loads it. */
class AccessoryJobsTest extends GameTestBase {
    /**
     * Persistent-data key holding the ring's ki; the ring test reads it and checks that it is
     * removed on unequip.
     */
    private static final String KI_KEY = "CoreAccessoriesSwordRingKi";
    /**
     * Expected creative tab contents in order; it also lists the accessories whose tooltips are
     * checked.
     */
    private static final List<RegistryObject<Item>> TAB_ORDER = List.of(SWORD_PRINCIPLE_RING, BATTLE_CORE,
            LIFE_BALANCE, DARK_SCROLL, WATER_SCROLL, LAPLACE_FACTOR, MANA_REFINERY_CORE, MANA_CONVERTER,
            BLOOD_OFFERING_CUP, MIASMA_EATER, DIMENSION_WALKER_RING, TRI_PHASE_PROCESSOR, KINDLING,
            COLD_AROUSAL, STIGMATA_JEWEL, WOLF_BLESSING);
    /**
     * The player the extra-mana listener acts on; it is static because the listener outlives a
     * single test.
     */
    private static UUID regenTarget;

    @Test
    void loadingRegistersEverythingAndSubscribers() {
        // Only ids in the mod's namespace count: 16 items and 29 effects.
        assertEquals(16, ForgeRegistries.ITEMS.getEntries().keySet().stream()
                .filter(id -> id.toString().startsWith("coreaccessories:")).count());
        assertEquals(29, ForgeRegistries.MOB_EFFECTS.getEntries().keySet().stream()
                .filter(id -> id.toString().startsWith("coreaccessories:")).count());
        CreativeModeTab tab = StandInGame.CREATIVE_TABS.getValue(new ResourceLocation("coreaccessories", "core_accessories"));
        assertEquals(TAB_ORDER.stream().map(RegistryObject::get).toList(),
                tab.m_261235_().stream().map(ItemStack::m_41720_).toList());
        assertSame(MANA_CONVERTER.get(), tab.m_40787_().m_41720_());
        assertEquals("Core Accessories", tab.m_40786_().getString());
        assertSame(ClientConfig.SPEC, ModLoadingContext.get().getConfig(ModConfig.Type.CLIENT));
        // Index 0 assumes the use key is the first mapping registered; its default key code 82 is
        // compared by value.
        KeyMapping key = StandInGame.KEY_MAPPINGS.get(0);
        assertEquals(List.of(USE_KEY, "key.categories.coreaccessories", 82),
                List.of(key.m_90860_(), key.m_90858_(), key.defaultKey()));
        assertTrue(StandInGame.OVERLAYS.containsKey("sword_qi"));
        assertTrue(StandInGame.SUBSCRIBERS.containsAll(List.of(AccessoryController.class, SwordQiHud.class,
                UseAccessoryKey.class, UseAccessoryKey.Registration.class)));
    }

    /**
     * Each accessory adds exactly one line; a line still starting with "tooltip." means its key
     * had no translation and the raw key was shown.
     */
    @Test
    void everyAccessoryShowsItsTooltipText() {
        for (RegistryObject<Item> item : TAB_ORDER) {
            List<Component> tooltip = new ArrayList<>();
            item.get().m_7373_(item.get().m_7968_(), null, tooltip, () -> false);
            assertEquals(1, tooltip.size());
            assertFalse(tooltip.get(0).getString().startsWith("tooltip."), item.getId().toString());
        }
    }

    /**
     * With both equipped, the press triggers the Blood Offering Cup (health 10, Bloodied 1) and
     * not the Battle Core's aura.
     */
    @Test
    void useKeyReachesTheServerAndTheFirstEquippedAccessoryActs() {
        equip(BATTLE_CORE);
        equip(BLOOD_OFFERING_CUP);
        setMana(50.0F);
        press();
        assertEquals(10.0F, player.m_21223_());
        assertEquals(1, level(player, BLOODIED));
        assertEquals(0, level(player, BATTLE_AURA));
    }

    /**
     * Follows the ring through absorption, release and Absolute, then checks that unequipping
     * clears the stance and the stored ki.
     */
    @Test
    void swordPrincipleRingStancesKiAndAbsolute() {
        equip(SWORD_PRINCIPLE_RING);
        game.tick(1);
        assertEquals(1, level(player, SWORD_ABSORPTION));
        assertEquals(0.4, value(player, AttributeRegistry.FIRE_SPELL_POWER.get()), 1e-9);
        press();
        assertEquals(1, level(player, SWORD_ABSORPTION), "no mana keeps absorption");
        setMana(50.0F);
        // In absorption one hit turns 50 mana into 60, a gain of 10.
        game.attack(game.mob);
        assertEquals(60.0F, mana(), 1e-4);
        // With mana available, the press switches to release, which costs 1 mana on the next tick:
        // 60 → 59.
        press();
        assertEquals(1, level(player, SWORD_RELEASE));
        game.tick(1);
        assertEquals(59.0F, mana(), 1e-4);
        // 25 hits leave 20 ki stored, enough for the long press that follows.
        for (int i = 0; i < 25; i++) {
            game.attack(game.mob);
        }
        assertEquals(20, player.getPersistentData().m_128451_(KI_KEY));
        hold();
        assertEquals(1, level(player, SWORD_ABSOLUTE));
        // Mana reads 38 after entering Absolute.
        assertEquals(38.0F, mana(), 1e-4);
        // From 1 mana one tick drains to zero, which ends Absolute and falls back to absorption.
        setMana(1.0F);
        game.tick(1);
        assertEquals(1, level(player, SWORD_ABSORPTION), "absolute ends at 0 mana");
        game.unequip(SWORD_PRINCIPLE_RING.get());
        game.tick(1);
        assertEquals(0, level(player, SWORD_ABSORPTION));
        assertFalse(player.getPersistentData().m_128441_(KI_KEY));
        // With the ring off, spell power is back to its base of 1.0.
        assertEquals(1.0, value(player, AttributeRegistry.SPELL_POWER.get()), 1e-9);
    }

    @Test
    void swordQiHudShowsTheSyncedKiAndHidesWithoutTheRing() {
        equip(SWORD_PRINCIPLE_RING);
        // Ki is written straight into persistent data; the five ticks let the value reach the HUD
        // through SwordQiSyncPacket.
        player.getPersistentData().m_128405_(KI_KEY, 10);
        game.tick(5);
        BufferedImage frame = game.renderHud(320, 180);
        // CENTER_RIGHT: the panel ends 8 px from the right edge, centred vertically.
        assertNotEquals(0, frame.getRGB(320 - 8 - 1, 90) >>> 24);
        // getRGB returns ARGB, so >>> 24 keeps the alpha byte; x = 311 is the panel's last column
        // and x = 312 the first column of the bare margin.
        assertEquals(0, frame.getRGB(320 - 8, 90) >>> 24);
        game.unequip(SWORD_PRINCIPLE_RING.get());
        game.tick(5);
        // Without the ring the synced value is -1 and nothing is drawn at that column.
        assertEquals(0, game.renderHud(320, 180).getRGB(320 - 8 - 1, 90) >>> 24);
    }

    @Test
    void triPhaseProcessorOverdriveNeedsMoreThanHalfAndEndsAtZero() {
        equip(TRI_PHASE_PROCESSOR);
        setMana(50.0F);
        // 50 of 100 is exactly half, not more than half, so Overdrive does not start.
        press();
        assertEquals(0, level(player, OVERDRIVE));
        setMana(60.0F);
        // At 60 Overdrive starts; the next tick drains 1 (60 → 59) and attack speed reads 4 × 1.5
        // = 6.
        press();
        game.tick(1);
        assertEquals(1, level(player, OVERDRIVE));
        assertEquals(59.0F, mana(), 1e-4);
        assertEquals(6.0, value(player, Attributes.f_22283_), 1e-9);
        setMana(2.0F);
        // From 2 mana, three ticks end at 0 and not −1, and Overdrive ends there.
        game.tick(3);
        assertEquals(0.0F, mana());
        assertEquals(0, level(player, OVERDRIVE));
    }

    @Test
    void bloodOfferingCupTradesHealthForManaAndStacksBloodied() {
        equip(BLOOD_OFFERING_CUP);
        // The first trade leaves health at 10 and mana at 10.
        press();
        assertEquals(10.0F, player.m_21223_());
        assertEquals(10.0F, mana(), 1e-4);
        press();
        assertEquals(10.0F, player.m_21223_(), "10 health is below the 11 needed");
        // Back at 20 health the trade works again, and Bloodied stacks to level 2.
        player.m_21153_(20.0F);
        press();
        assertEquals(2, level(player, BLOODIED));
    }

    @Test
    void lifeBalanceSpendsFullManaForInternalArmorAndHealing() {
        // Armor is set to 12.4 and max mana lowered by 50 to 50, so full mana here means 50.
        player.m_21051_(Attributes.f_22284_).m_22118_(new AttributeModifier(UUID.randomUUID(), "test armor",
                12.4, AttributeModifier.Operation.ADDITION));
        player.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22118_(new AttributeModifier(UUID.randomUUID(),
                "test max mana", -50.0, AttributeModifier.Operation.ADDITION));
        equip(LIFE_BALANCE);
        player.m_21153_(5.0F);
        setMana(49.0F);
        press();
        assertEquals(0, level(player, INTERNAL_ARMOR), "needs full mana");
        setMana(50.0F);
        // At 50 all mana is spent; Internal Armor reaches level 12, the whole part of the 12.4
        // armor, and adds 12 for 24.4, while health goes 5 → 15.
        press();
        assertEquals(0.0F, mana());
        assertEquals(12, level(player, INTERNAL_ARMOR));
        assertEquals(24.4, value(player, Attributes.f_22284_), 1e-9);
        assertEquals(15.0F, player.m_21223_(), 1e-4);
    }

    @Test
    void darkScrollGrantsAnkokuKyodaThenCoolsDownAndAHitDealsTheirDamageThenClearsThem() {
        equip(DARK_SCROLL);
        game.hold(new ItemStack(SWORD_PRINCIPLE_RING.get()));
        press();
        assertEquals(0, level(player, ANKOKU_KYODA), "bare hand only");
        // ItemStack.f_41583_ leaves the hand empty, which the scroll requires.
        game.hold(ItemStack.f_41583_);
        press();
        assertEquals(1, level(player, ANKOKU_KYODA));
        assertEquals(1, level(player, ICHIGEKI_KATA));
        // Pressing during the cooldown shows a 20 s notice instead of granting anything.
        press();
        assertEquals("Scroll recharging: 20 s", Minecraft.m_91087_().overlayMessage.getString());
        // The bare-handed hit deals 30 while both effects are up, and it clears both.
        assertEquals(30.0F, game.attack(game.mob), 1e-4);
        assertEquals(0, level(player, ICHIGEKI_KATA));
        assertEquals(0, level(player, ANKOKU_KYODA));
        // On the next tick Ichigeki Kata returns, but Ankoku Kyoda does not.
        game.tick(1);
        assertEquals(1, level(player, ICHIGEKI_KATA));
        assertEquals(0, level(player, ANKOKU_KYODA), "used up by the hit");
        // 400 ticks are 20 s at 20 ticks a second, the length the notice gave.
        game.tick(400);
        press();
        assertEquals(1, level(player, ANKOKU_KYODA), "ready again after the cooldown");
        // 100 ticks are 5 s.
        game.tick(100);
        assertEquals(0, level(player, ANKOKU_KYODA), "lasts 5 s");
    }

    @Test
    void waterScrollSuiryuRendaMarksEachBareHandedHitUpToLevelTen() {
        equip(WATER_SCROLL);
        press();
        assertEquals(1, level(player, SUIRYU_RENDA));
        assertEquals(1, level(player, RENGEKI_KATA));
        // The marked hit deals 10 and uses up Rengeki Kata, leaving Suiryu Renda.
        assertEquals(10.0F, game.attack(game.mob), 1e-4);
        assertEquals(0, level(player, RENGEKI_KATA));
        assertEquals(1, level(player, SUIRYU_RENDA), "the hit leaves the buff on");
        assertEquals(1, level(game.mob, WEAKNESS_EXPOSURE));
        // Eleven more hits would make 12 marks, yet the mark stays at level 10.
        for (int i = 0; i < 11; i++) {
            game.attack(game.mob);
        }
        assertEquals(10, level(game.mob, WEAKNESS_EXPOSURE));
        press();
        assertNotNull(Minecraft.m_91087_().overlayMessage, "same cooldown as the dark scroll");
    }

    @Test
    void battleCoreAuraTogglesDrainsAndEndsWhenTheCoreComesOff() {
        equip(BATTLE_CORE);
        setMana(30.0F);
        press();
        game.tick(1);
        assertEquals(1, level(player, BATTLE_AURA));
        // Level 1 aura on a base attack damage of 1.0 gives 1.0 × 1.3.
        assertEquals(1.3, value(player, Attributes.f_22281_), 1e-9);
        game.tick(2);
        // Three ticks of aura at 1 mana each: 30 → 27.
        assertEquals(27.0F, mana(), 1e-4);
        // Pressing again toggles the aura off.
        press();
        assertEquals(0, level(player, BATTLE_AURA));
        setMana(30.0F);
        press();
        game.tick(1);
        assertEquals(1, level(player, BATTLE_AURA));
        // Taking the core off ends the aura by the next tick.
        game.unequip(BATTLE_CORE.get());
        game.tick(1);
        assertEquals(0, level(player, BATTLE_AURA));
    }

    @Test
    void laplaceFactorRaisesManaAndRegenWhileWorn() {
        equip(LAPLACE_FACTOR);
        game.tick(6);
        // While worn, max mana goes 100 → 150 and regen goes 1 → 2; mana reads 1.5 after six
        // ticks.
        assertEquals(150.0, value(player, AttributeRegistry.MAX_MANA.get()), 1e-9);
        assertEquals(2.0, value(player, AttributeRegistry.MANA_REGEN.get()), 1e-9);
        assertEquals(1.5F, mana(), 1e-4);
        game.unequip(LAPLACE_FACTOR.get());
        game.tick(6);
        // After removal max mana is back to 100, and mana stays 1.5 across the next six ticks.
        assertEquals(100.0, value(player, AttributeRegistry.MAX_MANA.get()), 1e-9);
        assertEquals(1.5F, mana(), 1e-4);
    }

    @Test
    void manaConverterHealsForManaEveryFiveTicksAndGrantsManaArmor() {
        player.m_21051_(Attributes.f_22284_).m_22118_(new AttributeModifier(UUID.randomUUID(), "test armor",
                10.0, AttributeModifier.Operation.ADDITION));
        equip(MANA_CONVERTER);
        setMana(100.0F);
        player.m_21153_(10.0F);
        game.tick(1);
        // The first tick heals 10 → 10.4 for 11 mana (100 → 89), and Mana Armor at level 3 moves
        // armor from 10 to 11.
        assertEquals(10.4F, player.m_21223_(), 1e-4);
        assertEquals(89.0F, mana(), 1e-4);
        assertEquals(3, level(player, MANA_ARMOR));
        assertEquals(11.0, value(player, Attributes.f_22284_), 1e-9);
        // Four more ticks bring no heal; the next one arrives on the sixth tick: 10.4 → 10.8.
        game.tick(4);
        assertEquals(10.4F, player.m_21223_(), 1e-4);
        game.tick(1);
        assertEquals(10.8F, player.m_21223_(), 1e-4);
    }

    @Test
    void manaRefineryCoreRestoresRefinesAndChargesHits() {
        equip(MANA_REFINERY_CORE);
        setMana(39.0F);
        game.tick(2);
        // Two ticks take mana from 39 to 40, and with a bare hand the weak dormant tier gives
        // ×1.15 attack damage.
        assertEquals(40.0F, mana(), 1e-4);
        assertEquals(1, level(player, REFINEMENT_DORMANT_WEAK), "bare hand is the fast class");
        assertEquals(1.15, value(player, Attributes.f_22281_), 1e-9);
        game.attack(game.mob);
        // A hit costs 15 mana: 40 → 25.
        assertEquals(25.0F, mana(), 1e-4);
        setMana(80.0F);
        // At 80 mana the dormant tier gives way to the extreme tier on the next tick.
        game.tick(1);
        assertEquals(0, level(player, REFINEMENT_DORMANT_WEAK));
        assertEquals(1, level(player, REFINEMENT_EXTREME_WEAK));
    }

    @Test
    void miasmaEaterFeedsOnPoisonedEntitiesNearby() {
        equip(MIASMA_EATER);
        // Both nearby entities get poison for 200 ticks; after ten ticks the player has Miasma
        // Devour level 2 and 2 mana.
        game.mob.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0, false, true, true));
        game.pet.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0, false, true, true));
        game.tick(10);
        assertEquals(2, level(player, MIASMA_DEVOUR));
        assertEquals(2.0F, mana(), 1e-4);
    }

    @Test
    void coldArousalStacksStillnessWhileStandingStill() {
        equip(COLD_AROUSAL);
        // 21 ticks standing still reach Stillness level 2.
        game.tick(21);
        assertEquals(2, level(player, STILLNESS));
        // Fifteen ticks of moving 1.0 each bring Stillness back to 0.
        for (int i = 0; i < 15; i++) {
            game.move(1.0);
            game.tick(1);
        }
        assertEquals(0, level(player, STILLNESS), "moving resets the count and the stacks lapse");
    }

    @Test
    void wolfBlessingCountsOwnedAlliesAndSharesTheResonance() {
        equip(WOLF_BLESSING);
        // The pet and the summon make two allies, so the player and both allies get level 2; the
        // hostile mob gets none.
        game.tick(1);
        assertEquals(2, level(player, MASTER_SERVANT_RESONANCE));
        assertEquals(2, level(game.pet, MASTER_SERVANT_RESONANCE));
        assertEquals(2, level(game.summon, MASTER_SERVANT_RESONANCE));
        assertEquals(0, level(game.mob, MASTER_SERVANT_RESONANCE));
    }

    @Test
    void dimensionWalkerRingStacksVoidResonanceOnEnderTeleports() {
        equip(DIMENSION_WALKER_RING);
        // A fire spell adds no Void Resonance, while four ender teleports leave it at level 3.
        game.castSpell("irons_spellbooks:firebolt", SchoolRegistry.FIRE_RESOURCE, true, 20);
        assertEquals(0, level(player, VOID_RESONANCE));
        for (int i = 0; i < 4; i++) {
            game.castSpell("irons_spellbooks:teleport", SchoolRegistry.ENDER_RESOURCE, true, 20);
        }
        assertEquals(3, level(player, VOID_RESONANCE));
    }

    @Test
    void kindlingStacksWildfireOnFireSpells() {
        equip(KINDLING);
        // Eleven fire casts leave Wildfire at level 10.
        for (int i = 0; i < 11; i++) {
            game.castSpell("irons_spellbooks:firebolt", SchoolRegistry.FIRE_RESOURCE, false, 20);
        }
        assertEquals(10, level(player, WILDFIRE));
    }

    @Test
    void stigmataJewelStacksWrathAndFaithAndFaithShortensCooldowns() {
        equip(STIGMATA_JEWEL);
        player.m_21153_(10.0F);
        // The angel_wing cast gives Divine Wrath 1 and no Faith.
        game.castSpell("irons_spellbooks:angel_wing", SchoolRegistry.HOLY_RESOURCE, false, 100);
        assertEquals(1, level(player, DIVINE_WRATH));
        assertEquals(0, level(player, FAITH));
        game.castSpell("irons_spellbooks:heal", SchoolRegistry.HOLY_RESOURCE, false, 100);
        game.castSpell("Other:Greater_Heal", SchoolRegistry.HOLY_RESOURCE, false, 100);
        // After the two heal casts health is 14 (from 10), and the next heal's cooldown of 100
        // comes back as 73.
        assertEquals(14.0F, player.m_21223_(), 1e-4);
        assertEquals(73, game.castSpell("irons_spellbooks:heal", SchoolRegistry.HOLY_RESOURCE, false, 100));
    }

    @Test
    void regenIsSuppressedAndManaGainedMidTickIsTakenBack() {
        // The listener is added only while regenTarget is null; later runs keep it and only change
        // its target.
        if (regenTarget == null) {
            MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.PlayerTickEvent.class, event -> {
                if (event.phase == TickEvent.Phase.END && event.player.m_20148_().equals(regenTarget)) {
                    // Adds 5 mana at the end of each tick for the target player, on top of the
                    // mod's own handling.
                    MagicData.getPlayerMagicData(event.player).addMana(5.0F);
                }
            });
        }
        regenTarget = player.m_20148_();
        equip(SWORD_PRINCIPLE_RING);
        game.tick(3);
        // While the ring is worn, regen is 0 and the listener's mana is taken back, so mana stays
        // 0.
        assertEquals(0.0, value(player, AttributeRegistry.MANA_REGEN.get()), 1e-9);
        assertEquals(0.0F, mana());
        game.unequip(SWORD_PRINCIPLE_RING.get());
        game.tick(2);
        assertEquals(1.0, value(player, AttributeRegistry.MANA_REGEN.get()), 1e-9);
        // With the ring off, regen is back to 1.0 and two ticks of the listener give 5 + 5 = 10.
        assertEquals(10.0F, mana(), 1e-4);
        // A non-null value keeps a later run from adding a second listener.
        regenTarget = new UUID(0, 0);
    }

    @Test
    void manaUnificationCarriesReadsCostsAndRegen() {
        // Starts a separate game with true and replaces both inherited fields, so this test's
        // player has the manaunification:mana_regen attribute looked up below.
        game = StandInGame.start(true);
        player = game.player;
        ResourceLocation unifiedRegenId = new ResourceLocation("manaunification", "mana_regen");
        player.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(unifiedRegenId)).m_22118_(new AttributeModifier(
                UUID.randomUUID(), "test regen", 20.0, AttributeModifier.Operation.ADDITION));
        equip(MANA_CONVERTER);
        setMana(100.0F);
        player.m_21153_(10.0F);
        game.tick(1);
        assertEquals(84.0F, mana(), 1e-4, "10 + 1% + (25 - 5) regen over 5 ticks");
        equip(SWORD_PRINCIPLE_RING);
        game.tick(1);
        // Wearing the ring also forces the unified regen attribute to 0.
        assertEquals(0.0, value(player, ForgeRegistries.ATTRIBUTES.getValue(unifiedRegenId)), 1e-9);
    }

    @Test
    void logoutDropsThePerPlayerTickRecord() {
        game.tick(1);
        // After a relog, the new player still gets Laplace's 150 max mana after one tick, so the
        // old player's tick record does not block it.
        game.relog();
        equip(LAPLACE_FACTOR);
        game.tick(1);
        assertEquals(150.0, value(game.player, AttributeRegistry.MAX_MANA.get()), 1e-9);
    }
}
