// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * en_us only: the loaded mods' assets/MODID/lang/en_us.json; vanilla names, which the game's own
 * lang file would hold, are made from the id ("item.minecraft.iron_ingot" reads "Iron Ingot").
 */
public class Language {

    private static final Language INSTANCE = new Language();
    private final Map<String, String> strings = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public void load(String modId) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (in == null) return;
            Map<String, String> map = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
            strings.putAll(map);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read the lang file of " + modId, e);
        }
    }

    public String getOrDefault(String key) {
        String value = strings.get(key);
        if (value != null) return value;
        if (!key.startsWith("item.minecraft.") && !key.startsWith("block.minecraft.")) return key;
        StringBuilder sb = new StringBuilder();
        for (String word : key.substring(key.lastIndexOf('.') + 1).split("_")) {
            sb.append(sb.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }
}
