// Stand-in for Curios' top.theillusivec4.curios.api.CuriosApi; not the real class. Players have curio
// slots; other entities have none.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<UUID, ICuriosItemHandler> INVENTORIES = new HashMap<>();

    private CuriosApi() {
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) {
            return Optional.empty();
        }
        // Inventories live in a static map keyed by entity UUID and are never removed, unlike
        // Curios, which attaches each inventory to its entity.
        return Optional.of(INVENTORIES.computeIfAbsent(entity.m_20148_(), uuid -> new Inventory()));
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final List<ItemStack> stacks = new ArrayList<>();

        @Override
        public boolean isEquipped(Item item) {
            return stacks.stream().anyMatch(stack -> stack.m_41720_() == item);
        }

        @Override
        public List<ItemStack> getEquippedCurios() {
            return stacks;
        }
    }
}
