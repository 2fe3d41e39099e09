// Stand-in for the Paper server (not the real API): a crafting-table recipe with a shape.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack output;
    private String[] rows;
    private final Map<Character, ItemStack> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        if (result.getType().isAir()) throw new IllegalArgumentException("Recipe must have non-AIR result.");
        this.key = key;
        this.output = result.clone();
    }

    public ShapedRecipe shape(String... shape) {
        if (shape == null || shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows, not " + (shape == null ? 0 : shape.length));
        int width = shape[0].length();
        for (String row : shape) {
            if (row.isEmpty() || row.length() > 3) throw new IllegalArgumentException("Crafting rows should be 1, 2, or 3 characters, not " + row.length());
            if (row.length() != width) throw new IllegalArgumentException("Crafting recipes must be rectangular");
        }
        this.rows = shape.clone();
        Map<Character, ItemStack> old = new HashMap<>(ingredients);
        ingredients.clear();
        for (String row : shape) {
            for (char c : row.toCharArray()) if (c != ' ') ingredients.put(c, old.get(c));
        }
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape:" + key);
        ingredients.put(key, new ItemStack(ingredient, 1));
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> result = new HashMap<>();
        ingredients.forEach((k, v) -> result.put(k, v == null ? null : v.clone()));
        return result;
    }

    @Override
    public ItemStack getResult() {
        return output.clone();
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
