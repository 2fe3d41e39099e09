/*
 * Turns an armor stand named Nightpiercer into the altar that forges the Nightpiercer weapon. Hand
 * manipulation of the stand is blocked, and a player's hit runs the craft, which a config flag can
 * limit to the Vampire King. The recipe takes Nightpiercer Shards and Weapon Handles, matched by
 * exact colored display name and material, plus named player heads. Shortfalls are listed to the
 * player; otherwise the ingredients are removed, the weapon is given, every online player sees a
 * title, and the craft is broadcast before the altar is removed.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.vampire.VampireManager;
import com.telsavex.weapons.NightpiercerWeapon;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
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

public class NightpiercerAltarInteract implements Listener {
    private final TelsaVex plugin;
    /**
     * Recipe key for the three ingredient amounts read below.
     */
    private static final String NIGHTPIERCER_KEY = "nightpiercer";

    public NightpiercerAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        // The color-stripped name must equal "Nightpiercer" exactly, so a "Nightpiercer Shard"
        // stand is not caught here.
        if (stand.getCustomName() != null && ChatColor.stripColor(stand.getCustomName()).equals("Nightpiercer")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true); // Prevent placing items in or taking items from the stand's hand
            }
        }
    }

    /**
     * With ignoreCancelled false the altar still reacts when another listener has already
     * cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) {
            return;
        }
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }
        if (stand.getCustomName() == null) {
            return;
        }
        String standName = ChatColor.stripColor(stand.getCustomName());
        if (!standName.equals("Nightpiercer")) {
            return;
        }
        event.setCancelled(true); // Prevent damaging the armor stand
        // Faction gating: only Vampire King can forge Nightpiercer
        boolean gate = plugin.getConfig().getBoolean("curses.gate_faction_crafts", true);
        if (gate && !VampireManager.isVampireKing(player)) {
            player.sendMessage(ChatColor.RED + "Only the Vampire King can forge Nightpiercer.");
            player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 0.8f);
            return;
        }
        // The custom ingredients are looked up under lowercase custom_ ids and the head under its
        // material name.
        int reqShards = RecipeHelper.getRecipeAmount(plugin, NIGHTPIERCER_KEY, "custom_nightpiercer_shard", 5);
        int reqPlayerHeads = RecipeHelper.getRecipeAmount(plugin, NIGHTPIERCER_KEY, "PLAYER_HEAD", 1);
        int reqHandles = RecipeHelper.getRecipeAmount(plugin, NIGHTPIERCER_KEY, "custom_weapon_handle", 1);
        List<String> missingItems = new ArrayList<>();
        // Shards must be iron nuggets whose display name equals the dark red "Nightpiercer Shard"
        // exactly, color code included, so a differently colored name does not count.
        int playerShards = countCustomItems(player, ChatColor.DARK_RED + "Nightpiercer Shard", Material.IRON_NUGGET);
        if (playerShards < reqShards)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_RED + "Nightpiercer Shard: " + ChatColor.RED + playerShards + "/" + reqShards);
        if (!hasPlayerHeads(player, reqPlayerHeads))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + reqPlayerHeads);
        // Handles are counted through AltarManager as breeze rods named "Weapon Handle" in red.
        // The count is stored so the message shows the same number that failed the check.
        int handles = AltarManager.countCustomItem(player, ChatColor.RED + "Weapon Handle", Material.BREEZE_ROD);
        if (handles < reqHandles)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Weapon Handle: " + ChatColor.RED + handles + "/" + reqHandles);

        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Nightpiercer:");
            for (String msg : missingItems) {
                player.sendMessage(msg);
            }
            return;
        }

        // Every removal follows the complete check, so a failed craft takes nothing.
        AltarManager.removeCustomItem(player, ChatColor.DARK_RED + "Nightpiercer Shard", reqShards);
        removePlayerHeads(player, reqPlayerHeads);
        AltarManager.removeCustomItem(player, ChatColor.RED + "Weapon Handle", reqHandles);

        NightpiercerWeapon weapon = new NightpiercerWeapon(plugin);
        GiveItemCommand.give(player, weapon.createWeapon());

        // Announce the craft to everyone online
        String playerName = player.getDisplayName();
        // Title is shown for 140 ticks, with a 10-tick fade in and a 20-tick fade out.
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.sendTitle(
                ChatColor.GRAY + playerName,
                ChatColor.GRAY + " has crafted a powerful weapon...",
                10, 140, 20
            );
        }
        AltarManager.broadcastWeaponCraft(plugin, player, weapon.getWeaponName(), stand.getLocation());
        // Altar removal runs after the broadcast's last use of the stand location.
        AltarManager.removeAltarNear(stand.getLocation(), "Nightpiercer");
    }

    /**
     * Sums stack sizes of slots that match both the material and the exact display name; items
     * without meta or without a display name add 0. Example: nugget stacks of 3 and 4 with the
     * shard name give 7.
     */
    private int countCustomItems(Player player, String name, Material material) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().equals(name)) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }

    /**
     * Counts only player heads whose display name contains "Head" anywhere in it.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }

    private boolean hasPlayerHeads(Player player, int required) {
        return countPlayerHeads(player) >= required;
    }

    /**
     * Consumes matching heads slot by slot: a stack no larger than what is still needed is
     * cleared, and a larger one is reduced, which ends the loop. Example: needing 1 with a stack
     * of 2 leaves 1 in that slot.
     */
    private void removePlayerHeads(Player player, int required) {
        int remaining = required;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int amount = item.getAmount();
                    if (amount <= remaining) {
                        contents[i] = null;
                        remaining -= amount;
                    } else {
                        item.setAmount(amount - remaining);
                        remaining = 0;
                    }
                    if (remaining <= 0) break;
                }
            }
        }
        // Writes the edited array back so that the cleared slots take effect.
        player.getInventory().setContents(contents);
    }
}
