/*
 * A CoreAccessoryItem with no added behaviour; the constructor passes both arguments through.
 */
package jp.pelveno.coreaccessories.item;

import net.minecraft.world.item.Item;

public class LaplaceFactorItem extends CoreAccessoryItem {
    public LaplaceFactorItem(Item.Properties properties, String tooltipKey) {
        super(properties, tooltipKey);
    }
}
