/*
 * Defines the client config that controls where the Sword Qi gauge is drawn: one of nine screen
 * anchors plus x and y pixel offsets, all in the swordQiHud section. The fields are set once in
 * the static block, and SwordQiHud reads them each time it renders.
 */
package jp.pelveno.coreaccessories;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client-only presentation preferences for the HUD. */
public final class ClientConfig {
    /**
     * SwordQiHud takes the x position from the column (LEFT, CENTER, RIGHT) and the y position
     * from the row (TOP, CENTER, BOTTOM).
     */
    public enum HudPosition {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT,
        CENTER_LEFT, CENTER, CENTER_RIGHT,
        BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.EnumValue<HudPosition> SWORD_QI_POSITION;
    public static final ForgeConfigSpec.IntValue SWORD_QI_OFFSET_X;
    public static final ForgeConfigSpec.IntValue SWORD_QI_OFFSET_Y;

    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("swordQiHud");
        SWORD_QI_POSITION = BUILDER.comment("Screen anchor for the Sword Qi gauge.")
                .defineEnum("position", HudPosition.CENTER_RIGHT, HudPosition.values());
        // SwordQiHud adds the offsets after placing the box at its anchor and then clamps the box
        // to the screen, so a large offset only pins the box to an edge.
        SWORD_QI_OFFSET_X = BUILDER
                .comment("Horizontal pixel offset from the selected anchor. Positive values move right.")
                .defineInRange("offsetX", 0, -10000, 10000);
        SWORD_QI_OFFSET_Y = BUILDER
                .comment("Vertical pixel offset from the selected anchor. Positive values move down.")
                .defineInRange("offsetY", 0, -10000, 10000);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    private ClientConfig() {
    }
}
