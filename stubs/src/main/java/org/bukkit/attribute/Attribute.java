// Stand-in for the Paper server (not the real API): attribute types and their default values.
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public final class Attribute implements Keyed {
    private static final List<Attribute> VALUES = new ArrayList<>();
    public static final Attribute MAX_HEALTH = of("max_health", 20), FOLLOW_RANGE = of("follow_range", 32),
            KNOCKBACK_RESISTANCE = of("knockback_resistance", 0), MOVEMENT_SPEED = of("movement_speed", 0.1),
            FLYING_SPEED = of("flying_speed", 0.4), ATTACK_DAMAGE = of("attack_damage", 1), ATTACK_KNOCKBACK = of("attack_knockback", 0),
            ATTACK_SPEED = of("attack_speed", 4), ARMOR = of("armor", 0), ARMOR_TOUGHNESS = of("armor_toughness", 0),
            FALL_DAMAGE_MULTIPLIER = of("fall_damage_multiplier", 1), LUCK = of("luck", 0), MAX_ABSORPTION = of("max_absorption", 0),
            SAFE_FALL_DISTANCE = of("safe_fall_distance", 3), SCALE = of("scale", 1), STEP_HEIGHT = of("step_height", 0.6),
            GRAVITY = of("gravity", 0.08), JUMP_STRENGTH = of("jump_strength", 0.42), BURNING_TIME = of("burning_time", 1),
            EXPLOSION_KNOCKBACK_RESISTANCE = of("explosion_knockback_resistance", 0), MOVEMENT_EFFICIENCY = of("movement_efficiency", 0),
            OXYGEN_BONUS = of("oxygen_bonus", 0), WATER_MOVEMENT_EFFICIENCY = of("water_movement_efficiency", 0),
            TEMPT_RANGE = of("tempt_range", 10), BLOCK_INTERACTION_RANGE = of("block_interaction_range", 4.5),
            ENTITY_INTERACTION_RANGE = of("entity_interaction_range", 3), BLOCK_BREAK_SPEED = of("block_break_speed", 1),
            MINING_EFFICIENCY = of("mining_efficiency", 0), SNEAKING_SPEED = of("sneaking_speed", 0.3),
            SUBMERGED_MINING_SPEED = of("submerged_mining_speed", 0.2), SWEEPING_DAMAGE_RATIO = of("sweeping_damage_ratio", 0),
            SPAWN_REINFORCEMENTS = of("spawn_reinforcements", 0);

    private final NamespacedKey key;
    private final double defaultValue;

    private Attribute(String key, double defaultValue) {
        this.key = NamespacedKey.minecraft(key);
        this.defaultValue = defaultValue;
    }

    private static Attribute of(String key, double defaultValue) {
        Attribute a = new Attribute(key, defaultValue);
        VALUES.add(a);
        return a;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public String name() {
        return key.getKey().toUpperCase(Locale.ROOT);
    }

    /** Stand-in: the value an entity starts with. */
    public double defaultValue() {
        return defaultValue;
    }

    @Deprecated
    public static Attribute[] values() {
        return VALUES.toArray(new Attribute[0]);
    }

    @Override
    public String toString() {
        return name();
    }
}
