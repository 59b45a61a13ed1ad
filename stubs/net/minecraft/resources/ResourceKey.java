// Stand-in for Minecraft's net.minecraft.resources.ResourceKey; not the real class.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + location + "]";
    }
}
