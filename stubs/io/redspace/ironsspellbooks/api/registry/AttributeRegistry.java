// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.registry.AttributeRegistry; not the real class.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "irons_spellbooks");
    public static final RegistryObject<Attribute> MAX_MANA = attribute("max_mana", 100.0);
    public static final RegistryObject<Attribute> MANA_REGEN = attribute("mana_regen", 1.0);
    public static final RegistryObject<Attribute> SPELL_POWER = attribute("spell_power", 1.0);
    public static final RegistryObject<Attribute> BLOOD_SPELL_POWER = attribute("blood_spell_power", 1.0);
    public static final RegistryObject<Attribute> NATURE_SPELL_POWER = attribute("nature_spell_power", 1.0);
    public static final RegistryObject<Attribute> ENDER_SPELL_POWER = attribute("ender_spell_power", 1.0);
    public static final RegistryObject<Attribute> LIGHTNING_SPELL_POWER = attribute("lightning_spell_power", 1.0);
    public static final RegistryObject<Attribute> FIRE_SPELL_POWER = attribute("fire_spell_power", 1.0);
    public static final RegistryObject<Attribute> ICE_SPELL_POWER = attribute("ice_spell_power", 1.0);
    public static final RegistryObject<Attribute> HOLY_SPELL_POWER = attribute("holy_spell_power", 1.0);
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = attribute("evocation_spell_power", 1.0);
    public static final RegistryObject<Attribute> ELDRITCH_SPELL_POWER = attribute("eldritch_spell_power", 1.0);

    private AttributeRegistry() {
    }

    /**
     * Builds a plain unbounded attribute; Iron's Spells registers ranged attributes with bounds,
     * so a value that clamps there passes through unchanged here.
     */
    private static RegistryObject<Attribute> attribute(String name, double defaultValue) {
        return ATTRIBUTES.register(name, () -> new Attribute("attribute.irons_spellbooks." + name, defaultValue));
    }
}
