// Stand-in for the Paper server (not the real API): a snapshot of a block's type.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class BlockState {
    private final Block block;
    private BlockData data;

    /** Stand-in: made by Block.getState. */
    public BlockState(Block block, BlockData data) {
        this.block = block;
        this.data = data;
    }

    public Block getBlock() { return block; }
    public Material getType() { return data.getMaterial(); }
    public void setType(Material type) { data = type.createBlockData(); }
    public BlockData getBlockData() { return data; }
    public void setBlockData(BlockData data) { this.data = data; }
    public World getWorld() { return block.getWorld(); }
    public Location getLocation() { return block.getLocation(); }
    public int getX() { return block.getX(); }
    public int getY() { return block.getY(); }
    public int getZ() { return block.getZ(); }

    public boolean update() {
        return update(false);
    }

    public boolean update(boolean force) {
        block.setBlockData(data);
        return true;
    }
}
