package app.features;

import com.telsavex.TelsaVex;

/**
 * Built once at enable and kept by the plug-in, but nothing in the plug-in calls it yet, so it
 * holds no behaviour.
 */
public class SessionManager {

    private final TelsaVex plugin;

    public SessionManager(TelsaVex plugin) {
        this.plugin = plugin;
    }
}
