package com.telsavex.items;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting component made at the Illusion Core altar or by recipe.
 */
public class IllusionCore extends GiveItemCommand {
    // The altars match this exact coloured name on a HEAVY_CORE.
    private static final String NAME = ChatColor.DARK_PURPLE + "Illusion Core";

    public IllusionCore(TelsaVex plugin) {
        super(plugin, NAME);
    }

    public static ItemStack createIllusionCore() {
        return legacyItem(Material.HEAVY_CORE, NAME);
    }

    @Override
    public ItemStack createItem() {
        return createIllusionCore();
    }
}
