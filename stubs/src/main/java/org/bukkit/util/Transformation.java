// Stand-in for the Paper server (not the real API): a display entity's transformation.
package org.bukkit.util;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Transformation {
    private final Vector3f translation, scale;
    private final Quaternionf leftRotation, rightRotation;

    public Transformation(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        this.translation = new Vector3f(translation);
        this.leftRotation = new Quaternionf(leftRotation);
        this.scale = new Vector3f(scale);
        this.rightRotation = new Quaternionf(rightRotation);
    }

    public Vector3f getTranslation() { return translation; }
    public Quaternionf getLeftRotation() { return leftRotation; }
    public Vector3f getScale() { return scale; }
    public Quaternionf getRightRotation() { return rightRotation; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Transformation t && t.translation.equals(translation) && t.scale.equals(scale)
                && t.leftRotation.equals(leftRotation) && t.rightRotation.equals(rightRotation);
    }

    @Override
    public int hashCode() {
        return translation.hashCode() ^ scale.hashCode() ^ leftRotation.hashCode() ^ rightRotation.hashCode();
    }
}
