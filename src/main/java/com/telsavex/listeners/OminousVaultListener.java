package com.telsavex.listeners;

import com.telsavex.TelsaVex;

import org.bukkit.event.Listener;

/** Registered by TelsaVex, but nothing in the plug-in says what an ominous vault should do, so it handles no events. */
public class OminousVaultListener implements Listener {
    private final TelsaVex plugin;

    public OminousVaultListener(TelsaVex plugin) {
        this.plugin = plugin;
    }
}
