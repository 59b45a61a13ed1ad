// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent; not the real class.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class SpellCooldownAddedEvent extends Event {
    private final AbstractSpell spell;
    private final Player entity;

    protected SpellCooldownAddedEvent(AbstractSpell spell, Player entity) {
        this.spell = spell;
        this.entity = entity;
    }

    public Player getEntity() {
        return entity;
    }

    public static class Pre extends SpellCooldownAddedEvent {
        private int effectiveCooldown;

        public Pre(AbstractSpell spell, Player entity, int effectiveCooldown) {
            super(spell, entity);
            this.effectiveCooldown = effectiveCooldown;
        }

        public int getEffectiveCooldown() {
            return effectiveCooldown;
        }

        public void setEffectiveCooldown(int effectiveCooldown) {
            this.effectiveCooldown = effectiveCooldown;
        }
    }
}
