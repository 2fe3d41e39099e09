// Stand-in for the Paper server (not the real API).
package org.bukkit.potion;

public enum PotionEffectTypeCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
