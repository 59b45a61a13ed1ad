// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.entity.mobs.IMagicSummon; not the real interface.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.Entity;

public interface IMagicSummon {
    Entity getSummoner();
}
