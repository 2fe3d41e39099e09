package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class EarthGauntletWeapon extends PlainWeapon {

    public EarthGauntletWeapon(TelsaVex plugin) {
        super(plugin, "earthgauntlet", "<gold>Earth Gauntlet", Material.NETHERITE_SWORD, 8,
                "<dark_gray>A gauntlet forged from the earth itself.",
                "",
                "<yellow>Meteor Strike <gold>(Crouch-RMB)",
                "<gray>Call down a meteor from the sky.",
                "",
                "<yellow>Mudslide <gold>(RMB)",
                "<gray>Send a wave of mud forward.");
    }
}
