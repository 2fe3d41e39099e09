package com.telsavex.items;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting component for the legendary weapons, made at the Weapon Handle altar or by recipe.
 */
public class WeaponHandle extends GiveItemCommand {
    // The altars match this exact coloured name on a BREEZE_ROD.
    private static final String NAME = ChatColor.RED + "Weapon Handle";

    public WeaponHandle(TelsaVex plugin) {
        super(plugin, NAME);
    }

    public static ItemStack createWeaponHandle() {
        return legacyItem(Material.BREEZE_ROD, NAME);
    }

    public static boolean isWeaponHandle(ItemStack item) {
        return isLegacyItem(item, Material.BREEZE_ROD, NAME);
    }

    @Override
    public ItemStack createItem() {
        return createWeaponHandle();
    }
}
