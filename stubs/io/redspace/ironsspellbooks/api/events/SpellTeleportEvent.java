// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.events.SpellTeleportEvent; not the real class.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class SpellTeleportEvent extends Event {
    private final AbstractSpell spell;
    private final Entity entity;

    public SpellTeleportEvent(AbstractSpell spell, Entity entity) {
        this.spell = spell;
        this.entity = entity;
    }

    public AbstractSpell getSpell() {
        return spell;
    }

    public Entity getEntity() {
        return entity;
    }
}
