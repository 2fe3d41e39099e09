/*
 * Declares the Striker, a netherite axe that passes no lore and overrides no ability.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class StrikerWeapon extends PlainWeapon {

    public StrikerWeapon(TelsaVex plugin) {
        super(plugin, "striker", "<aqua>Striker", Material.NETHERITE_AXE, 1);
    }
}
