package com.telsavex.players;

import com.telsavex.PluginTestBase;

import java.util.List;

import org.bukkit.entity.Player;

/** Shared set-up for the player-data tests: armed players. */
abstract class PlayersTestBase extends PluginTestBase {

    /** A player who joined, took /bloodlust (held in slot 0) and has that many kills. */
    Player armed(String name, int kills) {
        Player player = server.join(name);
        run(player, "/bloodlust");
        server.consoleCommand("setkills " + name + " " + kills);
        return player;
    }

    static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }
}
