package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class HyperionWeapon extends PlainWeapon {

    public HyperionWeapon(TelsaVex plugin) {
        super(plugin, "hyperion", "<gold>Hyperion", Material.NETHERITE_SWORD, 6,
                "<gray>You are immune to fire when holding Hyperion.",
                "",
                "<dark_gray>Do not go gentle into that good night.",
                "<dark_gray>Rage, rage against the dying of the light.",
                "",
                "<gold>(Offhand + Crouch) <yellow>Scorching Blade",
                "<gray>Power your next swing with holy fire.",
                "<dark_gray>30s Cooldown",
                "",
                "<gold>(Offhand) <yellow>Holy Lance",
                "<gray>Summon a powerful beam of light.",
                "<dark_gray>1 minute Cooldown");
    }
}
