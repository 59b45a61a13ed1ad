package jp.pelveno.coreaccessories.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A curio accessory. Its abilities live in AccessoryController; the item itself only shows the
 * tooltip line of its key.
 */
public class CoreAccessoryItem extends Item {
    private final String tooltipKey;

    public CoreAccessoryItem(Item.Properties properties, String tooltipKey) {
        super(properties);
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(tooltipKey));
    }
}
