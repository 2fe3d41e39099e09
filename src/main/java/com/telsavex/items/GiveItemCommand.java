package com.telsavex.items;

import com.telsavex.TelsaVex;
import com.telsavex.commands.PlayerCommand;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shared base of the item and armor commands: each one hands its item to the sending player.
 * Also holds give (shared with the weapon commands, the trials and the Witherbone altar) and the
 * helpers for the legacy-named crafting components, which the altars recognise by exact coloured
 * display name and material.
 */
public abstract class GiveItemCommand implements CommandExecutor {
    protected final TelsaVex plugin;
    private final String colouredName;

    protected GiveItemCommand(TelsaVex plugin, String colouredName) {
        this.plugin = plugin;
        this.colouredName = colouredName;
    }

    /** The item this command gives. */
    public abstract ItemStack createItem();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = PlayerCommand.requirePlayer(sender);
        if (player != null) {
            giveTo(player);
        }
        return true;
    }

    public void giveTo(Player player) {
        give(player, createItem());
        player.sendMessage(ChatColor.GREEN + "You received " + colouredName + ChatColor.GREEN + ".");
    }

    /** Gives item; what does not fit in the inventory is dropped at the player's feet rather than lost. */
    public static void give(Player player, ItemStack item) {
        player.getInventory().addItem(item).values()
            .forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
    }

    /** A component with a legacy coloured name, so the altars' exact-name checks match it. */
    static ItemStack legacyItem(Material material, String colouredName) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(colouredName);
        item.setItemMeta(meta);
        return item;
    }

    /** Null-safe: true only for that material with exactly that coloured name. */
    static boolean isLegacyItem(ItemStack item, Material material, String colouredName) {
        if (item == null || item.getType() != material || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(colouredName);
    }
}
