package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class PureBladeWeapon extends PlainWeapon {

    public PureBladeWeapon(TelsaVex plugin) {
        super(plugin, "pureblade", "<gray>Pure Blade", Material.NETHERITE_SWORD, 7,
                "<dark_gray>A blade forged from pure silver.",
                "",
                "<yellow>Shade Soul <gold>(RMB)",
                "<gray>Fire a dark projectile forward.",
                "",
                "<yellow>Cyclone Slash <gold>(Crouch-RMB)",
                "<gray>Spin a cyclone slash around you.");
    }
}
