// Stand-in for Minecraft's resource and data pack loading.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import com.google.gson.*;

import net.minecraft.resources.*;

/**
 * Reads JSON straight from classpath folders instead of Minecraft's pack-based ResourceManager
 * interface, keeping every file found for an id.
 */
public final class ResourceManager {
    private ResourceManager() {}

    public static Map<ResourceLocation, List<JsonElement>> listJson(String root, String folder) {
        Map<ResourceLocation, List<JsonElement>> found = new TreeMap<>();
        try {
            Enumeration<java.net.URL> roots = ResourceManager.class.getClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                Path base = Paths.get(roots.nextElement().toURI()).getParent();
                try (Stream<Path> files = Files.walk(base.resolve(root))) {
                    for (Path file : files.filter(Files::isRegularFile).toList()) {
                        add(found, root, folder, base.relativize(file).toString().replace('\\', '/'), file);
                    }
                }
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Could not list " + root + "/*/" + folder, exception);
        }
        return found;
    }

    private static void add(Map<ResourceLocation, List<JsonElement>> found, String root, String folder, String name, Path file)
            throws IOException {
        String[] parts = name.split("/", 3);
        if (parts.length < 3 || !parts[0].equals(root) || !parts[2].startsWith(folder + "/") || !name.endsWith(".json")) return;
        String path = parts[2].substring(folder.length() + 1, parts[2].length() - 5);
        JsonElement json = JsonParser.parseString(Files.readString(file));
        found.computeIfAbsent(ResourceLocation.fromNamespaceAndPath(parts[1], path), k -> new ArrayList<>()).add(json);
    }
}
