package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class VulcansCrossbowWeapon extends PlainWeapon {

    public VulcansCrossbowWeapon(TelsaVex plugin) {
        super(plugin, "vulcanscrossbow", "<dark_red>Vulcan's Crossbow", Material.CROSSBOW, 1,
                "<dark_gray>The Legendary crossbow of Vulcan.",
                "<dark_gray>All arrows gain flaming properties.",
                "",
                "<yellow>Vulcan's Wrath <gold>(Crouch-RMB)",
                "<gray>Your next shot becomes an explosive fireball.",
                "<dark_gray>45s cooldown.",
                "",
                "<yellow>Scattershot <gold>(Passive)",
                "<gray>Shoots three tightly-packed arrows.");
    }
}
