// Stand-in for the Paper server (not the real API): a player's inventory, cursor, open inventory,
// game mode and item cooldowns.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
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
import standin.StandInServer;

public class HumanEntity extends LivingEntity implements InventoryHolder {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory enderChest = new Inventory(null, InventoryType.ENDER_CHEST);
    private final Inventory crafting = new Inventory(this, InventoryType.CRAFTING);
    private final Map<Material, Long> cooldownEnds = new HashMap<>();
    private InventoryView openView;
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;

    protected HumanEntity() {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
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

    @Deprecated
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    @Deprecated
    public void setItemInHand(ItemStack item) {
        inventory.setItemInMainHand(item);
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

    public boolean hasCooldown(Material material) {
        return getCooldown(material) > 0;
    }

    public int getCooldown(Material material) {
        Long end = cooldownEnds.get(material);
        return end == null ? 0 : (int) Math.max(0, end - StandInServer.current().getCurrentTick());
    }

    public void setCooldown(Material material, int ticks) {
        cooldownEnds.put(material, (long) StandInServer.current().getCurrentTick() + ticks);
    }

    public boolean isBlocking() {
        return false;
    }

    @Override
    public double getEyeHeight() {
        return isSneaking() ? 1.27 : 1.62;
    }
}
