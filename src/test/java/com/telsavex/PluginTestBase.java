package com.telsavex;

import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts TelsaVex on the stand-in server the way the host program does, and disables it after each test. */
public abstract class PluginTestBase {

    @TempDir
    protected Path dataRoot;
    protected StandInServer server;
    protected TelsaVex plugin;

    @BeforeEach
    void startServer() {
        server = StandInServer.start(dataRoot);
        plugin = (TelsaVex) server.loadPlugin(getClass().getClassLoader());
    }

    @AfterEach
    void stopServer() {
        server.disable();
    }

    /** A player types the line, e.g. "/bloodaltar"; returns what the player received while it ran. */
    protected java.util.List<String> run(Player player, String line) {
        int before = server.messages(player).size();
        server.command(player, line);
        java.util.List<String> all = server.messages(player);
        return all.subList(before, all.size());
    }
}
