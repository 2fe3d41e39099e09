/*
 * Nuke Launcher: a bow item with model data 1, no lore and no abilities.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class NukeLauncherWeapon extends PlainWeapon {

    public NukeLauncherWeapon(TelsaVex plugin) {
        super(plugin, "nukelauncher", "<red>Nuke Launcher", Material.BOW, 1);
    }
}
