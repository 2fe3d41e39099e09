/*
 * Checks what enabling TelsaVex must do: each of the 118 declared commands gets an executor of its
 * own, three named recipes are added, config.yml is written and no errors are logged. It also
 * checks that "/telsavex" answers with the version text, and that disabling turns the plug-in off,
 * still without errors.
 */
package com.telsavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TelsaVexEnableTest extends PluginTestBase {

    @Test
    void enablesWithEveryCommandRecipeAndConfigThenDisables() throws Exception {
        Map<String, Map<String, Object>> commands = plugin.getDescription().getCommands();
        assertEquals(118, commands.size());
        for (String name : commands.keySet()) {
            assertNotNull(plugin.getCommand(name).getExecutor(), name);
            // Bukkit reports the owning plug-in as the executor when none was set, so this catches
            // a command left without its own.
            assertTrue(plugin.getCommand(name).getExecutor() != plugin, name + " falls back to the plug-in");
        }
        for (String key : new String[] {"illusion_core", "weapon_handle", "vulkan_head"}) {
            assertNotNull(Bukkit.getRecipe(new NamespacedKey(plugin, key)), key);
        }
        assertTrue(Files.exists(plugin.getDataFolder().toPath().resolve("config.yml")));
        assertTrue(server.errors().isEmpty(), () -> server.errors().toString());

        Player steve = server.join("Steve");
        assertTrue(String.join("\n", run(steve, "/telsavex")).contains("TelsaVex 1.0"));

        server.disable();
        assertFalse(plugin.isEnabled());
        assertTrue(server.errors().isEmpty(), () -> server.errors().toString());
    }
}
