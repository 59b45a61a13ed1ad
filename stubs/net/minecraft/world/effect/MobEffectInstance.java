// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance; not the real class.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    /** update: takes a higher amplifier, or a longer duration at the same amplifier. */
    public boolean m_19558_(MobEffectInstance other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        if (other.amplifier == amplifier && duration < other.duration) {
            duration = other.duration;
            return true;
        }
        return false;
    }

    /** tick: counts down one tick; false once expired. */
    public boolean m_19552_() {
        if (duration > 0) {
            duration--;
        }
        return duration > 0;
    }
}
