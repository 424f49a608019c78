// Stand-in for Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.resources.*;
import net.minecraft.server.level.*;

public record LootContext(ServerLevel getLevel, ResourceLocation getQueriedLootTableId, Random getRandom) {}
