// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry; not the real class. Keeps entries in registration order.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation name, V value) {
        if (entries.putIfAbsent(name, value) != null) {
            throw new IllegalStateException("Duplicate registration " + name);
        }
    }

    @Override
    public V getValue(ResourceLocation name) {
        return entries.get(name);
    }

    @Override
    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Returns a Map keyed by location, where Forge's getEntries gives a Set of
     * ResourceKey-to-value entries; the copy's iteration order is unspecified.
     */
    public Map<ResourceLocation, V> getEntries() {
        return Map.copyOf(entries);
    }
}
