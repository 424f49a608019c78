// Stand-in for Minecraft's ServerAdvancementManager.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        ResourceManager.listJson("data", "advancement").forEach((id, files) -> {
            JsonObject json = files.get(0).getAsJsonObject();
            advancements.put(id, new AdvancementHolder(id, json.getAsJsonObject("criteria").keySet()));
        });
    }

    @Nullable public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
