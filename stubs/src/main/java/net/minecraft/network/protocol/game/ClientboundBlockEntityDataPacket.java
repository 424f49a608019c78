// Stand-in for Minecraft's ClientboundBlockEntityDataPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        CompoundTag tag = blockEntity.getUpdateTag(HolderLookup.Provider.EMPTY);
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(),
                new CompoundTag(com.google.gson.JsonParser.parseString(tag.toString()).getAsJsonObject()));
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        BlockEntity blockEntity = listener.level().getBlockEntity(pos);
        if (blockEntity != null) blockEntity.loadWithComponents(tag, HolderLookup.Provider.EMPTY);
    }
}
