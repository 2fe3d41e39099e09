package com.telsavex.items;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting component for the Nightpiercer, made at the Nightpiercer Shard altar.
 */
public class NightpiercerShard extends GiveItemCommand {
    // The altars match this exact coloured name on a IRON_NUGGET.
    private static final String NAME = ChatColor.DARK_RED + "Nightpiercer Shard";

    public NightpiercerShard(TelsaVex plugin) {
        super(plugin, NAME);
    }

    public static ItemStack createNightpiercerShard() {
        return legacyItem(Material.IRON_NUGGET, NAME);
    }

    @Override
    public ItemStack createItem() {
        return createNightpiercerShard();
    }
}
