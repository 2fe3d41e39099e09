package com.telsavex.items;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The Vulkan Head component (named "Vulcan Skull"), made at its altar or by recipe.
 */
public class VulkanHead extends GiveItemCommand {
    // The altars match this exact coloured name on a CLAY_BALL.
    private static final String NAME = ChatColor.DARK_RED + "Vulcan Skull";

    public VulkanHead(TelsaVex plugin) {
        super(plugin, NAME);
    }

    public static ItemStack createVulkanHead() {
        return legacyItem(Material.CLAY_BALL, NAME);
    }

    @Override
    public ItemStack createItem() {
        return createVulkanHead();
    }
}
