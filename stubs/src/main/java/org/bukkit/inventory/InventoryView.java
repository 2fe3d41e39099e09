// Stand-in for the Paper server (not the real API): what a player has open. Raw slots as in vanilla:
// with a container open, its slots first (a crafting table: 0 the result, 1-9 the grid), then the player's
// main slots (9-35) and hotbar (0-8); with none open (the crafting view), 0-4 crafting, 5-8 armour
// (helmet first), 9-35 main, 36-44 hotbar, 45 off hand.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class InventoryView {
    private final Inventory top, bottom;
    private final HumanEntity player;

    /** Stand-in: made when a player opens an inventory. */
    public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }
    public HumanEntity getPlayer() { return player; }

    private boolean ownInventory() {
        return top.getType() == InventoryType.CRAFTING;
    }

    public int countSlots() {
        return ownInventory() ? 46 : top.getSize() + 36;
    }

    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= countSlots()) return null;
        return rawSlot < top.getSize() ? top : bottom;
    }

    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize()) return rawSlot;
        if (ownInventory()) return rawSlot < 9 ? 44 - rawSlot : rawSlot < 36 ? rawSlot : rawSlot < 45 ? rawSlot - 36 : 40;
        int i = rawSlot - top.getSize();
        return i < 27 ? i + 9 : i - 27;
    }

    public InventoryType.SlotType getSlotType(int slot) {
        if (slot < 0 || slot >= countSlots()) return InventoryType.SlotType.OUTSIDE;
        if (ownInventory() && slot < 9) return slot == 0 ? InventoryType.SlotType.RESULT : slot < 5 ? InventoryType.SlotType.CRAFTING : InventoryType.SlotType.ARMOR;
        if (top.getType() == InventoryType.WORKBENCH && slot < 10) return slot == 0 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING;
        if (slot < top.getSize()) return InventoryType.SlotType.CONTAINER;
        return convertSlot(slot) < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
    }

    public ItemStack getItem(int slot) {
        Inventory inv = getInventory(slot);
        return inv == null ? null : inv.getItem(convertSlot(slot));
    }

    public void setItem(int slot, ItemStack item) {
        Inventory inv = getInventory(slot);
        if (inv != null) inv.setItem(convertSlot(slot), item);
    }

    public ItemStack getCursor() {
        return player.getItemOnCursor();
    }
}
