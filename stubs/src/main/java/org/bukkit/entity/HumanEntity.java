// Stand-in for the Paper server (not the real API): a player's inventory, cursor, open inventory and game mode.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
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
    private GameMode gameMode = GameMode.SURVIVAL;

    protected HumanEntity() {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public org.bukkit.inventory.EntityEquipment getEquipment() {
        return inventory;
    }

    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { this.gameMode = mode; }

    public ItemStack getItemOnCursor() {
        return cursor == null || cursor.getType().isAir() || cursor.getAmount() <= 0 ? new ItemStack(Material.AIR, 0) : cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null ? null : item.clone();
    }

    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(crafting, inventory, this);
    }

    /** Opens a container view; InventoryOpenEvent may refuse it (then null is returned). */
    public InventoryView openInventory(Inventory inv) {
        if (openView != null) closeInventory();
        InventoryView view = new InventoryView(inv, inventory, this);
        if (!new InventoryOpenEvent(view).callEvent()) return null;
        openView = view;
        inv.getViewers().add(this);
        return view;
    }

    public void closeInventory() {
        if (openView == null) return;
        InventoryView view = openView;
        openView = null;
        view.getTopInventory().getViewers().remove(this);
        new InventoryCloseEvent(view).callEvent();
    }

    @Override
    public double getEyeHeight() {
        return isSneaking() ? 1.27 : 1.62;
    }
}
