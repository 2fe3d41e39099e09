// Stand-in for the Paper server (not the real API): base value plus modifiers, as in vanilla.
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.bukkit.NamespacedKey;

public class AttributeInstance {
    private final Attribute attribute;
    private final double defaultValue;
    private double base;
    private final List<AttributeModifier> modifiers = new ArrayList<>();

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
    public Collection<AttributeModifier> getModifiers() { return new ArrayList<>(modifiers); }

    public AttributeModifier getModifier(NamespacedKey key) {
        for (AttributeModifier m : modifiers) if (m.getKey().equals(key)) return m;
        return null;
    }

    public void addModifier(AttributeModifier modifier) {
        if (getModifier(modifier.getKey()) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.add(modifier);
    }

    public void addTransientModifier(AttributeModifier modifier) {
        addModifier(modifier);
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiers.removeIf(m -> m.getKey().equals(modifier.getKey()));
    }

    public void removeModifier(NamespacedKey key) {
        modifiers.removeIf(m -> m.getKey().equals(key));
    }

    public double getValue() {
        double value = base;
        for (AttributeModifier m : modifiers) if (m.getOperation() == AttributeModifier.Operation.ADD_NUMBER) value += m.getAmount();
        double scaled = value;
        for (AttributeModifier m : modifiers) if (m.getOperation() == AttributeModifier.Operation.ADD_SCALAR) scaled += value * m.getAmount();
        for (AttributeModifier m : modifiers) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_SCALAR_1) scaled *= 1 + m.getAmount();
        return scaled;
    }
}
