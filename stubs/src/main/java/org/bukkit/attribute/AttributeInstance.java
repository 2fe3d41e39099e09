// Stand-in for the Paper server (not the real API): an entity's value of one attribute (no modifiers).
package org.bukkit.attribute;

public class AttributeInstance {
    private double base;

    /** Stand-in: made by the entity that has the attribute. */
    public AttributeInstance(double defaultValue) {
        this.base = defaultValue;
    }

    public double getBaseValue() { return base; }
    public void setBaseValue(double value) { this.base = value; }
    public double getValue() { return base; }
}
