// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.*;
import java.util.regex.*;

import org.jetbrains.annotations.*;

import net.minecraft.*;
import net.minecraft.server.packs.resources.*;

public class Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> language;
    @Nullable private final String text;
    @Nullable private final String key;
    private final Object[] args;
    @Nullable private Integer color;

    private Component(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null, new Object[0]); }

    public static Component translatable(String key, Object... args) { return new Component(null, key, args); }

    public static Component empty() { return literal(""); }

    public Component withStyle(ChatFormatting formatting) {
        // Keeps only the colour of the formatting, so styles such as bold are dropped, unlike
        // Minecraft.
        color = formatting.getColor();
        return this;
    }

    @Nullable public String getKey() { return key; }

    @Nullable public Integer color() { return color; }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            // Loads only en_us lang files, once, whatever language is selected, unlike Minecraft.
            ResourceManager.listJson("assets", "lang").forEach((id, files) -> {
                if (id.getPath().equals("en_us")) files.forEach(json -> json.getAsJsonObject().entrySet()
                        .forEach(e -> language.put(e.getKey(), e.getValue().getAsString())));
            });
        }
        return language;
    }

    public String getString() {
        if (key == null) return text;
        StringBuilder out = new StringBuilder();
        Matcher matcher = ARG.matcher(language().getOrDefault(key, key));
        int next = 0;
        while (matcher.find()) {
            String value = "%";
            if (matcher.group(2).equals("s")) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                value = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return matcher.appendTail(out).toString();
    }

    @Override public String toString() { return getString(); }
}
