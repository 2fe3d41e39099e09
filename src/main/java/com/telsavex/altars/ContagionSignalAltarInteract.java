/*
 * Handles the Contagion Signal altar. Unlike the other altars, it checks that the player holds
 * three altar weapons, tagged under the plugin's altar_weapon key, and does not consume them. A
 * left click on the named armour stand either lists the weapons that are missing or gives the
 * Contagion Signal, plays sounds and sends an announcement to every online player, messages the
 * crafter and removes the altar. Right-click manipulation of the stand's main hand is blocked
 * separately.
 */
package com.telsavex.altars;

import app.features.ItemBuilder;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.ContagionSignalWeapon;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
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

/**
 * Handles left-click interactions with the Contagion Signal altar.
 */
public class ContagionSignalAltarInteract implements Listener {
    
    /**
     * One MiniMessage instance, shared across all uses, parses the tag-formatted messages below.
     */
    private static final MiniMessage miniMessage = MiniMessage.miniMessage();
    private final TelsaVex plugin;
    
    public ContagionSignalAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Blocks only main-hand manipulation of the stand, matched by its colour-stripped name.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();
        String customName = armorStand.getCustomName();
        
        if (customName != null && ChatColor.stripColor(customName).equals("Contagion Signal")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }
    
    /**
     * Left clicks on armour stands arrive as damage events. HIGHEST priority with ignoreCancelled
     * = false keeps this running even after another handler cancelled the hit.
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
        if (!strippedName.equals("Contagion Signal")) {
            return;
        }
        
        // Cancelled before the checks, so the stand is never damaged by a player's hit, whether or
        // not the craft succeeds.
        event.setCancelled(true);
        
        List<String> missing = new ArrayList<>();
        
        // hasCustomWeapon gives only yes or no, so a missing weapon is always reported as 0/1.
        if (!hasCustomWeapon(player, "palecrossbow")) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Pale Crossbow: " + ChatColor.RED + "0/1");
        }
        
        if (!hasCustomWeapon(player, "hyperion")) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Hyperion: " + ChatColor.RED + "0/1");
        }
        
        if (!hasCustomWeapon(player, "nightpiercer")) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_RED + "Nightpiercer: " + ChatColor.RED + "0/1");
        }
        
        // Returns before the weapon is given, so a failed attempt changes nothing in the
        // inventory.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Contagion Signal:");
            for (String msg : missing) {
                player.sendMessage(msg);
            }
            player.sendMessage(ChatColor.GRAY + "(Items will NOT be consumed)");
            return;
        }
        
        // Items NOT consumed
        
        // Give the Contagion Signal
        ContagionSignalWeapon contagionSignal = new ContagionSignalWeapon(plugin);
        ItemStack weapon = contagionSignal.createWeapon();
        GiveItemCommand.give(player, weapon);
        
        // Mythic crafting sounds
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.ENTITY_WARDEN_SONIC_BOOM, 0.8f, 0.3f);
            p.playSound(p.getLocation(), Sound.ENTITY_WARDEN_ROAR, 0.6f, 0.5f);
            p.playSound(p.getLocation(), Sound.BLOCK_END_PORTAL_SPAWN, 0.5f, 0.5f);
            
            p.sendMessage(miniMessage.deserialize(
                "<gold>" + player.getName() + " <yellow>has crafted the <green>Contagion Signal<yellow>!"
            ));
        }
        
        player.sendMessage("");
        player.sendMessage(miniMessage.deserialize("<dark_gray>The three powers have combined..."));
        player.sendMessage(miniMessage.deserialize("<gradient:#FF0000:#808080:#FFFFFF>You now hold the Contagion Signal.</gradient>"));
        player.sendMessage(miniMessage.deserialize("<gray>Place it on a Stripped Warped Hyphae block to begin the ritual."));
        player.sendMessage("");
        
        // The completion sound is played to the crafter alone.
        player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 0.8f);
        
        // Remove altar
        AltarManager.removeAltarNear(armorStand.getLocation(), "Contagion Signal");
    }
    
    /**
     * Returns true at the first slot whose item ItemBuilder.hasStringData matches for the
     * altar_weapon key and the given id; an empty inventory gives false.
     */
    private boolean hasCustomWeapon(Player player, String weaponId) {
        NamespacedKey altarWeaponKey = new NamespacedKey(plugin, "altar_weapon");
        
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && ItemBuilder.hasStringData(item, altarWeaponKey, weaponId)) {
                return true;
            }
        }
        return false;
    }
}
