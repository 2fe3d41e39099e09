package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class PaladinBattleAxeWeapon extends PlainWeapon {

    public PaladinBattleAxeWeapon(TelsaVex plugin) {
        super(plugin, "paladinbattleaxe", "<gold>Paladin's Battle Axe", Material.NETHERITE_AXE, 2,
                "<dark_gray>A holy battle axe of the paladin order.",
                "",
                "<yellow>Earth Shatter <gold>(F)",
                "<gray>Slam the ground with a seismic wave.",
                "",
                "<yellow>Stalwart Absorption <gold>(Crouch-F)",
                "<gray>Gain absorption hearts.");
    }
}
