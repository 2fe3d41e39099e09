/*
 * Turns a named armour stand into a crafting altar for the Bloodlust weapon. A left click on the
 * stand reaches onLeftClick as a damage event. The handler reads the required amounts through
 * RecipeHelper, checks the player's inventory and lists every shortfall. If nothing is short, it
 * takes the ingredients, gives the weapon, announces the craft to every online player and removes
 * the altar. onArmorStandManipulate stops right-clicks from changing the stand's equipment, and
 * the private helpers count and remove named player heads.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.BloodlustWeapon;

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

/**
 * Handles left-click interactions with the Blood Altar.
 */
public class BloodAltarInteract implements Listener {
    
    /**
     * Plugin instance passed to RecipeHelper, BloodlustWeapon and the AltarManager broadcast.
     */
    private final TelsaVex plugin;
    
    /**
     * Recipe id used for every RecipeHelper lookup in this class.
     */
    private static final String bloodlustId = "bloodlust";
    
    public BloodAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Cancels only main-hand manipulation, so a right-click cannot take or swap the stand's
     * equipment. The name must equal the red-coloured string exactly, colour code included,
     * whereas onLeftClick strips colour before comparing.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();
        String customName = armorStand.getCustomName();
        
        if (customName != null && customName.equals(ChatColor.RED + "Bloodlust")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }
    
    /**
     * HIGHEST priority runs this after lower-priority handlers, and ignoreCancelled = false means
     * it still runs if one of them already cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand)) {
            return;
        }
        
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }

        String customName = armorStand.getCustomName();
        if (customName == null) return;
        
        String strippedName = ChatColor.stripColor(customName);
        if (!strippedName.equals("Bloodlust")) {
            return;
        }
        
        // Cancelled before any check, so the stand takes no damage even when the craft fails for
        // missing items.
        event.setCancelled(true);
        
        // Required recipe amounts
        int requiredRedstoneBlocks = RecipeHelper.getRecipeAmount(plugin, bloodlustId, "REDSTONE_BLOCK", 64);
        int requiredGoldBlocks = RecipeHelper.getRecipeAmount(plugin, bloodlustId, "GOLD_BLOCK", 48);
        int requiredNetherStars = RecipeHelper.getRecipeAmount(plugin, bloodlustId, "NETHER_STAR", 3);
        int requiredPlayerHeads = RecipeHelper.getRecipeAmount(plugin, bloodlustId, "PLAYER_HEAD", 6);
        int requiredWardensHearts = RecipeHelper.getRecipeAmount(plugin, bloodlustId, "custom_warden_heart", 1);
        int requiredWeaponHandles = RecipeHelper.getRecipeAmount(plugin, bloodlustId, "custom_weapon_handle", 1);
        
        // Every check below runs even after the first shortfall, so one click shows the player all
        // missing ingredients at once.
        List<String> missing = new ArrayList<>();
        
        // Check Redstone Blocks
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.REDSTONE_BLOCK), requiredRedstoneBlocks)) {
            // The count is taken only after containsAtLeast fails, to print have/need, for example
            // "Redstone Block: 40/64".
            int has = countItems(player, Material.REDSTONE_BLOCK);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Redstone Block: " + ChatColor.RED + has + "/" + requiredRedstoneBlocks);
        }
        
        // Check Gold Blocks
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_BLOCK), requiredGoldBlocks)) {
            int has = countItems(player, Material.GOLD_BLOCK);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Gold Block: " + ChatColor.RED + has + "/" + requiredGoldBlocks);
        }
        
        // Check Nether Stars
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.NETHER_STAR), requiredNetherStars)) {
            int has = countItems(player, Material.NETHER_STAR);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Nether Star: " + ChatColor.RED + has + "/" + requiredNetherStars);
        }
        
        // Check Player Heads
        if (!hasPlayerHeads(player, requiredPlayerHeads)) {
            int has = countPlayerHeads(player);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + has + "/" + requiredPlayerHeads);
        }
        
        // Check Warden's Heart
        int hearts = AltarManager.countCustomItem(player, ChatColor.DARK_GREEN + "Warden's Heart", Material.CLAY_BALL);
        if (hearts < requiredWardensHearts) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_GREEN + "Warden's Heart: " + ChatColor.RED + hearts + "/" + requiredWardensHearts);
        }
        
        // Check Weapon Handle
        int handles = AltarManager.countCustomItem(player, ChatColor.RED + "Weapon Handle", Material.BREEZE_ROD);
        if (handles < requiredWeaponHandles) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.RED + "Weapon Handle: " + ChatColor.RED + handles + "/" + requiredWeaponHandles);
        }
        
        // If missing items, show what's needed
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Bloodlust:");
            for (String msg : missing) {
                player.sendMessage(msg);
            }
            return;
        }
        
        // Remove items
        AltarManager.removeItems(player, Material.REDSTONE_BLOCK, requiredRedstoneBlocks);
        AltarManager.removeItems(player, Material.GOLD_BLOCK, requiredGoldBlocks);
        AltarManager.removeItems(player, Material.NETHER_STAR, requiredNetherStars);
        removePlayerHeads(player, requiredPlayerHeads);
        AltarManager.removeCustomItem(player, ChatColor.DARK_GREEN + "Warden's Heart", requiredWardensHearts);
        AltarManager.removeCustomItem(player, ChatColor.RED + "Weapon Handle", requiredWeaponHandles);
        
        // Give the weapon
        BloodlustWeapon bloodlust = new BloodlustWeapon(plugin);
        ItemStack weapon = bloodlust.createWeapon();
        GiveItemCommand.give(player, weapon);
        
        // Announce
        String playerName = player.getDisplayName();
        
        // Title timings are in ticks (20 per second): 10, 140 and 20 give a half-second fade-in,
        // seven seconds on screen and a one-second fade-out.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(
                ChatColor.GRAY + playerName,
                ChatColor.GRAY + " has crafted a powerful weapon...",
                10, 140, 20
            );
        }
        
        // The stand's location is still read from the live entity here; the altar is removed only
        // as the last step.
        AltarManager.broadcastWeaponCraft(plugin, player, bloodlust.getWeaponName(), armorStand.getLocation());
        
        // Remove altar
        AltarManager.removeAltarNear(armorStand.getLocation(), "Bloodlust");
    }
    
    /**
     * Sums stack sizes of every slot with this material, whatever its meta; stacks of 32 and 20
     * give 52.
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
     * The name check is case-sensitive, and unnamed heads are skipped; a head named "Steve's Head"
     * counts, a plain one does not.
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
    
    /**
     * Thin wrapper so the check and the count use the same matching rules.
     */
    private boolean hasPlayerHeads(Player player, int amount) {
        return countPlayerHeads(player) >= amount;
    }
    
    /**
     * Takes heads from the front slots first. For example, with 6 needed and matching stacks of 4
     * then 5, the first slot is emptied (2 left) and the second is cut to 3.
     */
    private void removePlayerHeads(Player player, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int itemAmount = item.getAmount();
                    if (itemAmount <= remaining) {
                        contents[i] = null;
                        remaining -= itemAmount;
                    } else {
                        item.setAmount(itemAmount - remaining);
                        remaining = 0;
                    }
                    // Stops scanning once the amount is met, so later head stacks are untouched.
                    if (remaining <= 0) break;
                }
            }
        }
        // The edited array is written back in one call; cleared slots and reduced stacks take
        // effect only here.
        player.getInventory().setContents(contents);
    }
}
