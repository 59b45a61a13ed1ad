// Stand-in for Curios' top.theillusivec4.curios.api.type.capability.ICuriosItemHandler; not the real interface.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface ICuriosItemHandler {
    boolean isEquipped(Item item);

    /** The stacks in the entity's curio slots; adding or removing one equips or unequips it. */
    List<ItemStack> getEquippedCurios();
}
