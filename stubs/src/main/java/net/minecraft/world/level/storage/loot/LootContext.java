// Stand-in for Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import java.util.Random;

public record LootContext(ServerLevel getLevel, ResourceLocation getQueriedLootTableId, Random getRandom) {}
