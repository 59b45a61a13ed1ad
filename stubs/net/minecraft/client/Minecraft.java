// Stand-in for Minecraft's net.minecraft.client.Minecraft; not the real class. The single-player client:
// its player, font, action-bar message and the integrated server's level.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player f_91074_;
    public final Font f_91062_ = new Font();
    public Component overlayMessage;
    public ServerLevel integratedServerLevel;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
