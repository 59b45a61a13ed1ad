// Stand-in for Minecraft's net.minecraft.network.chat.Component; not the real interface. Translatable
// text is looked up in the loaded en_us lang file, as the game does.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    /** A key missing from the lang file shows as the key itself. */
    public String getString() {
        String format = LANGUAGE.getOrDefault(key, key);
        try {
            return String.format(format, args);
        }
        catch (IllegalFormatException exception) {
            return format;
        }
    }

    /** Loads assets/NAMESPACE/lang/en_us.json from the class path. */
    public static void loadLanguage(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing " + path);
            }
            Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
            LANGUAGE.putAll(entries);
        }
        catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
