// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.registry.SchoolRegistry; not the real class.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.resources.ResourceLocation;

/**
 * Only three school ids; Iron's Spells defines more.
 */
public final class SchoolRegistry {
    public static final ResourceLocation FIRE_RESOURCE = new ResourceLocation("irons_spellbooks", "fire");
    public static final ResourceLocation ENDER_RESOURCE = new ResourceLocation("irons_spellbooks", "ender");
    public static final ResourceLocation HOLY_RESOURCE = new ResourceLocation("irons_spellbooks", "holy");

    private SchoolRegistry() {
    }
}
