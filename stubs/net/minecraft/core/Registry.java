// Stand-in for Minecraft's net.minecraft.core.Registry; not the real interface, only a type marker here.
package net.minecraft.core;

public interface Registry<T> {
}
