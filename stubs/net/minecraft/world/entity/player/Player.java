// Stand-in for Minecraft's net.minecraft.world.entity.player.Player; not the real class. Its tick posts
// Forge's START and END player tick events around the entity tick, as Forge does.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    public Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    /** playSound: sounds are not played by the stand-in. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
