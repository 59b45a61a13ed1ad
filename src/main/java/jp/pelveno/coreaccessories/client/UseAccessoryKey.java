package jp.pelveno.coreaccessories.client;

import jp.pelveno.coreaccessories.network.ModNetwork;
import jp.pelveno.coreaccessories.network.UseCoreAccessoryPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The "use accessory" key. Each press sends one message on release: held for fewer than 20 client
 * ticks it is a short press, 20 or more a long press.
 */
@Mod.EventBusSubscriber(modid = "coreaccessories", value = Dist.CLIENT)
public final class UseAccessoryKey {
    /** GLFW key code of R. */
    private static final int KEY_R = 82;
    private static final int LONG_PRESS_TICKS = 20;
    public static final KeyMapping USE_ACCESSORY =
            new KeyMapping("key.coreaccessories.use_accessory", KEY_R, "key.categories.coreaccessories");
    private static int heldTicks;

    private UseAccessoryKey() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // A click that came and went between two ticks still counts as a short press.
        boolean clicked = false;
        while (USE_ACCESSORY.m_90859_()) {
            clicked = true;
        }
        if (Minecraft.m_91087_().f_91074_ == null) {
            heldTicks = 0;
            return;
        }
        if (USE_ACCESSORY.m_90857_()) {
            heldTicks++;
            return;
        }
        if (heldTicks > 0 || clicked) {
            ModNetwork.CHANNEL.sendToServer(new UseCoreAccessoryPacket(heldTicks >= LONG_PRESS_TICKS));
        }
        heldTicks = 0;
    }

    /** Key mappings register on the mod bus. */
    @Mod.EventBusSubscriber(modid = "coreaccessories", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(USE_ACCESSORY);
        }
    }
}
