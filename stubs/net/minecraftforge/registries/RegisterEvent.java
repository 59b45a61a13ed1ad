// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent; not the real class. Posted on the mod
// bus once per registry.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.getRegistryKey();
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        // Matches keys by identity, where Forge uses equals; a key that does not match is ignored,
        // as in Forge.
        if ((Object) key == registry.getRegistryKey()) {
            ((IForgeRegistry<T>) registry).register(name, value.get());
        }
    }
}
