package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class NightpiercerWeapon extends PlainWeapon {

    public NightpiercerWeapon(TelsaVex plugin) {
        super(plugin, "nightpiercer", "<dark_red>Nightpiercer", Material.NETHERITE_SWORD, 5,
                "<gray>Regeneration I during nighttime.",
                "",
                "<dark_gray>Vampiri sunt praedatores noctis ultimi.",
                "",
                "<gold>(Offhand + Crouch) <yellow>Transformation",
                "<gray>Turn into a cloud of bats that flies forward.",
                "<dark_gray>30 second Cooldown.",
                "",
                "<gold>(Offhand) <yellow>Crimson Bite",
                "<gray>Slash your sword, stealing 2 hearts from enemies.",
                "<dark_gray>1 minute Cooldown.");
    }
}
