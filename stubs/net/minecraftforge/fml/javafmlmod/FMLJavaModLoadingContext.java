// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext; not the real class.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Set by the stand-in game before it constructs the mod. */
    public void setModEventBus(IEventBus bus) {
        modEventBus = bus;
    }
}
