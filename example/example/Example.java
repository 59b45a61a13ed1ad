/*
 * Runs the mod end to end in a StandInGame and prints what it did. It reads the ring's tooltip,
 * then equips five accessories one after another, pressing the use key, attacking or casting
 * spells, and prints effects, mana, health and attribute values, and it saves one HUD frame. Every
 * accessory except the last, the Stigmata Jewel, is unequipped before the next is equipped. The
 * printed readings depend on the mana resets at the ring and at the Battle Core.
 */
package example;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import jp.pelveno.coreaccessories.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInGame;

/** Loads the mod in the stand-in game, plays a few accessories and prints what the mod did. */
public final class Example {
    /**
     * The name handed to pressKey; it is the same name UseAccessoryKey gives its key mapping.
     */
    private static final String USE_KEY = "key.coreaccessories.use_accessory";

    private Example() {
    }

    public static void main(String[] args) throws IOException {
        StandInGame game = StandInGame.start(false);
        // Full mana at the start, so the ring's stances have mana to spend.
        game.mana().setMana(100.0F);
        List<Component> tooltip = new ArrayList<>();
        // The tooltip method gets a null level and a flag lambda returning false; the first line
        // it adds is the one printed below.
        ModItems.SWORD_PRINCIPLE_RING.get().m_7373_(ModItems.SWORD_PRINCIPLE_RING.get().m_7968_(), null, tooltip, () -> false);
        System.out.println("Tooltip: " + tooltip.get(0).getString());

        game.equip(ModItems.SWORD_PRINCIPLE_RING.get());
        // One tick lets the equip take effect before the effects and spell power are read.
        game.tick(1);
        System.out.println("Ring equipped: " + effects(game.player) + ", spell power "
                + game.player.m_21051_(AttributeRegistry.SPELL_POWER.get()).m_22135_());
        // Two held ticks is below UseAccessoryKey's 20-tick threshold, so a short press is sent.
        game.pressKey(USE_KEY, 2);
        System.out.println("Short press: " + effects(game.player));
        for (int i = 0; i < 20; i++) {
            game.attack(game.mob);
        }
        game.tick(5);
        System.out.println("20 hits in release, mana " + game.mana().getMana() + ", HUD frame drawn");
        // Saves a 320 by 180 frame of the HUD as PNG; main declares IOException because of this
        // write.
        ImageIO.write(game.renderHud(320, 180), "png", new File("target/sword-qi-hud.png"));
        // 25 held ticks reach the 20-tick threshold, so this sends a long press.
        game.pressKey(USE_KEY, 25);
        System.out.println("Long press: " + effects(game.player) + ", attack damage "
                + game.player.m_21051_(Attributes.f_22281_).m_22135_());
        game.unequip(ModItems.SWORD_PRINCIPLE_RING.get());

        game.equip(ModItems.DARK_SCROLL.get());
        // A one-tick hold still sends a message, because heldTicks is above 0 on release; it
        // counts as a short press.
        game.pressKey(USE_KEY, 1);
        System.out.println("Dark Scroll: " + effects(game.player));
        // A second use during the scroll's cooldown only sets the overlay message, which is
        // printed next.
        game.pressKey(USE_KEY, 1);
        System.out.println("Again: " + Minecraft.m_91087_().overlayMessage.getString());
        // attack returns the damage the hit dealt.
        System.out.println("Bare-handed hit: " + game.attack(game.mob) + " damage, then " + effects(game.player));
        game.unequip(ModItems.DARK_SCROLL.get());
        game.tick(1);

        game.equip(ModItems.BATTLE_CORE.get());
        // Mana is reset to 100 so the reading after ten ticks shows the aura's drain.
        game.mana().setMana(100.0F);
        game.pressKey(USE_KEY, 1);
        game.tick(10);
        System.out.println("Battle Core: " + effects(game.player) + ", mana " + game.mana().getMana());
        // A second press toggles the aura off before the core comes off.
        game.pressKey(USE_KEY, 1);
        game.unequip(ModItems.BATTLE_CORE.get());

        game.equip(ModItems.MANA_CONVERTER.get());
        // Health 10 leaves room for the converter to heal, paid for in mana.
        game.player.m_21153_(10.0F);
        game.tick(10);
        System.out.println("Mana Converter: health " + game.player.m_21223_() + ", mana " + game.mana().getMana()
                + ", armor " + effects(game.player));
        game.unequip(ModItems.MANA_CONVERTER.get());

        game.equip(ModItems.STIGMATA_JEWEL.get());
        // The first holy heal is cast only for its effect on the jewel's stacks; the second
        // returns the cooldown left from the 100 asked.
        game.castSpell("irons_spellbooks:greater_heal", SchoolRegistry.HOLY_RESOURCE, false, 100);
        int cooldown = game.castSpell("irons_spellbooks:heal", SchoolRegistry.HOLY_RESOURCE, false, 100);
        System.out.println("Stigmata Jewel after two heals: " + effects(game.player) + ", cooldown 100 -> " + cooldown);
    }

    /**
     * Lists every active effect as "name level", where level is amplifier + 1, so amplifier 0
     * prints 1.
     */
    private static String effects(LivingEntity entity) {
        return entity.m_21220_().stream()
                .map(instance -> name(instance) + " " + (instance.m_19564_() + 1))
                .collect(Collectors.joining(", ", "[", "]"));
    }

    /**
     * Takes the path after the colon of the effect's registry id and looks up
     * effect.coreaccessories.<path>, whatever namespace the effect came from.
     */
    private static String name(MobEffectInstance instance) {
        return Component.m_237115_("effect.coreaccessories."
                + ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_()).toString().split(":")[1]).getString();
    }
}
