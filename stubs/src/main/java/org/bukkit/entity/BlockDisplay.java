// Stand-in for the Paper server (not the real API).
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class BlockDisplay extends Display {
    private BlockData block = Material.AIR.createBlockData();

    protected BlockDisplay() {
    }

    public BlockData getBlock() { return block; }
    public void setBlock(BlockData block) { this.block = block.clone(); }
}
