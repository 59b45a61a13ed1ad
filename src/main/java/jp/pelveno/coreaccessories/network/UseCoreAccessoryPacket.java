/*
 * Carries the press length from UseAccessoryKey's client tick to the server, where
 * AccessoryController acts for the player who sent it, on the server thread.
 */
package jp.pelveno.coreaccessories.network;

import java.util.function.Supplier;

import jp.pelveno.coreaccessories.gameplay.AccessoryController;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: the "use accessory" key was released, after a short or a long press.
 */
public class UseCoreAccessoryPacket {
    private final boolean longPress;

    public UseCoreAccessoryPacket(boolean longPress) {
        this.longPress = longPress;
    }

    public static void encode(UseCoreAccessoryPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.longPress);
    }

    public static UseCoreAccessoryPacket decode(FriendlyByteBuf buffer) {
        return new UseCoreAccessoryPacket(buffer.readBoolean());
    }

    public static void handle(UseCoreAccessoryPacket packet, Supplier<NetworkEvent.Context> context) {
        // The sender is read before queueing and checked inside the task; when it is null, as for
        // a message handled on the client side, the press is dropped.
        ServerPlayer sender = context.get().getSender();
        context.get().enqueueWork(() -> {
            if (sender != null) {
                AccessoryController.useCoreAccessory(sender, packet.longPress);
            }
        });
        context.get().setPacketHandled(true);
    }
}
