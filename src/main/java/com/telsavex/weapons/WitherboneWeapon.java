package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class WitherboneWeapon extends PlainWeapon {

    public WitherboneWeapon(TelsaVex plugin) {
        super(plugin, "witherbone", "<dark_purple>Withered Bone Blade", Material.NETHERITE_SWORD, 9,
                "<dark_gray>A corrupted bone blade infused with wither.",
                "",
                "<yellow>Wither Leap <gold>(F)",
                "<gray>Leap forward leaving a trail of wither.",
                "",
                "<yellow>Cleansing <gold>(Crouch-F)",
                "<gray>Cleanse negative effects from yourself.");
    }
}
