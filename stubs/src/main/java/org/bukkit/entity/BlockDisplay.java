// Stand-in for the Paper server (not the real API).
package org.bukkit.entity;

import org.bukkit.block.data.BlockData;

public class BlockDisplay extends Display {
    protected BlockDisplay() {
    }

    public void setBlock(BlockData block) {
    }
}
