// Stand-in for Minecraft's net.minecraft.client.KeyMapping; not the real class.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    /** getName */
    public String m_90860_() {
        return name;
    }

    /** getCategory */
    public String m_90858_() {
        return category;
    }

    /** getDefaultKey, as a GLFW key code. */
    public int defaultKey() {
        return defaultKey;
    }

    public boolean m_90857_() {
        return isDown;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** setDown: pressing counts one click, as the keyboard handler does. */
    public void m_7249_(boolean down) {
        if (down && !isDown) {
            clickCount++;
        }
        isDown = down;
    }
}
