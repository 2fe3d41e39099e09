package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class CutlassWeapon extends PlainWeapon {

    public CutlassWeapon(TelsaVex plugin) {
        super(plugin, "cutlass", "<aqua>Cutlass", Material.NETHERITE_SWORD, 11,
                "<dark_gray>A swift pirate's blade.",
                "",
                "<yellow>Thousand Cuts <gold>(RMB)",
                "<gray>Rapidly slash enemies in front of you.",
                "",
                "<yellow>Parry <gold>(Crouch-RMB)",
                "<gray>Block the next incoming attack.");
    }
}
