// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent; not the real class. Sounds are not played.
package net.minecraft.sounds;

public class SoundEvent {
}
