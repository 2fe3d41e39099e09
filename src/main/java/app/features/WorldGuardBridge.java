package app.features;

/**
 * Hook point for WorldGuard region support. This server runs without WorldGuard, so there is
 * nothing to connect to and the bridge stays inert: no region ever restricts an ability.
 */
public final class WorldGuardBridge {

    private WorldGuardBridge() {
    }

    /** Called once at enable; a no-op because WorldGuard is absent. */
    public static void init() {
    }
}
