// Stand-in for the Paper server (not the real API): a mutable 3D vector, as in Bukkit.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;
import org.joml.Vector3f;

public class Vector implements Cloneable {
    protected double x, y, z;

    public Vector() {
    }

    public Vector(int x, int y, int z) {
        this((double) x, y, z);
    }

    public Vector(float x, float y, float z) {
        this((double) x, y, z);
    }

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Vector setX(double x) { this.x = x; return this; }
    public Vector setY(double y) { this.y = y; return this; }
    public Vector setZ(double z) { this.z = z; return this; }
    public Vector setX(int x) { this.x = x; return this; }
    public Vector setY(int y) { this.y = y; return this; }
    public Vector setZ(int z) { this.z = z; return this; }

    public Vector add(Vector vec) {
        x += vec.x;
        y += vec.y;
        z += vec.z;
        return this;
    }

    public Vector subtract(Vector vec) {
        x -= vec.x;
        y -= vec.y;
        z -= vec.z;
        return this;
    }

    public Vector multiply(Vector vec) {
        x *= vec.x;
        y *= vec.y;
        z *= vec.z;
        return this;
    }

    public Vector divide(Vector vec) {
        x /= vec.x;
        y /= vec.y;
        z /= vec.z;
        return this;
    }

    public Vector multiply(int m) {
        return multiply((double) m);
    }

    public Vector multiply(float m) {
        return multiply((double) m);
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public double length() {
        return Math.sqrt(lengthSquared());
    }

    public double lengthSquared() {
        return x * x + y * y + z * z;
    }

    public double distance(Vector o) {
        return Math.sqrt(distanceSquared(o));
    }

    public double distanceSquared(Vector o) {
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }

    public double dot(Vector o) {
        return x * o.x + y * o.y + z * o.z;
    }

    public float angle(Vector o) {
        return (float) Math.acos(Math.min(1, Math.max(-1, dot(o) / (length() * o.length()))));
    }

    public Vector crossProduct(Vector o) {
        double nx = y * o.z - o.y * z, ny = z * o.x - o.z * x, nz = x * o.y - o.x * y;
        x = nx;
        y = ny;
        z = nz;
        return this;
    }

    public Vector getCrossProduct(Vector o) {
        return clone().crossProduct(o);
    }

    public Vector normalize() {
        double length = length();
        x /= length;
        y /= length;
        z /= length;
        return this;
    }

    public Vector zero() {
        x = y = z = 0;
        return this;
    }

    public boolean isZero() {
        return x == 0 && y == 0 && z == 0;
    }

    public boolean isNormalized() {
        return Math.abs(lengthSquared() - 1) < 1e-6;
    }

    public Vector rotateAroundY(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double nx = cos * x + sin * z, nz = -sin * x + cos * z;
        x = nx;
        z = nz;
        return this;
    }

    public Vector rotateAroundX(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double ny = cos * y - sin * z, nz = sin * y + cos * z;
        y = ny;
        z = nz;
        return this;
    }

    public Vector rotateAroundZ(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double nx = cos * x - sin * y, ny = sin * x + cos * y;
        x = nx;
        y = ny;
        return this;
    }

    public Vector rotateAroundAxis(Vector axis, double angle) {
        Vector a = axis.clone().normalize();
        double cos = Math.cos(angle), sin = Math.sin(angle), dot = dot(a);
        double nx = a.x * dot * (1 - cos) + x * cos + (-a.z * y + a.y * z) * sin;
        double ny = a.y * dot * (1 - cos) + y * cos + (a.z * x - a.x * z) * sin;
        double nz = a.z * dot * (1 - cos) + z * cos + (-a.y * x + a.x * y) * sin;
        x = nx;
        y = ny;
        z = nz;
        return this;
    }

    public Location toLocation(World world) {
        return new Location(world, x, y, z);
    }

    public Location toLocation(World world, float yaw, float pitch) {
        return new Location(world, x, y, z, yaw, pitch);
    }

    public Vector3f toVector3f() {
        return new Vector3f((float) x, (float) y, (float) z);
    }

    public void checkFinite() throws IllegalArgumentException {
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) throw new IllegalArgumentException("x, y or z not finite: " + this);
    }

    @Override
    public Vector clone() {
        try {
            return (Vector) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vector v && Math.abs(x - v.x) < 1e-6 && Math.abs(y - v.y) < 1e-6 && Math.abs(z - v.z) < 1e-6;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
