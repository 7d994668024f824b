// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class Entity {

    private final Level level;
    private double x, y, z;
    protected UUID uuid = UUID.randomUUID();
    private boolean removed;

    protected Entity(Level level) { this.level = level; }

    public Level level()          { return level; }
    public double getX()          { return x; }
    public double getY()          { return y; }
    public double getZ()          { return z; }
    public UUID getUUID()         { return uuid; }
    public boolean isAlive()      { return !removed; }
    public void discard()         { removed = true; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    /**
     * Only stores the three coordinates in this stub, whereas the game's setPos also moves the
     * entity's bounding box to the new position.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Nullable
    public MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }
}
