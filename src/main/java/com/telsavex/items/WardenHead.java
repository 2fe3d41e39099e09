package com.telsavex.items;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting component made at the Warden Head altar and consumed by the Witherbone altar. It has
 * no command. A clay ball rather than a player head, since altars count any player head whose
 * name contains "Head" as a player head.
 */
public final class WardenHead {
    private static final String NAME = ChatColor.DARK_AQUA + "Warden Head";

    private WardenHead() {
    }

    public static ItemStack createWardenHead() {
        return GiveItemCommand.legacyItem(Material.CLAY_BALL, NAME);
    }
}
