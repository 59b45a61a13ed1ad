/*
 * Declares the mod's sixteen items through one DeferredRegister in the coreaccessories namespace.
 * Each item is built by a supplier with default Item.Properties and a tooltip translation key.
 * Fourteen entries use the generic CoreAccessoryItem, while LAPLACE_FACTOR and
 * SWORD_PRINCIPLE_RING use their own item classes with the same two constructor arguments.
 * ModCreativeTabs reads these RegistryObjects to fill its tab, so a new item here must also be
 * listed there to appear in the tab.
 */
package jp.pelveno.coreaccessories.registry;

import jp.pelveno.coreaccessories.item.CoreAccessoryItem;
import jp.pelveno.coreaccessories.item.LaplaceFactorItem;
import jp.pelveno.coreaccessories.item.SwordPrincipleRingItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * The same namespace string is used in ModEffects and ModCreativeTabs. Each item id is this
     * namespace plus the name passed to register.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "coreaccessories");

    /**
     * Every tooltip key follows the pattern tooltip.coreaccessories.<registry name>. A key that
     * has no entry in the language files is shown as the raw key text.
     */
    public static final RegistryObject<Item> BATTLE_CORE =
            ITEMS.register("battle_core", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.battle_core"));
    /**
     * Any behavior that differs from the generic items comes from LaplaceFactorItem, not from this
     * registration.
     */
    public static final RegistryObject<Item> LAPLACE_FACTOR =
            ITEMS.register("laplace_factor", () -> new LaplaceFactorItem(new Item.Properties(),
                    "tooltip.coreaccessories.laplace_factor"));
    public static final RegistryObject<Item> MANA_REFINERY_CORE =
            ITEMS.register("mana_refinery_core", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.mana_refinery_core"));
    /**
     * MANA_CONVERTER is also the creative tab's icon, so removing or renaming it means changing
     * the icon in ModCreativeTabs too.
     */
    public static final RegistryObject<Item> MANA_CONVERTER =
            ITEMS.register("mana_converter", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.mana_converter"));
    public static final RegistryObject<Item> BLOOD_OFFERING_CUP =
            ITEMS.register("blood_offering_cup", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.blood_offering_cup"));
    public static final RegistryObject<Item> MIASMA_EATER =
            ITEMS.register("miasma_eater", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.miasma_eater"));
    public static final RegistryObject<Item> DIMENSION_WALKER_RING =
            ITEMS.register("dimension_walker_ring", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.dimension_walker_ring"));
    public static final RegistryObject<Item> TRI_PHASE_PROCESSOR =
            ITEMS.register("tri_phase_processor", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.tri_phase_processor"));
    public static final RegistryObject<Item> KINDLING =
            ITEMS.register("kindling", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.kindling"));
    public static final RegistryObject<Item> COLD_AROUSAL =
            ITEMS.register("cold_arousal", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.cold_arousal"));
    public static final RegistryObject<Item> STIGMATA_JEWEL =
            ITEMS.register("stigmata_jewel", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.stigmata_jewel"));
    public static final RegistryObject<Item> WOLF_BLESSING =
            ITEMS.register("wolf_blessing", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.wolf_blessing"));
    public static final RegistryObject<Item> LIFE_BALANCE =
            ITEMS.register("life_balance", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.life_balance"));
    /**
     * SWORD_PRINCIPLE_RING uses SwordPrincipleRingItem. It is the first entry in the creative tab,
     * although it is declared near the end here.
     */
    public static final RegistryObject<Item> SWORD_PRINCIPLE_RING =
            ITEMS.register("sword_principle_ring", () -> new SwordPrincipleRingItem(new Item.Properties(),
                    "tooltip.coreaccessories.sword_principle_ring"));
    public static final RegistryObject<Item> DARK_SCROLL =
            ITEMS.register("dark_scroll", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.dark_scroll"));
    public static final RegistryObject<Item> WATER_SCROLL =
            ITEMS.register("water_scroll", () -> new CoreAccessoryItem(new Item.Properties(),
                    "tooltip.coreaccessories.water_scroll"));

    private ModItems() {
    }
}
