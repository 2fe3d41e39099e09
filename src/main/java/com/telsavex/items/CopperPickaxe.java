/*
 * Makes a netherite pickaxe tagged "copper_pickaxe" and keeps a break counter in its persistent
 * data. createItem builds the tagged item with a count of zero, and onBlockBreak adds one for each
 * uncancelled break made with a tagged pickaxe in the main hand. Both write through
 * setBlocksMined, which stores the count and rewrites the lore together so the two match.
 */
package com.telsavex.items;

import app.features.ItemBuilder;

import com.telsavex.TelsaVex;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * The Copper Pickaxe counts the blocks it breaks; the Copper Pickaxe Upgrade altar reads that
 * count (tags "altar_item" = "copper_pickaxe" and INTEGER "blocks_mined").
 */
public class CopperPickaxe extends GiveItemCommand implements Listener {
    /**
     * Same key name as the Player Tracker's, so only the string value tells the two items apart.
     */
    private final NamespacedKey itemKey;
    private final NamespacedKey blocksMinedKey;

    public CopperPickaxe(TelsaVex plugin) {
        super(plugin, ChatColor.GOLD + "Copper Pickaxe");
        this.itemKey = new NamespacedKey(plugin, "altar_item");
        this.blocksMinedKey = new NamespacedKey(plugin, "blocks_mined");
    }

    @Override
    public ItemStack createItem() {
        ItemStack item = new ItemBuilder(Material.NETHERITE_PICKAXE)
            .setDisplayName("<gold>Copper Pickaxe")
            .setStringData(itemKey, "copper_pickaxe")
            .build();
        ItemMeta meta = item.getItemMeta();
        setBlocksMined(meta, 0);
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        ItemStack tool = event.getPlayer().getInventory().getItemInMainHand();
        // Other items, Copper Pickaxe II included, carry no such tag and are left alone.
        if (!ItemBuilder.hasStringData(tool, itemKey, "copper_pickaxe")) return;
        ItemMeta meta = tool.getItemMeta();
        // A tagged pickaxe without a count starts from 0, so its first break stores 1.
        int mined = meta.getPersistentDataContainer().getOrDefault(blocksMinedKey, PersistentDataType.INTEGER, 0);
        setBlocksMined(meta, mined + 1);
        // The meta was edited as a copy and takes effect only once written back.
        tool.setItemMeta(meta);
    }

    /** Stores the count and shows it against the upgrade altar's requirement (same default). */
    private void setBlocksMined(ItemMeta meta, int mined) {
        // Read on every write, so a config change shows on a pickaxe's next break; with the
        // default a new item reads "0/25000".
        int required = plugin.getConfig().getInt("copper_pickaxe.blocks_required", 25000);
        meta.getPersistentDataContainer().set(blocksMinedKey, PersistentDataType.INTEGER, mined);
        meta.lore(List.of(Component.text("Blocks mined: " + mined + "/" + required, NamedTextColor.GRAY)
            .decoration(TextDecoration.ITALIC, false)));
    }
}
