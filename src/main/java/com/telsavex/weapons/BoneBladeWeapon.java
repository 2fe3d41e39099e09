package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class BoneBladeWeapon extends PlainWeapon {

    public BoneBladeWeapon(TelsaVex plugin) {
        super(plugin, "boneblade", "<white>Bone Blade", Material.NETHERITE_SWORD, 1,
                "<dark_gray>A blade made from the oldest bones known to mankind.",
                "<dark_gray>Some say the bones are still alive.",
                "",
                "<yellow>Skeletal Leap <gold>(RMB)",
                "<gray>Leap in the direction you're looking, gaining <white>Speed III<gray> for a few seconds.",
                "<dark_gray>30s cooldown.",
                "",
                "<yellow>Bone Cage <gold>(Crouch-RMB)",
                "<gray>Throws a fast moving projectile that stuns any player hit.",
                "<dark_gray>60s cooldown");
    }
}
