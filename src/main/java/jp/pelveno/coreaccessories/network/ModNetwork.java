/*
 * Opens the mod's single network channel and registers its two messages, one for each direction;
 * CoreAccessories calls register at load.
 */
package jp.pelveno.coreaccessories.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance checks require the remote version to equal "1" exactly, so a peer reporting
     * any other version string is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("coreaccessories", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private ModNetwork() {
    }

    /**
     * Message ids are part of the protocol; a new message takes the next id.
     */
    public static void register() {
        // The ids are what go over the wire; swapping 0 and 1 would make each side decode the
        // other's message.
        CHANNEL.registerMessage(0, SwordQiSyncPacket.class, SwordQiSyncPacket::encode,
                SwordQiSyncPacket::decode, SwordQiSyncPacket::handle);
        CHANNEL.registerMessage(1, UseCoreAccessoryPacket.class, UseCoreAccessoryPacket::encode,
                UseCoreAccessoryPacket::decode, UseCoreAccessoryPacket::handle);
    }
}
