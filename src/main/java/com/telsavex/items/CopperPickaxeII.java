package com.telsavex.items;

import app.features.ItemBuilder;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

/**
 * The upgraded Copper Pickaxe the Copper Pickaxe Upgrade altar gives. It carries no
 * "copper_pickaxe" tag, so it neither counts blocks nor can be upgraded again.
 */
public class CopperPickaxeII extends GiveItemCommand implements Listener {

    public CopperPickaxeII(TelsaVex plugin) {
        super(plugin, ChatColor.GOLD + "Copper Pickaxe II");
    }

    @Override
    public ItemStack createItem() {
        return new ItemBuilder(Material.NETHERITE_PICKAXE)
            .setDisplayName("<gold>Copper Pickaxe II")
            .build();
    }
}
