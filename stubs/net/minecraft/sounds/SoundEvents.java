// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents; not the real class.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    private static final SoundEvent AMETHYST_CHIME = new SoundEvent();
    public static final Holder<SoundEvent> f_12490_ = () -> AMETHYST_CHIME;
    /**
     * These events carry no location and are not registered, unlike the game's.
     */
    public static final SoundEvent f_11705_ = new SoundEvent();
    public static final SoundEvent f_12277_ = new SoundEvent();
    public static final SoundEvent f_12316_ = new SoundEvent();
    public static final SoundEvent f_12323_ = new SoundEvent();
    public static final SoundEvent f_12513_ = new SoundEvent();
    public static final SoundEvent f_12558_ = new SoundEvent();

    private SoundEvents() {
    }
}
