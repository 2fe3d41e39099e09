// Stand-in for the Paper server (not the real API): a crafting-table recipe with a shape and a
// material per symbol, checked as Bukkit checks it; the server matches crafting grids against it.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack output;
    private String[] rows;
    private Map<Character, ItemStack> ingredients = new HashMap<>();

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
        rows = shape.clone();
        // As in Bukkit, symbols that stay in the shape keep their ingredient; the others lose it.
        Map<Character, ItemStack> kept = new HashMap<>();
        for (String row : shape) {
            for (char c : row.toCharArray()) if (c != ' ') kept.put(c, ingredients.get(c));
        }
        ingredients = kept;
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape:" + key);
        ingredients.put(key, new ItemStack(ingredient));
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    /** Each symbol's ingredient (null while unset), as copies. */
    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> out = new HashMap<>();
        ingredients.forEach((c, item) -> out.put(c, item == null ? null : item.clone()));
        return out;
    }

    @Override
    public ItemStack getResult() {
        return output.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }
}
