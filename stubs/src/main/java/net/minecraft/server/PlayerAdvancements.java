// Stand-in for Minecraft's PlayerAdvancements.
package net.minecraft.server;

import java.util.*;

import net.minecraft.advancements.*;
import net.minecraft.resources.*;

public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> awarded = new HashMap<>();

    public boolean award(AdvancementHolder holder, String criterion) {
        return holder.criteria().contains(criterion) && awarded.computeIfAbsent(holder.id(), id -> new HashSet<>()).add(criterion);
    }

    public boolean isDone(AdvancementHolder holder) {
        // Needs every criterion, ignoring the requirement groups Minecraft checks.
        return awarded.getOrDefault(holder.id(), Set.of()).containsAll(holder.criteria());
    }
}
