// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer; not the real class. Action-bar
// messages go to the single-player client's overlay.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) {
            Minecraft.m_91087_().overlayMessage = message;
        }
    }
}
