/*
 * Makes this copper armor piece diamond boots, given under the gold name Copper Boots.
 */
package com.telsavex.armor;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class CopperBoots extends CopperArmorPiece {

    public CopperBoots(TelsaVex plugin) {
        super(plugin, Material.DIAMOND_BOOTS, "Copper Boots");
    }
}
