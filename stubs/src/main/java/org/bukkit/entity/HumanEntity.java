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

    /** The view open before is closed first, as in Paper. */
    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        openView = new InventoryView(inv, inventory, this);
        return openView;
    }

    /** As in vanilla, what is left in a crafting table's grid goes back to the player, or drops at their feet. */
    public void closeInventory() {
        if (openView != null && openView.getTopInventory().getType() == InventoryType.WORKBENCH) {
            for (int i = 1; i < 10; i++) {
                ItemStack item = openView.getTopInventory().getItem(i);
                if (item != null) inventory.addItem(item.clone()).values().forEach(left -> getWorld().dropItem(getLocation(), left));
            }
        }
        openView = null;
    }

    @Override
    public double getEyeHeight() {
        return isSneaking() ? 1.27 : 1.62;
    }
}
