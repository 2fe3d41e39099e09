// Stand-in for the Paper server (not the real API): the cursor stack spread over several slots.
package org.bukkit.event.inventory;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private final Map<Integer, ItemStack> addedItems;
    private final ItemStack oldCursor, newCursor;

    /**
     * right is discarded, so unlike Bukkit there is no getType, and getNewItems, getInventorySlots
     * and setCursor are missing too.
     */
    public InventoryDragEvent(InventoryView what, ItemStack newCursor, ItemStack oldCursor, boolean right, Map<Integer, ItemStack> slots) {
        super(what);
        this.newCursor = newCursor;
        this.oldCursor = oldCursor;
        this.addedItems = slots;
    }

    public Set<Integer> getRawSlots() { return new HashSet<>(addedItems.keySet()); }
    public ItemStack getCursor() { return newCursor; }
    public ItemStack getOldCursor() { return oldCursor.clone(); }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
