package com.telsavex.listeners;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Custom weapons (items tagged altar_weapon) stay out of containers: placing, hotbar-swapping,
 * shift-clicking or dragging one into an open non-player inventory is cancelled. ignoreCancelled
 * leaves clicks other handlers (e.g. Crazy Slots) already refused alone, so no second message.
 */
public class WeaponStoragePrevention implements Listener {

    private final TelsaVex plugin;
    private final NamespacedKey weaponKey;

    public WeaponStoragePrevention(TelsaVex plugin) {
        this.plugin = plugin;
        this.weaponKey = new NamespacedKey(plugin, "altar_weapon");
    }

    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        Inventory top = event.getView().getTopInventory();
        if (!isContainer(top)) return;

        ItemStack moved;
        if (event.getClickedInventory() == top && event.getClick() == ClickType.SWAP_OFFHAND) {
            // The off-hand key swaps the off-hand item into the slot (no hotbar button is set).
            moved = event.getWhoClicked().getInventory().getItemInOffHand();
        } else if (event.getClickedInventory() == top) {
            // Into the container from the cursor or a hotbar key.
            moved = switch (event.getAction()) {
                case HOTBAR_SWAP -> event.getWhoClicked().getInventory().getItem(event.getHotbarButton());
                case SWAP_WITH_CURSOR, PLACE_ALL, PLACE_ONE, PLACE_SOME -> event.getCursor();
                default -> null;
            };
        } else {
            // Shift-click from the player's own inventory moves the item into the container.
            moved = event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY ? event.getCurrentItem() : null;
        }
        if (isWeapon(moved)) {
            refuse(event.getWhoClicked());
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onDrag(InventoryDragEvent event) {
        Inventory top = event.getView().getTopInventory();
        if (!isContainer(top) || !isWeapon(event.getOldCursor())) return;
        // Raw slots below the top inventory's size belong to the container.
        if (event.getRawSlots().stream().anyMatch(slot -> slot < top.getSize())) {
            refuse(event.getWhoClicked());
            event.setCancelled(true);
        }
    }

    /** The player's own views (2x2 crafting grid, creative menu) are not containers. */
    private boolean isContainer(Inventory top) {
        InventoryType type = top.getType();
        return type != InventoryType.CRAFTING && type != InventoryType.CREATIVE && type != InventoryType.PLAYER;
    }

    private boolean isWeapon(ItemStack item) {
        return item != null && item.hasItemMeta()
                && item.getItemMeta().getPersistentDataContainer().has(weaponKey, PersistentDataType.STRING);
    }

    private void refuse(HumanEntity player) {
        player.sendMessage(ChatColor.RED + "You can't store custom weapons in containers.");
    }
}
