// Stand-in for the Paper server (not the real API): a dropped item on the ground.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack item = new ItemStack(Material.STONE);
    private int pickupDelay;
    private UUID owner, thrower;
    private boolean unlimitedLifetime, canMobPickup = true, canPlayerPickup = true;

    protected Item() {
    }

    public ItemStack getItemStack() { return item; }
    public void setItemStack(ItemStack stack) { this.item = stack.clone(); }
    public int getPickupDelay() { return pickupDelay; }
    public void setPickupDelay(int delay) { this.pickupDelay = delay; }
    public UUID getOwner() { return owner; }
    public void setOwner(UUID owner) { this.owner = owner; }
    public UUID getThrower() { return thrower; }
    public void setThrower(UUID uuid) { this.thrower = uuid; }
    public boolean isUnlimitedLifetime() { return unlimitedLifetime; }
    public void setUnlimitedLifetime(boolean unlimited) { this.unlimitedLifetime = unlimited; }
    public boolean canMobPickup() { return canMobPickup; }
    public void setCanMobPickup(boolean canMobPickup) { this.canMobPickup = canMobPickup; }
    public boolean canPlayerPickup() { return canPlayerPickup; }
    public void setCanPlayerPickup(boolean canPlayerPickup) { this.canPlayerPickup = canPlayerPickup; }

    @Override
    public String getName() {
        return customName() != null ? super.getName() : item.getType().name();
    }

    @Override
    public double getHeight() {
        return 0.25;
    }
}
