// Stand-in for the Paper server (not the real API): slots of item stacks with Bukkit's rules.
// getItem returns the stack in the slot itself (changing it changes the inventory, as with
// Paper's mirrors); setItem and addItem store copies.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * Unlike Bukkit, where Inventory is an interface the server implements, this is a concrete class
 * built directly; storageSize is a hook of this stub, not part of Bukkit's interface.
 */
public class Inventory {
    protected final ItemStack[] items;
    private final InventoryType type;
    private final InventoryHolder holder;

    /** Stand-in: made by Bukkit.createInventory and by holders (titles are not shown here, so not kept). */
    public Inventory(InventoryHolder holder, InventoryType type) {
        this(holder, type, type.getDefaultSize());
    }

    public Inventory(InventoryHolder holder, InventoryType type, int size) {
        if (type == InventoryType.CHEST && (size < 9 || size > 54 || size % 9 != 0)) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[size];
    }

    /** The slots addItem, first and containsAtLeast look at. */
    protected int storageSize() {
        return items.length;
    }

    /**
     * Bukkit's getMaxStackSize and setMaxStackSize are missing here, so addItem caps each stack
     * only by the item's own maximum stack size.
     */
    public int getSize() { return items.length; }
    public InventoryType getType() { return type; }
    public InventoryHolder getHolder() { return holder; }

    public ItemStack getItem(int index) {
        ItemStack s = items[index];
        if (s != null && s.isEmpty()) items[index] = s = null;
        return s;
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.isEmpty() ? null : item.clone();
    }

    public ItemStack[] getContents() {
        ItemStack[] out = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) out[i] = getItem(i);
        return out;
    }

    public void setContents(ItemStack[] contents) throws IllegalArgumentException {
        if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size (" + contents.length + "); expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    /** Fills similar stacks first, then empty slots; what does not fit is returned, keyed by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) throws IllegalArgumentException {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toAdd.length; i++) {
            ItemStack item = toAdd[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            int max = item.getMaxStackSize();
            for (int slot = 0; slot < storageSize() && item.getAmount() > 0; slot++) {
                ItemStack s = getItem(slot);
                if (s == null || !s.isSimilar(item) || s.getAmount() >= max) continue;
                int moved = Math.min(max - s.getAmount(), item.getAmount());
                s.setAmount(s.getAmount() + moved);
                item.setAmount(item.getAmount() - moved);
            }
            for (int slot = 0; slot < storageSize() && item.getAmount() > 0; slot++) {
                if (getItem(slot) != null) continue;
                ItemStack placed = item.clone();
                placed.setAmount(Math.min(max, item.getAmount()));
                items[slot] = placed;
                item.setAmount(item.getAmount() - placed.getAmount());
            }
            if (item.getAmount() > 0) leftover.put(i, item);
        }
        return leftover;
    }

    public boolean contains(Material material) {
        return first(material) >= 0;
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        if (item == null) return false;
        if (amount <= 0) return true;
        for (ItemStack s : Arrays.copyOf(getContents(), storageSize())) {
            if (item.isSimilar(s) && (amount -= s.getAmount()) <= 0) return true;
        }
        return false;
    }

    public int first(Material material) {
        ItemStack[] contents = Arrays.copyOf(getContents(), storageSize());
        for (int i = 0; i < contents.length; i++) if (contents[i] != null && contents[i].getType() == material) return i;
        return -1;
    }

    public boolean isEmpty() {
        for (int i = 0; i < items.length; i++) if (getItem(i) != null) return false;
        return true;
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
