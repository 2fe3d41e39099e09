package com.telsavex.items;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting component for the Pale Crossbow, given by the Pale Shard altar.
 */
public class PaleShard extends GiveItemCommand {
    // The altars match this exact coloured name on a QUARTZ.
    private static final String NAME = ChatColor.GRAY + "Pale Shard";

    public PaleShard(TelsaVex plugin) {
        super(plugin, NAME);
    }

    public static ItemStack createPaleShard() {
        return legacyItem(Material.QUARTZ, NAME);
    }

    public static boolean isPaleShard(ItemStack item) {
        return isLegacyItem(item, Material.QUARTZ, NAME);
    }

    @Override
    public ItemStack createItem() {
        return createPaleShard();
    }
}
