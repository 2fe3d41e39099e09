// Stand-in for the Paper server (not the real API): the members of Paper's Server the plug-in uses.
// standin.StandInServer implements it.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.block.data.BlockData;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayerExact(String name);
    Player getPlayer(UUID id);
    OfflinePlayer getOfflinePlayer(String name);
    OfflinePlayer getOfflinePlayer(UUID id);
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    List<World> getWorlds();
    boolean addRecipe(Recipe recipe);
    Recipe getRecipe(NamespacedKey recipeKey);
    int broadcastMessage(String message);
    int broadcast(Component message);
    BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags);
    BlockData createBlockData(Material material);
    Inventory createInventory(InventoryHolder owner, int size) throws IllegalArgumentException;
    Inventory createInventory(InventoryHolder owner, int size, Component title) throws IllegalArgumentException;
    PluginCommand getPluginCommand(String name);
}
