package app.features;

import com.telsavex.TelsaVex;

/**
 * Built once at enable and kept by the plug-in, but nothing in the plug-in calls it yet, so it
 * holds no behaviour.
 */
public class AbilityImmunityManager {

    private final TelsaVex plugin;

    public AbilityImmunityManager(TelsaVex plugin) {
        this.plugin = plugin;
    }
}
