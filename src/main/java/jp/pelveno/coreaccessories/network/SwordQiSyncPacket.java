/*
 * Carries one int from server to client and hands it to SwordQiHud on the client's game thread.
 */
package jp.pelveno.coreaccessories.network;

import java.util.function.Supplier;

import jp.pelveno.coreaccessories.client.SwordQiHud;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the ki for the Sword Qi HUD, or -1 when the ring is not equipped.
 */
public class SwordQiSyncPacket {
    private final int swordQi;

    public SwordQiSyncPacket(int swordQi) {
        this.swordQi = swordQi;
    }

    public static void encode(SwordQiSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.swordQi);
    }

    public static SwordQiSyncPacket decode(FriendlyByteBuf buffer) {
        return new SwordQiSyncPacket(buffer.readInt());
    }

    public static void handle(SwordQiSyncPacket packet, Supplier<NetworkEvent.Context> context) {
        // Handlers run on the network thread, so enqueueWork defers the HUD update to the game
        // thread; setPacketHandled marks the message as consumed.
        context.get().enqueueWork(() -> SwordQiHud.setSwordQi(packet.swordQi));
        context.get().setPacketHandled(true);
    }
}
