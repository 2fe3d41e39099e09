/*
 * Makes this copper armor piece diamond leggings named Copper Leggings in gold.
 */
package com.telsavex.armor;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class CopperLeggings extends CopperArmorPiece {

    public CopperLeggings(TelsaVex plugin) {
        super(plugin, Material.DIAMOND_LEGGINGS, "Copper Leggings");
    }
}
