package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class PaleCrossbowWeapon extends PlainWeapon {

    public PaleCrossbowWeapon(TelsaVex plugin) {
        super(plugin, "palecrossbow", "<gray>The Pale", Material.CROSSBOW, 2,
                "<dark_gray>A crossbow touched by the pale.",
                "",
                "<yellow>Pale Shot <gold>(F)",
                "<gray>Fire a devastating pale arrow.",
                "<dark_gray>Curse effects disabled.");
    }
}
