// Stand-in for the Paper server (not the real API).
package org.bukkit.attribute;

import java.util.UUID;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public class AttributeModifier implements Keyed {
    private final NamespacedKey key;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(NamespacedKey key, double amount, Operation operation) {
        this.key = key;
        this.amount = amount;
        this.operation = operation;
    }

    @Deprecated
    public AttributeModifier(UUID uuid, String name, double amount, Operation operation) {
        this(NamespacedKey.minecraft(uuid.toString()), amount, operation);
    }

    @Override
    public NamespacedKey getKey() { return key; }
    public String getName() { return key.getKey(); }
    public double getAmount() { return amount; }
    public Operation getOperation() { return operation; }

    public enum Operation {
        ADD_NUMBER, ADD_SCALAR, MULTIPLY_SCALAR_1
    }
}
