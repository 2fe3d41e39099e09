// Stand-in for the Paper server (not the real API).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit, there is no getSlot, getRawSlot, getSlotType, setCurrentItem or setCursor; the
 * raw slot only feeds getCurrentItem and getClickedInventory.
 */
public class InventoryClickEvent extends InventoryInteractEvent {
    private final ClickType click;
    private final InventoryAction action;
    private final SlotType slotType;
    private final int rawSlot, hotbarKey;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action, int key) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.click = click;
        this.action = action;
        this.hotbarKey = key;
    }

    /** The number key pressed (0-8) for a NUMBER_KEY click, else -1. */
    public int getHotbarButton() { return hotbarKey; }
    public ClickType getClick() { return click; }
    public InventoryAction getAction() { return action; }
    public boolean isShiftClick() { return click.isShiftClick(); }
    public ItemStack getCursor() { return getView().getCursor(); }

    public ItemStack getCurrentItem() {
        return slotType == SlotType.OUTSIDE ? null : getView().getItem(rawSlot);
    }

    public Inventory getClickedInventory() {
        return getView().getInventory(rawSlot);
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
