/*
 * Makes this copper armor piece a diamond helmet named Copper Helmet in gold.
 */
package com.telsavex.armor;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class CopperHelmet extends CopperArmorPiece {

    public CopperHelmet(TelsaVex plugin) {
        super(plugin, Material.DIAMOND_HELMET, "Copper Helmet");
    }
}
