// Stand-in for the Paper server (not the real API): the potion effect types.
package org.bukkit.potion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public abstract class PotionEffectType implements Keyed {
    private static final List<PotionEffectType> VALUES = new ArrayList<>();
    public static final PotionEffectType SPEED = of("speed"), SLOWNESS = of("slowness"), HASTE = of("haste"),
            MINING_FATIGUE = of("mining_fatigue"), STRENGTH = of("strength"), INSTANT_HEALTH = of("instant_health"),
            INSTANT_DAMAGE = of("instant_damage"), JUMP_BOOST = of("jump_boost"), NAUSEA = of("nausea"),
            REGENERATION = of("regeneration"), RESISTANCE = of("resistance"), FIRE_RESISTANCE = of("fire_resistance"),
            WATER_BREATHING = of("water_breathing"), INVISIBILITY = of("invisibility"), BLINDNESS = of("blindness"),
            NIGHT_VISION = of("night_vision"), HUNGER = of("hunger"), WEAKNESS = of("weakness"), POISON = of("poison"),
            WITHER = of("wither"), HEALTH_BOOST = of("health_boost"), ABSORPTION = of("absorption"),
            SATURATION = of("saturation"), GLOWING = of("glowing"), LEVITATION = of("levitation"), LUCK = of("luck"),
            UNLUCK = of("unluck"), SLOW_FALLING = of("slow_falling"), CONDUIT_POWER = of("conduit_power"),
            DOLPHINS_GRACE = of("dolphins_grace"), BAD_OMEN = of("bad_omen"), HERO_OF_THE_VILLAGE = of("hero_of_the_village"),
            DARKNESS = of("darkness"), TRIAL_OMEN = of("trial_omen"), RAID_OMEN = of("raid_omen"),
            WIND_CHARGED = of("wind_charged"), WEAVING = of("weaving"), OOZING = of("oozing"), INFESTED = of("infested");

    private final NamespacedKey key;

    private PotionEffectType(String key) {
        this.key = NamespacedKey.minecraft(key);
    }

    private static PotionEffectType of(String key) {
        PotionEffectType t = new PotionEffectType(key) {
        };
        VALUES.add(t);
        return t;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public String getName() {
        return key.getKey().toUpperCase(Locale.ROOT);
    }

    public boolean isInstant() {
        return this == INSTANT_HEALTH || this == INSTANT_DAMAGE || this == SATURATION;
    }

    public PotionEffect createEffect(int duration, int amplifier) {
        return new PotionEffect(this, isInstant() ? 1 : duration, amplifier);
    }

    public static PotionEffectType getByKey(NamespacedKey key) {
        for (PotionEffectType t : VALUES) if (t.key.equals(key)) return t;
        return null;
    }

    @Deprecated
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType t : VALUES) if (t.getName().equalsIgnoreCase(name)) return t;
        return null;
    }

    @Deprecated
    public static PotionEffectType[] values() {
        return VALUES.toArray(new PotionEffectType[0]);
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + key + "]";
    }
}
