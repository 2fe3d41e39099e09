// Stand-in for the Paper server (not the real API): durability damage (every item meta has it).
package org.bukkit.inventory.meta;

public interface Damageable {
    boolean hasDamage();

    int getDamage();

    void setDamage(int damage);
}
