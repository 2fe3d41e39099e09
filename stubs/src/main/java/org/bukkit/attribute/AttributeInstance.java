// Stand-in for the Paper server (not the real API): an entity's value of one attribute (no modifiers).
package org.bukkit.attribute;

public class AttributeInstance {
    private final Attribute attribute;
    private final double defaultValue;
    private double base;

    /** Stand-in: made by the entity that has the attribute. */
    public AttributeInstance(Attribute attribute, double defaultValue) {
        this.attribute = attribute;
        this.defaultValue = defaultValue;
        this.base = defaultValue;
    }

    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return base; }
    public void setBaseValue(double value) { this.base = value; }
    public double getDefaultValue() { return defaultValue; }
    public double getValue() { return base; }
}
