// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/**
 * Values are read back only in the order they were written, each as the type it was written as;
 * tags are copied on the way, as bytes on a wire would be.
 */
public class FriendlyByteBuf {

    private final Deque<Object> data = new ArrayDeque<>();

    private <T> T read(Class<T> type) {
        Object next = data.poll();
        // A type mismatch throws here; the game's buffer just reads the bytes as asked.
        if (!type.isInstance(next)) {
            throw new IllegalStateException("Read " + type.getSimpleName() + " but the buffer holds " + next);
        }
        return type.cast(next);
    }

    public FriendlyByteBuf writeInt(int value)         { data.add(value); return this; }
    public FriendlyByteBuf writeUtf(String value)      { data.add(value); return this; }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { data.add(pos); return this; }
    public FriendlyByteBuf writeNbt(@Nullable Tag tag) { data.add(tag == null ? "" : tag.copy()); return this; }

    public int readInt()            { return read(Integer.class); }
    public String readUtf()         { return read(String.class); }
    public BlockPos readBlockPos()  { return read(BlockPos.class); }

    @Nullable
    public CompoundTag readNbt() {
        Object next = data.poll();
        return next instanceof CompoundTag t ? t : null;
    }
}
