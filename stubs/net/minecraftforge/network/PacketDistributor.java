// Stand-in for Forge's net.minecraftforge.network.PacketDistributor; not the real class.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget();
    }

    /** The single-player connection has one client, so the target needs no player. */
    public static final class PacketTarget {
    }
}
