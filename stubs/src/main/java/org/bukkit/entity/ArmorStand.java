// Stand-in for the Paper server (not the real API): an armor stand. A hit that its damage event
// allows breaks it (removes it), in one hit rather than vanilla's two.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends LivingEntity {
    private boolean visible = true, marker, small, arms, basePlate = true;
    private EulerAngle headPose = EulerAngle.ZERO, bodyPose = EulerAngle.ZERO, rightArmPose = EulerAngle.ZERO, leftArmPose = EulerAngle.ZERO;
    private final Set<EquipmentSlot> disabledSlots = new HashSet<>();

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
    public boolean hasBasePlate() { return basePlate; }
    public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }
    public EulerAngle getHeadPose() { return headPose; }
    public void setHeadPose(EulerAngle pose) { this.headPose = pose; }
    public EulerAngle getBodyPose() { return bodyPose; }
    public void setBodyPose(EulerAngle pose) { this.bodyPose = pose; }
    public EulerAngle getRightArmPose() { return rightArmPose; }
    public void setRightArmPose(EulerAngle pose) { this.rightArmPose = pose; }
    public EulerAngle getLeftArmPose() { return leftArmPose; }
    public void setLeftArmPose(EulerAngle pose) { this.leftArmPose = pose; }

    public ItemStack getItem(EquipmentSlot slot) {
        return getEquipment().getItem(slot);
    }

    public void setItem(EquipmentSlot slot, ItemStack item) {
        getEquipment().setItem(slot, item);
    }

    public void setDisabledSlots(EquipmentSlot... slots) {
        disabledSlots.clear();
        disabledSlots.addAll(Set.of(slots));
    }

    public Set<EquipmentSlot> getDisabledSlots() {
        return new HashSet<>(disabledSlots);
    }

    @Override
    public double getHeight() {
        return marker ? 0 : small ? 0.9875 : 1.975;
    }
}
