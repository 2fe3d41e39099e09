// Stand-in for the Paper server (not the real API): block data is just its material here.
package org.bukkit.block.data;

import java.util.Locale;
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

    public String getAsString() {
        return "minecraft:" + material.name().toLowerCase(Locale.ROOT);
    }

    public boolean matches(BlockData data) {
        return equals(data);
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
