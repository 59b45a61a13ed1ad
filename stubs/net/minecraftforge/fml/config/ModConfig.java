// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig; not the real class.
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private ModConfig() {
    }
}
