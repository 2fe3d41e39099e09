package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class WindweaverWeapon extends PlainWeapon {

    public WindweaverWeapon(TelsaVex plugin) {
        super(plugin, "windweaver", "<white>Windweaver", Material.NETHERITE_SWORD, 12,
                "<dark_gray>A blade that commands the wind.",
                "",
                "<yellow>Wind Leap <gold>(F)",
                "<gray>Launch yourself with a gust of wind.",
                "",
                "<yellow>Windweaver Gust <gold>(Crouch-F)",
                "<gray>Send a powerful gust that knocks enemies back.");
    }
}
