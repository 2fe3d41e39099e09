/*
 * Turns an armor stand named "Cutlass" into a crafting altar. When a player hits it, their
 * inventory is checked against eight configurable ingredient amounts and every shortfall is
 * listed. When nothing is short, the ingredients are taken, the Cutlass weapon is given, all
 * online players are shown a title, and the altar is removed. It follows the same
 * check-then-remove flow as the Crazy Slots altar, but all ingredients here are vanilla materials
 * plus named player heads, counted by this class's own helpers.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.CutlassWeapon;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CutlassAltarInteract implements Listener {

    /**
     * Used to read recipe amounts, to build the weapon and to pass to the craft broadcast.
     */
    private final TelsaVex plugin;

    public CutlassAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Blocks only the main-hand slot of a stand whose colour-stripped name is "Cutlass", so its
     * displayed item stays in place. Other slots and other stands are left alone.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();
        if (armorStand.getCustomName() != null && 
            ChatColor.stripColor(armorStand.getCustomName()).equals("Cutlass")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * The hit is the craft trigger. It runs at HIGHEST priority and still runs when another
     * handler has already cancelled the damage.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand)) return;
        
        if (!(event.getDamager() instanceof Player player)) return;
        if (armorStand.getCustomName() == null) return;
        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Cutlass")) return;

        // Cancelled for every matching hit, successful or not, so the stand is never damaged by
        // the swing.
        event.setCancelled(true); 

        // All eight amounts are read once, so the checks and the removals below use the same
        // numbers.
        int reqHearts = RecipeHelper.getRecipeAmount(plugin, "cutlass", "HEART_OF_THE_SEA", 3);
        int reqNautilus = RecipeHelper.getRecipeAmount(plugin, "cutlass", "NAUTILUS_SHELL", 8);
        int reqPrismarine = RecipeHelper.getRecipeAmount(plugin, "cutlass", "PRISMARINE_BRICKS", 64);
        int reqChain = RecipeHelper.getRecipeAmount(plugin, "cutlass", "CHAIN", 64);
        int reqGold = RecipeHelper.getRecipeAmount(plugin, "cutlass", "GOLD_BLOCK", 64);
        int reqKelp = RecipeHelper.getRecipeAmount(plugin, "cutlass", "DRIED_KELP_BLOCK", 64);
        int reqCopper = RecipeHelper.getRecipeAmount(plugin, "cutlass", "WAXED_CUT_COPPER_STAIRS", 64);
        int reqHead = RecipeHelper.getRecipeAmount(plugin, "cutlass", "PLAYER_HEAD", 2);

        // Gets one coloured "- Name: have/need" line per short ingredient. No check stops the
        // others, so the player sees every shortfall together.
        List<String> missing = new ArrayList<>();

        if (countItems(player, Material.HEART_OF_THE_SEA) < reqHearts) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Heart of the Sea: " + ChatColor.RED + countItems(player, Material.HEART_OF_THE_SEA) + "/" + reqHearts);
        }
        if (countItems(player, Material.NAUTILUS_SHELL) < reqNautilus) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.LIGHT_PURPLE + "Nautilus Shell: " + ChatColor.RED + countItems(player, Material.NAUTILUS_SHELL) + "/" + reqNautilus);
        }
        if (countItems(player, Material.PRISMARINE_BRICKS) < reqPrismarine) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "Prismarine Bricks: " + ChatColor.RED + countItems(player, Material.PRISMARINE_BRICKS) + "/" + reqPrismarine);
        }
        if (countItems(player, Material.CHAIN) < reqChain) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Chain: " + ChatColor.RED + countItems(player, Material.CHAIN) + "/" + reqChain);
        }
        if (countItems(player, Material.GOLD_BLOCK) < reqGold) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Gold Block: " + ChatColor.RED + countItems(player, Material.GOLD_BLOCK) + "/" + reqGold);
        }
        if (countItems(player, Material.DRIED_KELP_BLOCK) < reqKelp) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_GREEN + "Dried Kelp Block: " + ChatColor.RED + countItems(player, Material.DRIED_KELP_BLOCK) + "/" + reqKelp);
        }
        if (countItems(player, Material.WAXED_CUT_COPPER_STAIRS) < reqCopper) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Waxed Cut Copper Stairs: " + ChatColor.RED + countItems(player, Material.WAXED_CUT_COPPER_STAIRS) + "/" + reqCopper);
        }
        // A head counts only if its display name contains "Head"; unnamed player heads are ignored
        // here and are not taken at removal either.
        if (!hasPlayerHeads(player, reqHead)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + reqHead);
        }

        // Returning here before any removal means a player who is short of anything keeps all
        // their items.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Cutlass:");
            for (String msg : missing) {
                player.sendMessage(msg);
            }
            return;
        }

        // Reached only when every check passed; ingredients are taken in the same order they were
        // checked.
        AltarManager.removeItems(player, Material.HEART_OF_THE_SEA, reqHearts);
        AltarManager.removeItems(player, Material.NAUTILUS_SHELL, reqNautilus);
        AltarManager.removeItems(player, Material.PRISMARINE_BRICKS, reqPrismarine);
        AltarManager.removeItems(player, Material.CHAIN, reqChain);
        AltarManager.removeItems(player, Material.GOLD_BLOCK, reqGold);
        AltarManager.removeItems(player, Material.DRIED_KELP_BLOCK, reqKelp);
        AltarManager.removeItems(player, Material.WAXED_CUT_COPPER_STAIRS, reqCopper);
        removePlayerHeads(player, reqHead);

        // The weapon is given only after every ingredient has been removed.
        CutlassWeapon cutlass = new CutlassWeapon(plugin);
        GiveItemCommand.give(player, cutlass.createWeapon());

        String playerName = player.getDisplayName(); 
        // Unlike the Crazy Slots altar, only a title is sent, with no sound. It fades in over 10
        // ticks, stays for 140 and fades out over 20.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }
        // The broadcast uses the stand's location before the altar near that location is removed
        // under the same name the handlers test for.
        AltarManager.broadcastWeaponCraft(plugin, player, cutlass.getWeaponName(), armorStand.getLocation());
        AltarManager.removeAltarNear(armorStand.getLocation(), "Cutlass");
    }

    /**
     * Adds up stack sizes by material alone, so any item of that material counts, whatever its
     * name. Null slots are skipped.
     */
    private int countItems(Player player, Material material) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) {
                count += item.getAmount();
            }
        }
        return count;
    }

    /**
     * Sums the stack sizes of player heads whose display name contains "Head". A stack without
     * metadata or a display name adds nothing.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.PLAYER_HEAD) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && meta.hasDisplayName()) {
                        String name = meta.getDisplayName();
                        if (name.contains("Head")) {
                            count += item.getAmount();
                        }
                    }
                }
            }
        }
        return count;
    }

    private boolean hasPlayerHeads(Player player, int amount) {
        return countPlayerHeads(player) >= amount;
    }

    /**
     * Clears whole stacks and trims only the last one. Example: with 2 needed, a stack of exactly
     * 2 is cleared, while a single stack of 5 drops to 3; either way the loop stops there.
     */
    private void removePlayerHeads(Player player, int amount) {
        int remaining = amount;
        // Cleared slots are nulled in this array and only reach the inventory through the
        // setContents call at the end.
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && meta.hasDisplayName()) {
                        if (meta.getDisplayName().contains("Head")) {
                            int itemAmount = item.getAmount();
                            if (itemAmount <= remaining) {
                                contents[i] = null;
                                remaining -= itemAmount;
                            } else {
                                item.setAmount(itemAmount - remaining);
                                remaining = 0;
                            }
                            if (remaining <= 0) break;
                        }
                    }
                }
            }
        }
        // Writes the edited array back so the nulled slots take effect in the player's inventory.
        player.getInventory().setContents(contents); 
    }
}
