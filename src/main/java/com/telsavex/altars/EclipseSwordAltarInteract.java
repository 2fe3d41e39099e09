/*
 * Makes an armor stand whose color-stripped custom name is exactly "Eclipse" work as a crafting
 * altar for the Eclipse sword. Right-click manipulation of the stand's hand slot is cancelled, so
 * the item it holds can't be taken or swapped. A player's hit on the stand runs the craft. Each
 * ingredient amount is fetched from RecipeHelper under "eclipsesword" and every one is checked
 * against the inventory. Only when nothing is short are the items taken, the weapon given, a title
 * shown to all online players, and AltarManager told to broadcast and remove the altar.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.EclipseSwordWeapon;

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

public class EclipseSwordAltarInteract implements Listener {
    private final TelsaVex plugin; // Инстанция основного плагина

    public EclipseSwordAltarInteract(TelsaVex plugin) {
        this.plugin = plugin; // Сохраняем ссылку на плагин
    }

    /**
     * Only the HAND slot is guarded, so manipulations of other slots pass through, as do stands
     * with any other name. The name is compared after stripColor, so a colored "Eclipse" matches
     * while "Eclipse Altar" or "eclipse" do not.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked(); // Получаем нажатый armorstand

        // Проверяем, есть ли имя у armorstand и соответствует ли оно "Eclipse"
        if (armorStand.getCustomName() != null && ChatColor.stripColor(armorStand.getCustomName()).equals("Eclipse")) {
            // Проверяем, пытается ли игрок взять предмет из рук (HAND)
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true); // Блокируем взятие предмета из рук
            }
        }
    }

    /**
     * HIGHEST priority with ignoreCancelled false means a hit already cancelled by an earlier
     * listener still reaches the altar logic.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand)) return;

        // Проверяем, является ли damager игроком
        if (!(event.getDamager() instanceof Player player)) {
            return; // Если не игрок, ничего не делаем
        }

        if (armorStand.getCustomName() == null) return;
        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Eclipse")) return;

        // The hit is cancelled before any ingredient check, so it does not damage the altar stand
        // whether the craft then succeeds or fails.
        event.setCancelled(true); // Отключаем стандартное взаимодействие

        // Holds one formatted line per short ingredient. Every ingredient is checked before
        // anything is removed, so a craft takes either all items or none.
        List<String> missingItems = new ArrayList<>();

        // Использовать RecipeHelper для получения количества предметов
        int netheriteCount = RecipeHelper.getRecipeAmount(plugin, "eclipsesword", "NETHERITE_INGOT", 3);
        // The requirement is met by the sum over all stacks: 2 ingots in one slot and 1 in another
        // give 3, which meets an amount of 3. The count is taken again for the message, so the
        // line reads have/need, such as 1/3.
        if (countItems(player, Material.NETHERITE_INGOT) < netheriteCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Netherite Ingot: " + ChatColor.RED + countItems(player, Material.NETHERITE_INGOT) + "/" + netheriteCount);

        int clockCount = RecipeHelper.getRecipeAmount(plugin, "eclipsesword", "CLOCK", 1);
        if (countItems(player, Material.CLOCK) < clockCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Clock: " + ChatColor.RED + countItems(player, Material.CLOCK) + "/" + clockCount);

        int fireChargeCount = RecipeHelper.getRecipeAmount(plugin, "eclipsesword", "FIRE_CHARGE", 64);
        if (countItems(player, Material.FIRE_CHARGE) < fireChargeCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Fire Charge: " + ChatColor.RED + countItems(player, Material.FIRE_CHARGE) + "/" + fireChargeCount);

        int ironBlockCount = RecipeHelper.getRecipeAmount(plugin, "eclipsesword", "IRON_BLOCK", 64);
        if (countItems(player, Material.IRON_BLOCK) < ironBlockCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Iron Block: " + ChatColor.RED + countItems(player, Material.IRON_BLOCK) + "/" + ironBlockCount);

        int netherStarCount = RecipeHelper.getRecipeAmount(plugin, "eclipsesword", "NETHER_STAR", 2);
        if (countItems(player, Material.NETHER_STAR) < netherStarCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Nether Star: " + ChatColor.RED + countItems(player, Material.NETHER_STAR) + "/" + netherStarCount);

        int appleCount = RecipeHelper.getRecipeAmount(plugin, "eclipsesword", "ENCHANTED_GOLDEN_APPLE", 4);
        if (countItems(player, Material.ENCHANTED_GOLDEN_APPLE) < appleCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Enchanted Golden Apple: " + ChatColor.RED + countItems(player, Material.ENCHANTED_GOLDEN_APPLE) + "/" + appleCount);

        int closedEyeCount = RecipeHelper.getRecipeAmount(plugin, "eclipsesword", "CLOSED_EYEBLOSSOM", 16);
        if (countItems(player, Material.CLOSED_EYEBLOSSOM) < closedEyeCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GREEN + "Closed Eyeblossom: " + ChatColor.RED + countItems(player, Material.CLOSED_EYEBLOSSOM) + "/" + closedEyeCount);

        int openEyeCount = RecipeHelper.getRecipeAmount(plugin, "eclipsesword", "OPEN_EYEBLOSSOM", 16);
        if (countItems(player, Material.OPEN_EYEBLOSSOM) < openEyeCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GREEN + "Open Eyeblossom: " + ChatColor.RED + countItems(player, Material.OPEN_EYEBLOSSOM) + "/" + openEyeCount);

        // Any shortfall ends the attempt here, with the inventory untouched and the altar left in
        // place.
        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.DARK_PURPLE + "Missing items to craft Eclipse:");
            for (String msg : missingItems) player.sendMessage(msg);
            return;
        }


        // Удаляем ресурсы
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, netheriteCount);
        // Each removal uses the same amount that passed the check above, so the checked and the
        // taken quantities always agree.
        AltarManager.removeItems(player, Material.CLOCK, clockCount);
        AltarManager.removeItems(player, Material.FIRE_CHARGE, fireChargeCount);
        AltarManager.removeItems(player, Material.IRON_BLOCK, ironBlockCount);
        AltarManager.removeItems(player, Material.NETHER_STAR, netherStarCount);
        AltarManager.removeItems(player, Material.ENCHANTED_GOLDEN_APPLE, appleCount);
        AltarManager.removeItems(player, Material.CLOSED_EYEBLOSSOM, closedEyeCount);
        AltarManager.removeItems(player, Material.OPEN_EYEBLOSSOM, openEyeCount);

        // Создаём оружие и выдаём игроку
        EclipseSwordWeapon weaponFactory = new EclipseSwordWeapon(plugin);
        // A new factory is built for each craft, and the same instance also supplies the weapon
        // name for the broadcast below.
        GiveItemCommand.give(player, weaponFactory.createWeapon());

        // Уведомление на весь сервер
        String playerName = player.getDisplayName();
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Title timings are in ticks: 10 fade-in, 140 stay, 20 fade-out. At 20 ticks per
            // second that is half a second, seven seconds and one second.
            online.sendTitle(ChatColor.DARK_PURPLE + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }
        AltarManager.broadcastWeaponCraft(plugin, player, weaponFactory.getWeaponName(), armorStand.getLocation());

        // Runs last, after the weapon is handed out and announced, with the stand's location and
        // the same name the handlers match on.
        AltarManager.removeAltarNear(armorStand.getLocation(), "Eclipse");
    }

    // Подсчёт количества предметов
    private int countItems(Player player, Material material) {
        // Sums the stack sizes of every non-null slot of the given material, ignoring item meta,
        // so renamed or enchanted stacks count too. Empty slots come back as null and are skipped.
        // An inventory with none of the material gives 0.
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) count += item.getAmount();
        }
        return count;
    }

}
