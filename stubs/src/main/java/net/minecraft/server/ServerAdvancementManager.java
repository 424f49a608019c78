// Stand-in for Minecraft's ServerAdvancementManager.
package net.minecraft.server;

import java.util.*;

import com.google.gson.*;
import org.jetbrains.annotations.*;

import net.minecraft.advancements.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        ResourceManager.listJson("data", "advancement").forEach((id, files) -> {
            // Keeps only the criterion names from the first file per id.
            JsonObject json = files.get(0).getAsJsonObject();
            advancements.put(id, new AdvancementHolder(id, json.getAsJsonObject("criteria").keySet()));
        });
    }

    @Nullable public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
