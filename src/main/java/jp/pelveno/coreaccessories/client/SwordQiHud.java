/*
 * Draws the client Sword Qi gauge, a translucent box holding a text label and a fill bar for a
 * value from 0 to 20. setSwordQi stores the value in a static field. The overlay, registered on
 * the mod event bus, reads that field on each render and gets the anchor and offsets from
 * ClientConfig. A stored value of -1 hides the gauge.
 */
package jp.pelveno.coreaccessories.client;

import jp.pelveno.coreaccessories.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "coreaccessories", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SwordQiHud {
    /**
     * A value of -1 means the gauge is hidden. setSwordQi keeps any other value within 0..20.
     */
    private static int swordQi = -1;
    private static final IGuiOverlay OVERLAY = SwordQiHud::render;

    private SwordQiHud() {
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("sword_qi", OVERLAY);
    }

    public static void setSwordQi(int value) {
        // Any negative input becomes -1, which hides the gauge. Values above 20 are capped, so 35
        // becomes 20 and the fill never runs past its track.
        swordQi = value < 0 ? -1 : Math.min(value, 20);
    }

    private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || swordQi < 0) {
            return;
        }
        Component label = Component.m_237110_("hud.coreaccessories.sword_ki", swordQi);
        int textWidth = minecraft.f_91062_.m_92852_(label);
        // The box is at least 76 px wide; otherwise it is the label width plus 5 px padding on
        // each side, so a 90 px label gives a 100 px box.
        int width = Math.max(76, textWidth + 10);
        // 9 is the font line height
        int height = 9 + 12;
        ClientConfig.HudPosition position = ClientConfig.SWORD_QI_POSITION.get();
        int x = switch (position) {
            case TOP_LEFT, CENTER_LEFT, BOTTOM_LEFT -> 8;
            case TOP_CENTER, CENTER, BOTTOM_CENTER -> (screenWidth - width) / 2;
            case TOP_RIGHT, CENTER_RIGHT, BOTTOM_RIGHT -> screenWidth - width - 8;
        };
        x += ClientConfig.SWORD_QI_OFFSET_X.get();
        int y = switch (position) {
            case TOP_LEFT, TOP_CENTER, TOP_RIGHT -> 8;
            case CENTER_LEFT, CENTER, CENTER_RIGHT -> (screenHeight - height) / 2;
            case BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> screenHeight - height - 8;
        };
        y += ClientConfig.SWORD_QI_OFFSET_Y.get();
        // Clamping after the offset keeps the whole box on screen. On a 320 px wide screen with a
        // 76 px box, CENTER_RIGHT gives x = 236; an offsetX of 50 makes that 286, which is clamped
        // to 244.
        x = Math.max(0, Math.min(x, screenWidth - width));
        y = Math.max(0, Math.min(y, screenHeight - height));
        graphics.m_280509_(x, y, x + width, y + height, 0xA0000000);
        graphics.m_280614_(minecraft.f_91062_, label, x + 5, y + 3, 0xFFFFFFFF, false);
        int barX = x + 5;
        // bar sits below the text line (line height 9)
        int barY = y + 9 + 6;
        int barWidth = width - 10;
        graphics.m_280509_(barX, barY, barX + barWidth, barY + 3, 0xFF404040);
        // The fill length is proportional to the value. With barWidth 66 and swordQi 7, 66*7/20
        // gives 23 px. The multiply comes before the integer division so that small values are not
        // rounded to zero.
        graphics.m_280509_(barX, barY, barX + barWidth * swordQi / 20,
                barY + 3, 0xFF36D5B4);
    }
}
