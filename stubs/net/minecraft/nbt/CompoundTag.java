// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag; not the real class. Missing keys read as "", 0, false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public String m_128461_(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    /**
     * Only an Integer is read; Minecraft converts any stored number here, so a long under this key
     * gives 0 here, not there.
     */
    public int m_128451_(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, value);
    }

    public double m_128459_(String key) {
        return tags.get(key) instanceof Double value ? value : 0.0;
    }

    public void m_128347_(String key, double value) {
        tags.put(key, value);
    }

    public long m_128454_(String key) {
        return tags.get(key) instanceof Long value ? value : 0L;
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    /** merge: copies every tag of the other compound into this one. */
    public CompoundTag m_128391_(CompoundTag other) {
        tags.putAll(other.tags);
        return this;
    }
}
