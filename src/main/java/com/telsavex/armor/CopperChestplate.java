/*
 * Makes this copper armor piece a diamond chestplate named Copper Chestplate in gold.
 */
package com.telsavex.armor;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class CopperChestplate extends CopperArmorPiece {

    public CopperChestplate(TelsaVex plugin) {
        super(plugin, Material.DIAMOND_CHESTPLATE, "Copper Chestplate");
    }
}
