// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.events.SpellOnCastEvent; not the real class.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks the spell level and mana cost that Iron's Spells' event carries.
 */
public class SpellOnCastEvent extends Event {
    private final Player entity;
    private final String spellId;
    private final SchoolType schoolType;

    public SpellOnCastEvent(Player entity, String spellId, SchoolType schoolType) {
        this.entity = entity;
        this.spellId = spellId;
        this.schoolType = schoolType;
    }

    public Player getEntity() {
        return entity;
    }

    public String getSpellId() {
        return spellId;
    }

    public SchoolType getSchoolType() {
        return schoolType;
    }
}
