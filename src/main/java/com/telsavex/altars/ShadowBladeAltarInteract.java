/*
 * Turns an armor stand named Shadow Blade into a crafting altar. Manipulating the stand's hand
 * slot is blocked, and punching the stand checks the player's inventory against six configured
 * ingredient amounts. If anything is short, the player gets one current/needed line per shortfall
 * and nothing is taken. Otherwise the ingredients are removed, a Shadow Blade is given, every
 * online player sees a title, and AltarManager announces the craft and removes the altar near the
 * stand. Player heads have their own count and removal helpers because only heads with a matching
 * display name qualify.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.ShadowBladeWeapon;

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

public class ShadowBladeAltarInteract implements Listener {

    /**
     * Passed to RecipeHelper, the weapon constructor and the craft broadcast; it is set once in
     * the constructor.
     */
    private final TelsaVex plugin;

    public ShadowBladeAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        // The comparison includes the dark gray color prefix, unlike onLeftClick, which strips
        // colors before comparing.
        if (stand.getCustomName() != null && stand.getCustomName().equals(ChatColor.DARK_GRAY + "Shadow Blade")) {
            // Only hand-slot manipulation is cancelled; actions on other slots of the stand go
            // through unchanged.
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * HIGHEST priority with ignoreCancelled false makes this run after the other listeners, and
     * still run when one of them has already cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;
        
        if (stand.getCustomName() == null) return;
        String customName = ChatColor.stripColor(stand.getCustomName());
        if (!customName.equals("Shadow Blade")) return;
        
        // Cancelling keeps the hit from damaging the stand, whether or not the craft goes on to
        // succeed.
        event.setCancelled(true);

        List<String> missing = new ArrayList<>();
        // Each amount is read from RecipeHelper under the shadowblade key and a material name,
        // with a per-item number passed alongside (4 for Dragon Breath).
        int neededDragonBreath = RecipeHelper.getRecipeAmount(plugin, "shadowblade", "DRAGON_BREATH", 4);
        int neededDiscFrag5 = RecipeHelper.getRecipeAmount(plugin, "shadowblade", "DISC_FRAGMENT_5", 12);
        int neededDragonEgg = RecipeHelper.getRecipeAmount(plugin, "shadowblade", "DRAGON_EGG", 1);
        int neededEchoShard = RecipeHelper.getRecipeAmount(plugin, "shadowblade", "ECHO_SHARD", 16);
        int neededBlackCandle = RecipeHelper.getRecipeAmount(plugin, "shadowblade", "BLACK_CANDLE", 24);
        int neededPlayerHead = RecipeHelper.getRecipeAmount(plugin, "shadowblade", "PLAYER_HEAD", 2);
        
        // containsAtLeast decides whether the item is short, and countItems runs only to show the
        // current total; holding 1 Dragon Breath against 4 adds the line "Dragon Breath: 1/4".
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.DRAGON_BREATH), neededDragonBreath)) {
            int current = countItems(player, Material.DRAGON_BREATH);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Dragon Breath: " + ChatColor.RED + current + "/" + neededDragonBreath);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.DISC_FRAGMENT_5), neededDiscFrag5)) {
            int current = countItems(player, Material.DISC_FRAGMENT_5);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Disc Fragment 5: " + ChatColor.RED + current + "/" + neededDiscFrag5);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.DRAGON_EGG), neededDragonEgg)) {
            int current = countItems(player, Material.DRAGON_EGG);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Dragon Egg: " + ChatColor.RED + current + "/" + neededDragonEgg);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.ECHO_SHARD), neededEchoShard)) {
            int current = countItems(player, Material.ECHO_SHARD);
            missing.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Echo Shard: " + ChatColor.RED + current + "/" + neededEchoShard);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.BLACK_CANDLE), neededBlackCandle)) {
            int current = countItems(player, Material.BLACK_CANDLE);
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_GRAY + "Black Candle: " + ChatColor.RED + current + "/" + neededBlackCandle);
        }
        
        // Player heads only count when their display name contains "Head"
        if (!hasPlayerHeads(player, neededPlayerHead)) {
            int current = countPlayerHeads(player);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + current + "/" + neededPlayerHead);
        }

        // Every shortfall is gathered before this check, so the player sees all of them at once,
        // and returning here means no item is removed unless every requirement passed.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.DARK_GRAY + "Missing items to craft Shadow Blade:");
            for (String msg : missing) player.sendMessage(msg);
            return;
        }

        // Remove items
        AltarManager.removeItems(player, Material.DRAGON_BREATH, neededDragonBreath);
        AltarManager.removeItems(player, Material.DISC_FRAGMENT_5, neededDiscFrag5);
        AltarManager.removeItems(player, Material.DRAGON_EGG, neededDragonEgg);
        AltarManager.removeItems(player, Material.ECHO_SHARD, neededEchoShard);
        AltarManager.removeItems(player, Material.BLACK_CANDLE, neededBlackCandle);
        // The head remover applies the same display-name filter as the count, so heads that failed
        // the check are left in the inventory.
        removePlayerHeads(player, neededPlayerHead);
        

        // The same weapon object supplies the name used in the broadcast below.
        ShadowBladeWeapon weapon = new ShadowBladeWeapon(plugin);
        ItemStack shadowBlade = weapon.createWeapon();
        GiveItemCommand.give(player, shadowBlade);

        String playerName = player.getDisplayName();
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Fade in 10, stay 140 and fade out 20 ticks, about seven seconds on screen at 20
            // ticks per second.
            p.sendTitle(ChatColor.DARK_GRAY + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }

        AltarManager.broadcastWeaponCraft(plugin, player, weapon.getWeaponName(), stand.getLocation());
        // Runs last, after the stand's location has already been used for the broadcast.
        AltarManager.removeAltarNear(stand.getLocation(), "Shadow Blade");
    }

    /**
     * Sums the stack sizes of every slot holding the given type, whatever their names or meta;
     * empty slots come back as null and are skipped.
     */
    private int countItems(Player player, Material mat) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == mat) count += item.getAmount();
        }
        return count;
    }
    
    /**
     * A head without item meta or without any display name adds nothing, so an inventory holding
     * only plain heads counts as zero.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                // Only heads whose display name contains "Head" are counted
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }
    
    /**
     * Also true for an amount of zero or less, since the count is never negative.
     */
    private boolean hasPlayerHeads(Player player, int amount) {
        return countPlayerHeads(player) >= amount;
    }
    
    /**
     * Takes matching heads in slot order, clearing whole stacks until the last one needs only
     * part; with 3 needed and matching stacks of 2 and 5, the first slot is cleared, leaving 1,
     * and the second drops to 4.
     */
    private void removePlayerHeads(Player player, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int stackAmount = item.getAmount();
                    if (stackAmount <= remaining) {
                        contents[i] = null;
                        remaining -= stackAmount;
                    } else {
                        item.setAmount(stackAmount - remaining);
                        remaining = 0;
                    }
                    // Stops as soon as the amount is met, so later matching stacks stay untouched.
                    if (remaining <= 0) break;
                }
            }
        }
        // Writing the array back applies the change, because clearing an entry in the returned
        // array does not by itself empty the inventory slot.
        player.getInventory().setContents(contents);
    }
}
