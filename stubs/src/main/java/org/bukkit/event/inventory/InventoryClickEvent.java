// Stand-in for the Paper server (not the real API).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ClickType click;
    private final InventoryAction action;
    private final SlotType slotType;
    private final int whichSlot, rawSlot;
    private int hotbarKey = -1;
    private ItemStack current;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.whichSlot = view.convertSlot(slot);
        this.click = click;
        this.action = action;
    }

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action, int key) {
        this(view, type, slot, click, action);
        this.hotbarKey = key;
    }

    public SlotType getSlotType() { return slotType; }
    public int getSlot() { return whichSlot; }
    public int getRawSlot() { return rawSlot; }
    public int getHotbarButton() { return hotbarKey; }
    public ClickType getClick() { return click; }
    public InventoryAction getAction() { return action; }
    public boolean isRightClick() { return click.isRightClick(); }
    public boolean isLeftClick() { return click.isLeftClick(); }
    public boolean isShiftClick() { return click.isShiftClick(); }
    public ItemStack getCursor() { return getView().getCursor(); }

    @Deprecated
    public void setCursor(ItemStack stack) {
        getView().setCursor(stack);
    }

    public ItemStack getCurrentItem() {
        return slotType == SlotType.OUTSIDE ? current : getView().getItem(rawSlot);
    }

    public void setCurrentItem(ItemStack stack) {
        if (slotType == SlotType.OUTSIDE) current = stack;
        else getView().setItem(rawSlot, stack);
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
