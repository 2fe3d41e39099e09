// Stand-in for the Paper server (not the real API): a crafting-table recipe with a shape, checked as
// Bukkit checks it. Nothing crafts in the stand-in, so the ingredients are not kept.
package org.bukkit.inventory;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack output;
    private final Set<Character> symbols = new HashSet<>();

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
        symbols.clear();
        for (String row : shape) {
            for (char c : row.toCharArray()) if (c != ' ') symbols.add(c);
        }
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (!symbols.contains(key)) throw new IllegalArgumentException("Symbol does not appear in the shape:" + key);
        return this;
    }

    @Override
    public ItemStack getResult() {
        return output.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }
}
