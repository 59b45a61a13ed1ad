// Stand-in for Mana Unification's com.nyfaria.manaunification.api.ManaAPI; not the real class. Uses the
// same pool as Iron's Spells, max from MAX_MANA and regen from its own manaunification:mana_regen attribute.
package com.nyfaria.manaunification.api;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public final class ManaAPI {
    private ManaAPI() {
    }

    public static void addMana(Player player, double amount) {
        MagicData.getPlayerMagicData(player).addMana((float) amount);
    }

    public static double getMaxMana(Player player) {
        return player.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_();
    }

    public static double getCurrentMana(Player player) {
        return MagicData.getPlayerMagicData(player).getMana();
    }

    /** FALSE, taking nothing, when the pool holds less than the amount. */
    public static Boolean consumeMana(Player player, double amount) {
        if (getCurrentMana(player) < amount) {
            return Boolean.FALSE;
        }
        addMana(player, -amount);
        return Boolean.TRUE;
    }

    public static double getManaRegen(Player player) {
        return player.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(
                new ResourceLocation("manaunification", "mana_regen"))).m_22135_();
    }
}
