// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes; not the real class.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * This defaults to 1.0 here, while the game's attack damage defaults to 2.0.
     */
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 1.0);
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0);
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0);

    private Attributes() {
    }
}
