package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;

public class WandOfIllusionWeapon extends PlainWeapon {

    public WandOfIllusionWeapon(TelsaVex plugin) {
        super(plugin, "wandofillusion", "<dark_purple>Wand Of Illusion", Material.NETHERITE_SWORD, 2,
                "<dark_gray>When you kill an enemy with the wand,",
                "<dark_gray>you capture the mob and gain the ability",
                "<dark_gray>to disguise as it.",
                "",
                "<yellow>Holding Right-Click",
                "<gray>Disguises you as the stored mob/player.",
                "",
                "<yellow>Shift-Left-Clicking",
                "<gray>Removes your disguise.");
    }
}
