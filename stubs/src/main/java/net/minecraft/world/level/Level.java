// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Every position is loaded; the level keeps block states, block entities and entities. */
public abstract class Level {

    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER    = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState>  blocks        = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension    = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension()   { return dimension; }
    public RegistryAccess registryAccess()  { return RegistryAccess.EMPTY; }
    public boolean isLoaded(BlockPos pos)   { return true; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** A new block removes the old block entity and makes its own; a new state of the same block keeps it. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Always true and the flags are ignored; the game returns false for an unchanged state and
        // sends the block update with flag 2.
        BlockState old = blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old != null && old.getBlock() == state.getBlock()) {
            be.setBlockState(state);
            return true;
        }
        if (be != null) blockEntities.remove(pos).setRemoved();
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            addBlockEntity(entityBlock.newBlockEntity(pos, state), null);
        }
        return true;
    }

    private void addBlockEntity(@Nullable BlockEntity be, @Nullable CompoundTag saved) {
        if (be == null) return;
        if (saved != null) be.loadWithComponents(saved, registryAccess());
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
        be.onLoad();
    }

    /** The game sends the block entity's update packet to the clients watching the chunk. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        if (be != null) be.getUpdatePacket();
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** Unloads every block entity, as its chunk unloading would. */
    public void unloadBlockEntities() {
        List<BlockEntity> unloaded = new ArrayList<>(blockEntities.values());
        blockEntities.clear();
        // Only onChunkUnloaded runs here; on unload the game follows it with setRemoved.
        unloaded.forEach(BlockEntity::onChunkUnloaded);
    }

    /** Saves every block entity, unloads it, and loads a new one from what was saved; answers how many. */
    public int reloadBlockEntities() {
        Map<BlockEntity, CompoundTag> saved = new LinkedHashMap<>();
        blockEntities.values().forEach(be -> saved.put(be, be.saveWithoutMetadata(registryAccess())));
        unloadBlockEntities();
        saved.forEach((old, tag) -> {
            BlockPos pos = old.getBlockPos();
            addBlockEntity(old.getType().create(pos, getBlockState(pos)), tag);
            System.out.println("reloaded " + getBlockState(pos) + " at " + pos + " from " + tag);
        });
        return saved.size();
    }
}
