// Stand-in for Minecraft's net.minecraft.client.gui.Font; not the real class. Measures with an AWT font.
package net.minecraft.client.gui;

import java.awt.Canvas;
import java.awt.FontMetrics;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92710_ = 9;
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics = new Canvas().getFontMetrics(awtFont);

    public int m_92852_(Component text) {
        return metrics.stringWidth(text.getString());
    }
}
