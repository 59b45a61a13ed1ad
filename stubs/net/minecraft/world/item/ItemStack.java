// Stand-in for Minecraft's net.minecraft.world.item.ItemStack; not the real class.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * Empty only for a null item, with no count, unlike the game's stacks.
     */
    public boolean m_41619_() {
        return item == null;
    }

    /** getItem */
    public Item m_41720_() {
        return item;
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return item == null ? ImmutableMultimap.of() : item.m_7167_(slot);
    }
}
