// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {

    private final BlockEntityType<?> type;
    @Nullable
    protected Level level;
    protected final BlockPos worldPosition;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        if (!type.isValid(blockState)) throw new IllegalStateException("Invalid block entity state " + blockState + " at " + pos);
        this.type          = type;
        // Kept as given; the game stores an immutable copy of the position.
        this.worldPosition = pos;
        this.blockState    = blockState;
    }

    public BlockEntityType<?> getType()   { return type; }
    @Nullable public Level getLevel()     { return level; }
    public void setLevel(Level level)     { this.level = level; }
    public BlockPos getBlockPos()         { return worldPosition; }
    public BlockState getBlockState()     { return blockState; }
    public void setBlockState(BlockState blockState) { this.blockState = blockState; }

    /** NeoForge: called once the block entity is in its level. */
    public void onLoad() {}

    /** Called when the block entity leaves its level: its block is broken or replaced. */
    public void setRemoved() {}

    /** NeoForge: called when the chunk that holds it unloads. */
    public void onChunkUnloaded() {}

    /** The game marks the chunk for saving; the stand-in saves everything on reload. */
    public void setChanged() {}

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Only saveAdditional's data; the game also writes the block entity's components.
        saveAdditional(tag, registries);
        return tag;
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }

    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
}
