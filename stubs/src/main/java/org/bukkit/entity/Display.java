// Stand-in for the Paper server (not the real API): display entities keep what they are told.
package org.bukkit.entity;

import org.bukkit.util.Transformation;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Display extends Entity {
    private Transformation transformation = new Transformation(new Vector3f(), new Quaternionf(), new Vector3f(1, 1, 1), new Quaternionf());
    private Brightness brightness;
    private Billboard billboard = Billboard.FIXED;

    protected Display() {
    }

    public Transformation getTransformation() { return transformation; }
    public void setTransformation(Transformation transformation) { this.transformation = transformation; }
    public Brightness getBrightness() { return brightness; }
    public void setBrightness(Brightness brightness) { this.brightness = brightness; }
    public Billboard getBillboard() { return billboard; }
    public void setBillboard(Billboard billboard) { this.billboard = billboard; }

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
