package com.telsavex.items;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting component dropped by Wardens.
 */
public class WardenHeart extends GiveItemCommand {
    // The altars match this exact coloured name on a CLAY_BALL.
    private static final String NAME = ChatColor.DARK_GREEN + "Warden's Heart";

    public WardenHeart(TelsaVex plugin) {
        super(plugin, NAME);
    }

    public static ItemStack createWardenHeart() {
        return legacyItem(Material.CLAY_BALL, NAME);
    }

    public static boolean isWardenHeart(ItemStack item) {
        return isLegacyItem(item, Material.CLAY_BALL, NAME);
    }

    @Override
    public ItemStack createItem() {
        return createWardenHeart();
    }
}
