// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.spells.AbstractSpell; not the real class.
package io.redspace.ironsspellbooks.api.spells;

public abstract class AbstractSpell {
    private final String spellId;
    private final SchoolType schoolType;

    protected AbstractSpell(String spellId, SchoolType schoolType) {
        this.spellId = spellId;
        this.schoolType = schoolType;
    }

    public String getSpellId() {
        return spellId;
    }

    public SchoolType getSchoolType() {
        return schoolType;
    }
}
