package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.WardenHead;
import com.telsavex.items.WeaponHandle;
import com.telsavex.weapons.WitherboneWeapon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

/**
 * Altar for the stand named "Witherbone": a hit crafts the Witherbone from the "witherbone" recipe
 * (ingredients and default amounts in AltarType.WITHERBONE), which is the one recipe that takes
 * the Warden Head.
 */
public class WitherboneAltarInteract implements Listener {

    private static final String RECIPE = "witherbone";

    private final TelsaVex plugin;

    public WitherboneAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() != null && ChatColor.stripColor(stand.getCustomName()).equals("Witherbone")
                && event.getSlot() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }

    /** HIGHEST and ignoreCancelled = false, like the other altars: crafting works on cancelled hits. */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;
        if (stand.getCustomName() == null || !ChatColor.stripColor(stand.getCustomName()).equals("Witherbone")) return;

        // Cancelled first, so the stand survives failed attempts too.
        event.setCancelled(true);

        // Everything is checked before anything is taken; a failed attempt lists every shortfall.
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, Integer> ingredient : AltarType.WITHERBONE.ingredients.entrySet()) {
            String key = ingredient.getKey();
            int need = RecipeHelper.getRecipeAmount(plugin, RECIPE, key, ingredient.getValue());
            int have = count(player, key);
            if (have < need) {
                missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + AltarManager.ingredientName(key) + ": "
                        + ChatColor.RED + have + "/" + need);
            }
        }
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Witherbone:");
            missing.forEach(player::sendMessage);
            return;
        }

        AltarType.WITHERBONE.ingredients.forEach((key, def) ->
                take(player, key, RecipeHelper.getRecipeAmount(plugin, RECIPE, key, def)));

        WitherboneWeapon weapon = plugin.getWitherboneWeapon();
        // Dropped rather than lost when the inventory is full: the ingredients are already gone.
        GiveItemCommand.give(player, weapon.createWeapon());

        String playerName = player.getDisplayName();
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Ticks: 0.5 s fade in, 7 s shown, 1 s fade out, as at the other weapon altars.
            p.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }
        AltarManager.broadcastWeaponCraft(plugin, player, weapon.getWeaponName(), stand.getLocation());
        AltarManager.removeAltarNear(stand.getLocation(), "Witherbone");
    }

    /** The named component a "custom_" key stands for; null for plain materials and heads. */
    private static ItemStack component(String key) {
        return switch (key) {
            case "custom_warden_head" -> WardenHead.createWardenHead();
            case "custom_weapon_handle" -> WeaponHandle.createWeaponHandle();
            default -> null;
        };
    }

    private static int count(Player player, String key) {
        ItemStack component = component(key);
        if (component != null) {
            return AltarManager.countCustomItem(player, component.getItemMeta().getDisplayName(), component.getType());
        }
        return key.equals("PLAYER_HEAD") ? AltarManager.countPlayerHeads(player)
                : AltarManager.countItems(player, Material.valueOf(key));
    }

    private static void take(Player player, String key, int amount) {
        ItemStack component = component(key);
        if (component != null) {
            AltarManager.removeCustomItem(player, component.getItemMeta().getDisplayName(), amount);
        } else if (key.equals("PLAYER_HEAD")) {
            AltarManager.removePlayerHeads(player, amount);
        } else {
            AltarManager.removeItems(player, Material.valueOf(key), amount);
        }
    }
}
