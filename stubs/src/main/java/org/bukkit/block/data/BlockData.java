// Stand-in for the Paper server (not the real API): block data is just its material here.
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData implements Cloneable {
    private final Material material;

    /** Stand-in: made by Material.createBlockData / Bukkit.createBlockData. */
    public BlockData(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    @Override
    public BlockData clone() {
        return new BlockData(material);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockData d && d.material == material;
    }

    @Override
    public int hashCode() {
        return material.hashCode();
    }
}
