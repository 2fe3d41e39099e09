package com.telsavex.sessions;

import com.telsavex.TelsaVex;
import com.telsavex.events.EliminationSession;

import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;

/** Deathmatch among the players online at its start: a death eliminates, the last one left wins. */
public class Deathmatch extends EliminationSession {

    public Deathmatch(TelsaVex plugin) {
        super(plugin, "Deathmatch");
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        if (isRunning()) {
            eliminate(event.getEntity(), "has been eliminated!");
        }
    }
}
