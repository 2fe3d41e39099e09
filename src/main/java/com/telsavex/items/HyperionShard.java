package com.telsavex.items;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting component for the Hyperion, made at the Hyperion Shard altar.
 */
public class HyperionShard extends GiveItemCommand {
    // The altars match this exact coloured name on a GOLD_NUGGET.
    private static final String NAME = ChatColor.GOLD + "Hyperion Shard";

    public HyperionShard(TelsaVex plugin) {
        super(plugin, NAME);
    }

    public static ItemStack createHyperionShard() {
        return legacyItem(Material.GOLD_NUGGET, NAME);
    }

    @Override
    public ItemStack createItem() {
        return createHyperionShard();
    }
}
