package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class ShadowBladeWeapon extends PlainWeapon {

    public ShadowBladeWeapon(TelsaVex plugin) {
        super(plugin, "shadowblade", "<dark_gray>Shadow Blade", Material.NETHERITE_SWORD, 10,
                "<dark_gray>A blade born from darkness.",
                "",
                "<yellow>Shadow Leap <gold>(F)",
                "<gray>Teleport in the direction you're looking.",
                "",
                "<yellow>Shadow Dagger <gold>(Crouch-F)",
                "<gray>Throw a shadow dagger that damages enemies.");
    }
}
