/*
 * Frost Scythe: a netherite hoe item with model data 1, no lore and no abilities.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class FrostScytheWeapon extends PlainWeapon {

    public FrostScytheWeapon(TelsaVex plugin) {
        super(plugin, "frostscythe", "<aqua>Frost Scythe", Material.NETHERITE_HOE, 1);
    }
}
