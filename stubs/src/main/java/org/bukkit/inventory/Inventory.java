// Stand-in for the Paper server (not the real API): slots of item stacks with Bukkit's rules.
// getItem returns the stack in the slot itself (changing it changes the inventory, as with
// Paper's mirrors); setItem and addItem store copies.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class Inventory implements Iterable<ItemStack> {
    protected final ItemStack[] items;
    private final InventoryType type;
    private final InventoryHolder holder;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<>();

    /** Stand-in: made by Bukkit.createInventory and by holders. */
    public Inventory(InventoryHolder holder, InventoryType type) {
        this(holder, type, type.getDefaultSize(), type.getDefaultTitle());
    }

    /** Stand-in: the title is kept as the legacy string given. */
    public Inventory(InventoryHolder holder, InventoryType type, int size, String title) {
        if (type == InventoryType.CHEST && (size < 9 || size > 54 || size % 9 != 0)) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** The slots addItem, removeItem, first and containsAtLeast look at. */
    protected int storageSize() {
        return items.length;
    }

    public int getSize() { return items.length; }
    public InventoryType getType() { return type; }
    public InventoryHolder getHolder() { return holder; }
    public List<HumanEntity> getViewers() { return viewers; }

    /** The title this inventory was made with (legacy text), for its views. */
    String titleText() {
        return title;
    }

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

    /** Takes stacks similar to each argument, in slot order; what could not be taken is returned. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... toRemove) throws IllegalArgumentException {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toRemove.length; i++) {
            ItemStack item = toRemove[i];
            int remaining = item.getAmount();
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                ItemStack s = getItem(slot);
                if (s == null || !s.isSimilar(item)) continue;
                int taken = Math.min(remaining, s.getAmount());
                s.setAmount(s.getAmount() - taken);
                remaining -= taken;
                if (s.getAmount() <= 0) items[slot] = null;
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public boolean contains(Material material) {
        return first(material) >= 0;
    }

    public boolean contains(ItemStack item) {
        return first(item) >= 0;
    }

    public boolean contains(Material material, int amount) {
        if (amount <= 0) return true;
        for (ItemStack s : Arrays.copyOf(getContents(), storageSize())) {
            if (s != null && s.getType() == material && (amount -= s.getAmount()) <= 0) return true;
        }
        return false;
    }

    public boolean contains(ItemStack item, int amount) {
        if (item == null) return false;
        if (amount <= 0) return true;
        for (ItemStack s : Arrays.copyOf(getContents(), storageSize())) {
            if (item.equals(s) && --amount <= 0) return true;
        }
        return false;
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

    /** The first slot holding a stack equal to this one, amount included. */
    public int first(ItemStack item) {
        ItemStack[] contents = Arrays.copyOf(getContents(), storageSize());
        for (int i = 0; i < contents.length; i++) if (item != null && item.equals(contents[i])) return i;
        return -1;
    }

    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) if (getItem(i) == null) return i;
        return -1;
    }

    public boolean isEmpty() {
        for (int i = 0; i < items.length; i++) if (getItem(i) != null) return false;
        return true;
    }

    public void clear(int index) {
        items[index] = null;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public void close() {
        for (HumanEntity viewer : new ArrayList<>(viewers)) viewer.closeInventory();
    }

    @Override
    public ListIterator<ItemStack> iterator() {
        return Arrays.asList(getContents()).listIterator();
    }

}
