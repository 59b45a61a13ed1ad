// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries; not the real class.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

/**
 * Only three registries, typed ForgeRegistry where Forge declares IForgeRegistry.
 */
public final class ForgeRegistries {
    public static final ForgeRegistry<MobEffect> MOB_EFFECTS =
            new ForgeRegistry<>(new ResourceKey<>(new ResourceLocation("minecraft", "mob_effect")));
    public static final ForgeRegistry<Attribute> ATTRIBUTES =
            new ForgeRegistry<>(new ResourceKey<>(new ResourceLocation("minecraft", "attribute")));
    public static final ForgeRegistry<Item> ITEMS =
            new ForgeRegistry<>(new ResourceKey<>(new ResourceLocation("minecraft", "item")));

    private ForgeRegistries() {
    }
}
