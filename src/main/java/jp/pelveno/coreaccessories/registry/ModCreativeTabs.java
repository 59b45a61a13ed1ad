/*
 * Registers the mod's one creative-mode tab through a deferred register in the coreaccessories
 * namespace. The tab's icon and contents are lambdas, so the item RegistryObjects from ModItems
 * are resolved only when those lambdas run, not while this class initializes. The icon is the
 * default stack of the mana converter, and the contents are added in a fixed order.
 */
package jp.pelveno.coreaccessories.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "coreaccessories");

    public static final RegistryObject<CreativeModeTab> CORE_ACCESSORIES =
            TABS.register("core_accessories", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.coreaccessories"))
                    .m_257737_(() -> ModItems.MANA_CONVERTER.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // This list adds every item declared in ModItems exactly once, sixteen in
                        // all. The call order is the order the items appear in the tab. An item
                        // added to ModItems but not listed here stays out of the tab.
                        output.m_246326_(ModItems.SWORD_PRINCIPLE_RING.get());
                        output.m_246326_(ModItems.BATTLE_CORE.get());
                        output.m_246326_(ModItems.LIFE_BALANCE.get());
                        output.m_246326_(ModItems.DARK_SCROLL.get());
                        output.m_246326_(ModItems.WATER_SCROLL.get());
                        output.m_246326_(ModItems.LAPLACE_FACTOR.get());
                        output.m_246326_(ModItems.MANA_REFINERY_CORE.get());
                        output.m_246326_(ModItems.MANA_CONVERTER.get());
                        output.m_246326_(ModItems.BLOOD_OFFERING_CUP.get());
                        output.m_246326_(ModItems.MIASMA_EATER.get());
                        output.m_246326_(ModItems.DIMENSION_WALKER_RING.get());
                        output.m_246326_(ModItems.TRI_PHASE_PROCESSOR.get());
                        output.m_246326_(ModItems.KINDLING.get());
                        output.m_246326_(ModItems.COLD_AROUSAL.get());
                        output.m_246326_(ModItems.STIGMATA_JEWEL.get());
                        output.m_246326_(ModItems.WOLF_BLESSING.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }
}
