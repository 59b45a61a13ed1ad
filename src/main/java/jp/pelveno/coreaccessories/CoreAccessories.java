/*
 * Hooks the mod into Forge at load time: the item, effect and creative tab registers join the mod
 * event bus, the client config spec is registered, and the network messages are set up.
 */
package jp.pelveno.coreaccessories;

import jp.pelveno.coreaccessories.network.ModNetwork;
import jp.pelveno.coreaccessories.registry.ModCreativeTabs;
import jp.pelveno.coreaccessories.registry.ModEffects;
import jp.pelveno.coreaccessories.registry.ModItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point. AccessoryController, SwordQiHud and UseAccessoryKey subscribe themselves
 * through their annotations.
 */
@Mod("coreaccessories")
public final class CoreAccessories {
    public CoreAccessories() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        // Runs during mod construction, so message ids 0 and 1 exist before any connection is
        // made.
        ModNetwork.register();
    }
}
