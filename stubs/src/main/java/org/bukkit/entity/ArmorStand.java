// Stand-in for the Paper server (not the real API): an armor stand. A hit that its damage event
// allows breaks it (removes it), in one hit rather than vanilla's two.
package org.bukkit.entity;

import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends LivingEntity {
    private boolean visible = true, marker, small, arms;

    protected ArmorStand() {
    }

    @Override
    protected void hurt(double amount, Entity source) {
        remove();
    }

    @Override
    public void damage(double amount, Entity source) {
        // As in vanilla: markers have no hitbox and take no damage, so no event fires for them.
        if (!marker) super.damage(amount, source);
    }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isMarker() { return marker; }
    public void setMarker(boolean marker) { this.marker = marker; }
    public boolean isSmall() { return small; }
    public void setSmall(boolean small) { this.small = small; }
    public boolean hasArms() { return arms; }
    public void setArms(boolean arms) { this.arms = arms; }

    public ItemStack getItem(EquipmentSlot slot) {
        return getEquipment().getItem(slot);
    }

    public void setItem(EquipmentSlot slot, ItemStack item) {
        getEquipment().setItem(slot, item);
    }

    @Override
    public double getHeight() {
        return marker ? 0 : small ? 0.9875 : 1.975;
    }
}
