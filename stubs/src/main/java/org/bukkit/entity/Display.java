// Stand-in for the Paper server (not the real API): display entities keep what they are told.
package org.bukkit.entity;

import org.bukkit.Color;
import org.bukkit.util.Transformation;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Display extends Entity {
    private Transformation transformation = new Transformation(new Vector3f(), new Quaternionf(), new Vector3f(1, 1, 1), new Quaternionf());
    private Brightness brightness;
    private Billboard billboard = Billboard.FIXED;
    private float viewRange = 1, shadowRadius, shadowStrength = 1, displayWidth, displayHeight;
    private int interpolationDuration, interpolationDelay, teleportDuration;
    private Color glowColorOverride;

    protected Display() {
    }

    public Transformation getTransformation() { return transformation; }
    public void setTransformation(Transformation transformation) { this.transformation = transformation; }
    public Brightness getBrightness() { return brightness; }
    public void setBrightness(Brightness brightness) { this.brightness = brightness; }
    public Billboard getBillboard() { return billboard; }
    public void setBillboard(Billboard billboard) { this.billboard = billboard; }
    public float getViewRange() { return viewRange; }
    public void setViewRange(float range) { this.viewRange = range; }
    public float getShadowRadius() { return shadowRadius; }
    public void setShadowRadius(float radius) { this.shadowRadius = radius; }
    public float getShadowStrength() { return shadowStrength; }
    public void setShadowStrength(float strength) { this.shadowStrength = strength; }
    public float getDisplayWidth() { return displayWidth; }
    public void setDisplayWidth(float width) { this.displayWidth = width; }
    public float getDisplayHeight() { return displayHeight; }
    public void setDisplayHeight(float height) { this.displayHeight = height; }
    public int getInterpolationDuration() { return interpolationDuration; }
    public void setInterpolationDuration(int duration) { this.interpolationDuration = duration; }
    public int getInterpolationDelay() { return interpolationDelay; }
    public void setInterpolationDelay(int ticks) { this.interpolationDelay = ticks; }
    public int getTeleportDuration() { return teleportDuration; }
    public void setTeleportDuration(int duration) { this.teleportDuration = duration; }
    public Color getGlowColorOverride() { return glowColorOverride; }
    public void setGlowColorOverride(Color color) { this.glowColorOverride = color; }

    public enum Billboard {
        FIXED, VERTICAL, HORIZONTAL, CENTER
    }

    public static final class Brightness {
        private final int blockLight, skyLight;

        public Brightness(int blockLight, int skyLight) {
            if (blockLight < 0 || blockLight > 15 || skyLight < 0 || skyLight > 15) throw new IllegalArgumentException("Light levels must be 0-15");
            this.blockLight = blockLight;
            this.skyLight = skyLight;
        }

        public int getBlockLight() { return blockLight; }
        public int getSkyLight() { return skyLight; }
    }
}
