// Stand-in for the Paper server (not the real API): a player's inventory, cursor and open inventory.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory crafting = new Inventory(this, InventoryType.CRAFTING);
    private InventoryView openView;
    private ItemStack cursor;

    protected HumanEntity() {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemOnCursor() {
        return cursor == null || cursor.getType().isAir() || cursor.getAmount() <= 0 ? new ItemStack(Material.AIR, 0) : cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null ? null : item.clone();
    }

    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(crafting, inventory, this);
    }

    public InventoryView openInventory(Inventory inv) {
        openView = new InventoryView(inv, inventory, this);
        return openView;
    }

    public void closeInventory() {
        openView = null;
    }

    @Override
    public double getEyeHeight() {
        return isSneaking() ? 1.27 : 1.62;
    }
}
