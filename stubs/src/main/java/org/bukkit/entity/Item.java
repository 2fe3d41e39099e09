// Stand-in for the Paper server (not the real API): a dropped item on the ground.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack item = new ItemStack(Material.STONE);
    private int pickupDelay;

    protected Item() {
    }

    public ItemStack getItemStack() { return item; }
    public void setItemStack(ItemStack stack) { this.item = stack.clone(); }
    public int getPickupDelay() { return pickupDelay; }
    public void setPickupDelay(int delay) { this.pickupDelay = delay; }

    @Override
    public String getName() {
        return customName() != null ? super.getName() : item.getType().name();
    }

    @Override
    public double getHeight() {
        return 0.25;
    }
}
