// Stand-in for the game and Forge's mod loader; not the real ones. Finds the mod by its META-INF/mods.toml,
// loads it as Forge does (subscribers of both dists, as in single player), and drives one server level
// with a player, a plain mob, a tamed animal and a magic summon, plus the single-player client.
package net.minecraftforge.standin;

import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.events.SpellTeleportEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Runs server and client on one thread and all mods on one mod bus; Forge gives each mod its own
 * bus and the integrated server its own thread.
 */
public final class StandInGame {
    public static final IEventBus MOD_BUS = new IEventBus();
    public static final ForgeRegistry<CreativeModeTab> CREATIVE_TABS = new ForgeRegistry<>(Registries.f_279569_);
    public static final Map<String, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    private static final ResourceLocation UNIFIED_REGEN = new ResourceLocation("manaunification", "mana_regen");
    private static String modId;

    public final ServerLevel level = new ServerLevel();
    public final LivingEntity mob;
    public final TamableAnimal pet;
    public final LivingEntity summon;
    public ServerPlayer player;

    private StandInGame(boolean manaUnification) {
        setLoadedMods(manaUnification);
        if (manaUnification) {
            // Puts the other mod's attribute straight into the attribute registry after loading,
            // which Forge's frozen registries refuse; the null check avoids the
            // duplicate-registration error on a later start.
            if (ForgeRegistries.ATTRIBUTES.getValue(UNIFIED_REGEN) == null) {
                ForgeRegistries.ATTRIBUTES.register(UNIFIED_REGEN, new Attribute("attribute.manaunification.mana_regen", 5.0));
            }
        }
        player = join(UUID.randomUUID());
        mob = spawn(new LivingEntity(level, UUID.randomUUID()), 3.0, 0.0);
        pet = spawn(new TamableAnimal(level, UUID.randomUUID()), -3.0, 0.0);
        pet.m_21816_(player.m_20148_());
        summon = spawn(new Summon(level, player), 0.0, 3.0);
    }

    /** Loads the mod on the first call; each call gives a new level and player. */
    public static StandInGame start(boolean manaUnification) {
        if (modId == null) {
            loadMod();
        }
        return new StandInGame(manaUnification);
    }

    private static void loadMod() {
        List<Class<?>> classes = modClasses();
        Class<?> modClass = classes.stream().filter(type -> type.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class"));
        modId = modClass.getAnnotation(Mod.class).value();
        setLoadedMods(false);
        Component.loadLanguage(modId);
        AttributeRegistry.ATTRIBUTES.register(MOD_BUS);
        FMLJavaModLoadingContext.get().setModEventBus(MOD_BUS);
        try {
            modClass.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Needs an explicit modid equal to the mod's and ignores value(), whereas Forge fills
            // an empty modid with the mod's id and skips subscribers whose dists exclude the
            // running one.
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
                SUBSCRIBERS.add(type);
            }
        }
        MOD_BUS.post(new RegisterEvent(ForgeRegistries.MOB_EFFECTS));
        MOD_BUS.post(new RegisterEvent(ForgeRegistries.ATTRIBUTES));
        MOD_BUS.post(new RegisterEvent(ForgeRegistries.ITEMS));
        MOD_BUS.post(new RegisterEvent(CREATIVE_TABS));
        MOD_BUS.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        MOD_BUS.post(new RegisterGuiOverlaysEvent(OVERLAYS));
    }

    private static void setLoadedMods(boolean manaUnification) {
        // Reports a fixed mod list, not the mods found on the class path.
        Set<String> mods = new HashSet<>(Set.of(modId, "forge", "minecraft", "irons_spellbooks", "curios"));
        if (manaUnification) {
            mods.add("manaunification");
        }
        ModList.get().setLoaded(mods);
    }

    /** Every class under the class-path folder that holds META-INF/mods.toml, as FML scans a mod file. */
    private static List<Class<?>> modClasses() {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = StandInGame.class.getClassLoader();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                Path root = Path.of(tomls.nextElement().toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                        classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                    }
                }
            }
        }
        catch (IOException | URISyntaxException | ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
        return classes;
    }

    private ServerPlayer join(UUID uuid) {
        ServerPlayer joined = spawn(new ServerPlayer(level, uuid), 0.0, 0.0);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = new Player(new Level(true), uuid);
        minecraft.integratedServerLevel = level;
        minecraft.overlayMessage = null;
        return joined;
    }

    private <T extends LivingEntity> T spawn(T entity, double x, double z) {
        entity.m_6034_(x, 64.0, z);
        level.m_7967_(entity);
        return entity;
    }

    /** Server ticks, each followed by a client tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.m_8793_(() -> true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public MagicData mana() {
        return MagicData.getPlayerMagicData(player);
    }

    public void equip(Item item) {
        CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios().add(new ItemStack(item));
    }

    public void unequip(Item item) {
        CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios().removeIf(stack -> stack.m_41720_() == item);
    }

    public void hold(ItemStack stack) {
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
    }

    public void move(double dx) {
        player.m_6034_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_());
    }

    /** Holds the named key for the given client ticks, then releases it and ticks once more. */
    public void pressKey(String name, int ticks) {
        KeyMapping key = KEY_MAPPINGS.stream().filter(mapping -> mapping.m_90860_().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No key mapping " + name));
        key.m_7249_(true);
        tick(ticks);
        key.m_7249_(false);
        tick(1);
    }

    /** A melee hit: the hurt event with the player's attack damage as its amount. */
    public float attack(LivingEntity target) {
        // Posts only LivingHurtEvent and takes its amount straight off health, whereas a real hit
        // first posts LivingAttackEvent and applies armor and absorption after the hurt event.
        float damage = (float) player.m_21051_(Attributes.f_22281_).m_22135_();
        LivingHurtEvent hurt = new LivingHurtEvent(target, new DamageSource(player, player), damage);
        if (MinecraftForge.EVENT_BUS.post(hurt)) {
            return 0.0F;
        }
        target.m_21153_(target.m_21223_() - hurt.getAmount());
        return hurt.getAmount();
    }

    /** Casts a spell: the cast event, the teleport event for a teleport, then the cooldown; returns the cooldown. */
    public int castSpell(String spellId, ResourceLocation school, boolean teleports, int cooldown) {
        // A fresh unregistered spell is built per call, and no mana is checked or spent as in a
        // real cast.
        AbstractSpell spell = new AbstractSpell(spellId, new SchoolType(school)) { };
        MinecraftForge.EVENT_BUS.post(new SpellOnCastEvent(player, spellId, spell.getSchoolType()));
        if (teleports) {
            MinecraftForge.EVENT_BUS.post(new SpellTeleportEvent(spell, player));
        }
        SpellCooldownAddedEvent.Pre event = new SpellCooldownAddedEvent.Pre(spell, player, cooldown);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getEffectiveCooldown();
    }

    /** Logs the player out and back in: a new player object with the same UUID and saved data. */
    public void relog() {
        // Only the persistent data moves to the returning player, and no PlayerLoggedInEvent is
        // posted, unlike a real login.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_146870_();
        ServerPlayer returning = join(player.m_20148_());
        returning.getPersistentData().m_128391_(player.getPersistentData());
        player = returning;
    }

    public BufferedImage renderHud(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        // Draws only the mod's overlays, each with a new ForgeGui and partial tick 0, not layered
        // among vanilla HUD elements.
        for (IGuiOverlay overlay : OVERLAYS.values()) {
            overlay.render(new ForgeGui(), graphics, 0.0F, width, height);
        }
        return image;
    }

    /** A magic summon owned by the player. */
    public static final class Summon extends LivingEntity implements IMagicSummon {
        private final Entity summoner;

        Summon(Level level, Entity summoner) {
            super(level, UUID.randomUUID());
            this.summoner = summoner;
        }

        @Override
        public Entity getSummoner() {
            return summoner;
        }
    }
}
