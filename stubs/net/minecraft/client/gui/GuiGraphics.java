// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics; not the real class. Paints into an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
    }

    /** fill: corners in any order, ARGB colour blended over what is there. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString: text in a 9-pixel line whose top is y; returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text.getString(), x, y + 7);
        return x + font.m_92852_(text);
    }
}
