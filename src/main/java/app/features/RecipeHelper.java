package app.features;

import com.telsavex.TelsaVex;

/**
 * Altar recipe amounts, kept in config.yml under "recipes.<recipeId>.<ingredientKey>" so server
 * owners can change them; the altars pass their own default for a missing entry.
 */
public final class RecipeHelper {

    private RecipeHelper() {
    }

    public static int getRecipeAmount(TelsaVex plugin, String recipeId, String ingredientKey, int def) {
        return plugin.getConfig().getInt(path(recipeId, ingredientKey), def);
    }

    /** Writes the amount and saves config.yml, so it survives a restart. */
    public static void setRecipeAmount(TelsaVex plugin, String recipeId, String ingredientKey, int amount) {
        plugin.getConfig().set(path(recipeId, ingredientKey), amount);
        plugin.saveConfig();
    }

    private static String path(String recipeId, String ingredientKey) {
        return "recipes." + recipeId + "." + ingredientKey;
    }
}
