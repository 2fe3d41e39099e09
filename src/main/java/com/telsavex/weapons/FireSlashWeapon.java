/*
 * Fire Slash: an iron sword item with model data 1, no lore and no abilities.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class FireSlashWeapon extends PlainWeapon {

    public FireSlashWeapon(TelsaVex plugin) {
        super(plugin, "fireslash", "<red>Fire Slash", Material.IRON_SWORD, 1);
    }
}
