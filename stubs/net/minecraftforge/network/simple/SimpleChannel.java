// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel; not the real class. Each message
// is encoded into a buffer, decoded on the other side of the single-player connection and handled there.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Ignores the index and looks messages up by class, unlike Forge, which writes the index as
     * the packet discriminator.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    /** Sends to the client, where there is no sender. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Ignores the target and runs the handler synchronously, unlike Forge's network send.
        deliver(message, null);
    }

    /** Sends to the integrated server as the client's player. */
    public <M> void sendToServer(M message) {
        Minecraft minecraft = Minecraft.m_91087_();
        deliver(message, (ServerPlayer) minecraft.integratedServerLevel.m_46003_(minecraft.f_91074_.m_20148_()));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registered.encoder().accept(message, buffer);
        M decoded = registered.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        registered.handler().accept(decoded, () -> context);
    }
}
