package com.telsavex.items;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting component traded for the Copper Chestplate at its altar.
 */
public class CopperChestplateFragment extends GiveItemCommand {
    // The altars match this exact coloured name on a PRISMARINE_SHARD.
    private static final String NAME = ChatColor.GOLD + "Chestplate Shard";

    public CopperChestplateFragment(TelsaVex plugin) {
        super(plugin, NAME);
    }

    public static ItemStack createShard() {
        return legacyItem(Material.PRISMARINE_SHARD, NAME);
    }

    public static boolean isShard(ItemStack item) {
        return isLegacyItem(item, Material.PRISMARINE_SHARD, NAME);
    }

    @Override
    public ItemStack createItem() {
        return createShard();
    }
}
