// Stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui; not the real class.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
