/*
 * Tests the /bloodmoon command. Starting it sets the world time to dusk and shows players a title
 * and a countdown boss bar. It ends by command, after ten thousand ticks, or quietly when the
 * plugin is disabled. Each test begins with the blood moon already started in start().
 */
package com.telsavex.curses;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsavex.PluginTestBase;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BloodMoonTest extends PluginTestBase {

    private static final String RISES = "Blood Moon / The moon turns red...";
    private Player ann;

    /** Ann joins and starts a blood moon: dusk, a title and a countdown bar. */
    @BeforeEach
    void start() {
        ann = server.join("Ann");
        run(ann, "/bloodmoon start");
        assertEquals(List.of(RISES), server.titles(ann));
        // 13000 is the world time the start sets. The bar's 8:20 is the 10000-tick run at 20 ticks
        // a second, which is 500 seconds.
        assertEquals(13000L, server.world().getTime());
        assertEquals(List.of("Blood Moon 8:20 (100%)"), server.bossBars(ann));
    }

    @Test
    void runsOnceAtATimeUntilStopped() {
        assertEquals(List.of("Usage: /bloodmoon <start|stop>"), run(ann, "/bloodmoon"));
        assertEquals(List.of("A Blood Moon is already rising."), run(ann, "/bloodmoon start"));
        run(ann, "/bloodmoon stop");
        assertEquals(List.of(RISES, "The Blood Moon sets"), server.titles(ann));
        assertEquals(List.of(), server.bossBars(ann));
        assertEquals(List.of("No Blood Moon is active."), run(ann, "/bloodmoon stop"));
    }

    @Test
    void setsAtDawnTenThousandTicksLater() {
        Player late = server.join("Late");
        // A player who joins after the start still gets the bar. After 9999 ticks one tick
        // remains, and it shows as 0:01 and 0%.
        server.tick(9999);
        assertEquals(List.of("Blood Moon 0:01 (0%)"), server.bossBars(late));
        server.tick(1);
        assertEquals(List.of(RISES, "The Blood Moon sets"), server.titles(ann));
        assertEquals(List.of(), server.bossBars(late));
    }

    @Test
    void disablingThePluginHidesTheBarSilently() {
        server.disable();
        assertEquals(List.of(), server.bossBars(ann));
        // Only the rise title, with no setting title, shows that the disable path announces
        // nothing.
        assertEquals(List.of(RISES), server.titles(ann));
    }
}
