// Stand-in for the Paper server (not the real API): a position in a world; its type lives in the world.
package org.bukkit.block;

import java.util.Objects;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/**
 * A block is just a world plus coordinates; each type or data read and write goes through that
 * world.
 */
public class Block {
    private final World world;
    private final int x, y, z;

    /** Stand-in: made by World.getBlockAt. */
    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return getBlockData().getMaterial();
    }

    public BlockData getBlockData() {
        return world.getBlockData(x, y, z);
    }

    public void setType(Material type) {
        // This only stores new data, while Bukkit's setType(Material) also applies physics
        // updates.
        world.setBlockData(x, y, z, type.createBlockData());
    }

    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    public boolean isEmpty() {
        return getType().isAir();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block b && b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }

    @Override
    public String toString() {
        return "Block{" + world.getName() + "," + x + "," + y + "," + z + "=" + getType() + "}";
    }
}
