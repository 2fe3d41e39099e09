package com.telsavex.items;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting component traded for the Copper Helmet at its altar.
 */
public class CopperFragment extends GiveItemCommand {
    // The altars match this exact coloured name on a RAW_COPPER.
    private static final String NAME = ChatColor.GOLD + "Copper Fragment";

    public CopperFragment(TelsaVex plugin) {
        super(plugin, NAME);
    }

    public static ItemStack createCopperFragment() {
        return legacyItem(Material.RAW_COPPER, NAME);
    }

    public static boolean isCopperFragment(ItemStack item) {
        return isLegacyItem(item, Material.RAW_COPPER, NAME);
    }

    @Override
    public ItemStack createItem() {
        return createCopperFragment();
    }
}
