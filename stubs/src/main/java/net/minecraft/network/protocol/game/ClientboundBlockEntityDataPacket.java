// Stand-in for Minecraft's ClientboundBlockEntityDataPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.protocol.*;
import net.minecraft.world.level.block.entity.*;

public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        CompoundTag tag = blockEntity.getUpdateTag(HolderLookup.Provider.EMPTY);
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(),
                new CompoundTag(com.google.gson.JsonParser.parseString(tag.toString()).getAsJsonObject()));
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        // Loads into any block entity at pos, without Minecraft's check that its type matches the
        // packet's.
        BlockEntity blockEntity = listener.level().getBlockEntity(pos);
        if (blockEntity != null) blockEntity.loadWithComponents(tag, HolderLookup.Provider.EMPTY);
    }
}
