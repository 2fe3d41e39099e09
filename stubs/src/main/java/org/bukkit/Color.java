// Stand-in for the Paper server (not the real API): an RGB colour.
package org.bukkit;

/**
 * Keeps only packed RGB with no component getters, unlike Bukkit's Color, which has getRed,
 * getGreen and getBlue.
 */
public final class Color {
    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) throw new IllegalArgumentException("Colour component out of range");
        return new Color(red << 16 | green << 8 | blue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color c && c.rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    @Override
    public String toString() {
        return "Color:[rgb0x" + Integer.toHexString(rgb).toUpperCase() + "]";
    }
}
