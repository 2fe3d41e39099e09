/*
 * Echo: a diamond sword item with model data 1, no lore and no abilities.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class EchoWeapon extends PlainWeapon {

    public EchoWeapon(TelsaVex plugin) {
        super(plugin, "echo", "<dark_purple>Echo", Material.DIAMOND_SWORD, 1);
    }
}
