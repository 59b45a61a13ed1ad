package jp.pelveno.coreaccessories;

import static jp.pelveno.coreaccessories.registry.ModEffects.*;
import static jp.pelveno.coreaccessories.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.awt.image.BufferedImage;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The rules, branches and refusals that the accessories' jobs rest on. */
class AccessoryRulesTest extends GameTestBase {
    private static final String DARK_READY_KEY = "CoreAccessoriesDarkScrollReadyTime";

    @Test
    void scrollCooldownRoundsSecondsUpAndTreatsImpossibleReadyTimesAsReady() {
        equip(DARK_SCROLL);
        // A press runs two server ticks before the server handles it.
        long handledAt = game.level.m_46467_() + 2;
        // Ready 21 ticks after the handling tick; 21/20 s rounds up, so the message reads 2 s.
        player.getPersistentData().m_128356_(DARK_READY_KEY, handledAt + 21);
        press();
        assertEquals("Scroll recharging: 2 s", Minecraft.m_91087_().overlayMessage.getString());
        // The first press moved time on two ticks, so handling now falls at handledAt + 2; exactly
        // 20 ticks left reads 1 s, not 2.
        player.getPersistentData().m_128356_(DARK_READY_KEY, handledAt + 2 + 20);
        press();
        assertEquals("Scroll recharging: 1 s", Minecraft.m_91087_().overlayMessage.getString());
        assertEquals(0, level(player, ANKOKU_KYODA));
        // After two presses, handling falls at handledAt + 4; a ready time 401 ticks past that
        // counts as impossible, so the press fires the scroll instead of counting down.
        player.getPersistentData().m_128356_(DARK_READY_KEY, handledAt + 4 + 401);
        press();
        assertEquals(1, level(player, ANKOKU_KYODA));
    }

    @Test
    void weaponSpeedClassPicksTheWeakBaseOrStrongRefinement() {
        equip(MANA_REFINERY_CORE);
        setMana(40.0F);
        // All three weapons carry only f_22283_ modifiers and differ in operation: addition alone,
        // then with MULTIPLY_BASE, then with MULTIPLY_TOTAL, giving the weak, base and strong
        // classes.
        game.hold(weapon(ImmutableMultimap.of(Attributes.f_22283_, modifier(-2.4, AttributeModifier.Operation.ADDITION))));
        game.tick(1);
        assertEquals(1, level(player, REFINEMENT_DORMANT_WEAK));
        game.hold(weapon(ImmutableMultimap.of(Attributes.f_22283_, modifier(-2.0, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, modifier(-0.5, AttributeModifier.Operation.MULTIPLY_BASE))));
        game.tick(1);
        assertEquals(0, level(player, REFINEMENT_DORMANT_WEAK));
        assertEquals(1, level(player, REFINEMENT_DORMANT));
        game.hold(weapon(ImmutableMultimap.of(Attributes.f_22283_, modifier(-3.0, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, modifier(-0.5, AttributeModifier.Operation.MULTIPLY_TOTAL))));
        game.tick(1);
        assertEquals(1, level(player, REFINEMENT_DORMANT_STRONG));
        assertEquals(1.25, value(player, Attributes.f_22281_), 1e-9);
        // MAX_MANA is registered with a default of 100, so 40 mana was exactly 40% and 30 is 30%,
        // which falls to stage 0.
        setMana(30.0F);
        game.tick(1);
        assertEquals(0, level(player, REFINEMENT_DORMANT_STRONG), "below 40% mana is stage 0");
    }

    @Test
    void battleAuraRefusesUnderThirtyManaAndEndsBelowFive() {
        equip(BATTLE_CORE);
        setMana(29.0F);
        press();
        game.tick(1);
        assertEquals(0, level(player, BATTLE_AURA));
        setMana(30.0F);
        press();
        game.tick(1);
        assertEquals(1, level(player, BATTLE_AURA));
        // One tick's drain of one mana takes 5.5 to 4.5, under 5, so the aura ends that same tick
        // and the next tick drains nothing.
        setMana(5.5F);
        game.tick(1);
        assertEquals(0, level(player, BATTLE_AURA));
        game.tick(1);
        assertEquals(4.5F, mana(), 1e-4, "the aura is off and drains no more");
    }

    @Test
    void swordRingNormalisesStancesAndRefusesAbsoluteWithoutFullKi() {
        equip(SWORD_PRINCIPLE_RING);
        player.getPersistentData().m_128359_("CoreAccessoriesSwordRingStance", "bogus");
        game.tick(1);
        assertEquals("absorption", player.getPersistentData().m_128461_("CoreAccessoriesSwordRingStance"));
        assertEquals(1, level(player, SWORD_ABSORPTION));
        setMana(100.0F);
        press();
        // The press switches stance; dropping mana to 0.5 before the next tick forces the fallback
        // to absorption.
        setMana(0.5F);
        game.tick(1);
        assertEquals(1, level(player, SWORD_ABSORPTION), "release falls back when mana runs out");
        assertEquals(0, level(player, SWORD_RELEASE));
        // Ki sits in persistent data as an int; 19 is one short of the 20 that a 20-tick hold
        // needs to enter the absolute stance.
        player.getPersistentData().m_128405_("CoreAccessoriesSwordRingKi", 19);
        setMana(100.0F);
        hold();
        assertEquals(0, level(player, SWORD_ABSOLUTE));
        player.getPersistentData().m_128405_("CoreAccessoriesSwordRingKi", 20);
        hold();
        press();
        assertEquals(1, level(player, SWORD_ABSOLUTE), "a short press does not leave the absolute stance");
    }

    @Test
    void manaArmorFollowsTheHealthBand() {
        // A 10-point f_22284_ modifier sets a baseline that the band-0 assert reads back, so the
        // effect's share shows as the difference: 3 at level 1, 2 at level 2.
        player.m_21051_(Attributes.f_22284_).m_22118_(modifier(10.0, AttributeModifier.Operation.ADDITION));
        equip(MANA_CONVERTER);
        setMana(100.0F);
        player.m_21153_(18.0F);
        game.tick(1);
        assertEquals(1, level(player, MANA_ARMOR));
        assertEquals(13.0, value(player, Attributes.f_22284_), 1e-9);
        player.m_21153_(13.0F);
        game.tick(1);
        assertEquals(2, level(player, MANA_ARMOR), "a band change replaces the higher level");
        assertEquals(12.0, value(player, Attributes.f_22284_), 1e-9);
        player.m_21153_(6.0F);
        game.tick(1);
        assertEquals(0, level(player, MANA_ARMOR));
        assertEquals(10.0, value(player, Attributes.f_22284_), 1e-9);
        player.m_21153_(19.5F);
        setMana(50.0F);
        game.tick(10);
        assertEquals(50.0F, mana(), 1e-4, "no conversion at 95% health or more");
    }

    @Test
    void lifeBalanceWithoutArmorGivesLevelOne() {
        // Each test gets a fresh player, so the f_22284_ modifier added in the mana-armor test is
        // absent here.
        equip(LIFE_BALANCE);
        setMana(100.0F);
        press();
        assertEquals(1, level(player, INTERNAL_ARMOR));
    }

    @Test
    void miasmaPausesWhileADrainRunsAndEndsWithNoPoisonNearby() {
        equip(MIASMA_EATER);
        equip(BATTLE_CORE);
        setMana(50.0F);
        // The effect lasts 15 ticks; the press's two plus the 8 and 10 run afterwards make 20, so
        // by the last assert the mob no longer has it.
        game.mob.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 15, 0, false, true, true));
        press();
        game.tick(8);
        assertEquals(1, level(player, MIASMA_DEVOUR));
        // 50 minus eight ticks at one mana each is 42, so no restore was added while the aura
        // drained.
        assertEquals(42.0F, mana(), 1e-4, "eight ticks of aura drain, no miasma restore on tick 10");
        game.tick(10);
        assertEquals(0, level(player, MIASMA_DEVOUR));
    }

    @Test
    void hudStaysOnASmallScreenAndFollowsItsAnchorAndOffsets() {
        equip(SWORD_PRINCIPLE_RING);
        game.tick(5);
        // The unsigned shift keeps only the ARGB alpha byte; nonzero at 0,0 of a 40 by 15 frame
        // shows the HUD is kept on a screen that small.
        assertNotEquals(0, game.renderHud(40, 15).getRGB(0, 0) >>> 24);
        ClientConfig.SWORD_QI_POSITION.set(ClientConfig.HudPosition.TOP_LEFT);
        ClientConfig.SWORD_QI_OFFSET_X.set(10);
        ClientConfig.SWORD_QI_OFFSET_Y.set(10);
        try {
            BufferedImage frame = game.renderHud(320, 180);
            assertNotEquals(0, frame.getRGB(18, 18) >>> 24);
            assertEquals(0, frame.getRGB(17, 17) >>> 24);
        }
        finally {
            // The config values are static, so this restores CENTER_RIGHT and zero offsets even
            // when an assert throws, keeping them from leaking into later tests.
            ClientConfig.SWORD_QI_POSITION.set(ClientConfig.HudPosition.CENTER_RIGHT);
            ClientConfig.SWORD_QI_OFFSET_X.set(0);
            ClientConfig.SWORD_QI_OFFSET_Y.set(0);
        }
    }

    @Test
    void useKeySendsNothingWithoutAPlayerInTheGame() {
        equip(BATTLE_CORE);
        setMana(50.0F);
        // 50 mana clears the aura's 30 threshold, so level 0 below comes from the cleared client
        // player field.
        Minecraft.m_91087_().f_91074_ = null;
        press();
        game.tick(1);
        assertEquals(0, level(player, BATTLE_AURA));
    }

    private static AttributeModifier modifier(double amount, AttributeModifier.Operation operation) {
        return new AttributeModifier(UUID.randomUUID(), "test", amount, operation);
    }

    /**
     * The anonymous item hands back the same map for every slot argument, so the held stack
     * reports exactly these modifiers.
     */
    private static ItemStack weapon(Multimap<Attribute, AttributeModifier> modifiers) {
        return new ItemStack(new Item(new Item.Properties()) {
            @Override
            public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
                return modifiers;
            }
        });
    }
}
