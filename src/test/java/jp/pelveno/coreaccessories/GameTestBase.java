package jp.pelveno.coreaccessories;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.standin.StandInGame;

import org.junit.jupiter.api.BeforeEach;

/** Starts a fresh level and player in the stand-in game, with the mod loaded, before each test. */
abstract class GameTestBase {
    static final String USE_KEY = "key.coreaccessories.use_accessory";
    StandInGame game;
    ServerPlayer player;

    @BeforeEach
    void startGame() {
        game = StandInGame.start(false);
        player = game.player;
    }

    void equip(RegistryObject<Item> item) {
        game.equip(item.get());
    }

    /** A short press of the use key: held one client tick, released on the next. */
    void press() {
        game.pressKey(USE_KEY, 1);
    }

    /** A long press of the use key: held 20 client ticks. */
    void hold() {
        game.pressKey(USE_KEY, 20);
    }

    float mana() {
        return game.mana().getMana();
    }

    void setMana(float mana) {
        game.mana().setMana(mana);
    }

    double value(LivingEntity entity, Attribute attribute) {
        return entity.m_21051_(attribute).m_22135_();
    }

    /** The effect's level (amplifier + 1), or 0 when the entity lacks it. */
    static int level(LivingEntity entity, RegistryObject<MobEffect> effect) {
        MobEffectInstance instance = entity.m_21124_(effect.get());
        return instance == null ? 0 : instance.m_19564_() + 1;
    }
}
