/*
 * Eclipse: a golden sword item, id eclipsesword, model data 1, with no lore or abilities.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class EclipseSwordWeapon extends PlainWeapon {

    public EclipseSwordWeapon(TelsaVex plugin) {
        super(plugin, "eclipsesword", "<dark_purple>Eclipse", Material.GOLDEN_SWORD, 1);
    }
}
