package com.telsavex.altars;

import com.telsavex.PluginTestBase;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Shared moves for the altar tests: altars stand on block (x, 64, 0), one column each. */
abstract class AltarTestBase extends PluginTestBase {

    Player at(String name, int x) {
        Player player = server.join(name);
        moveTo(player, x);
        return player;
    }

    void moveTo(Player player, int x) {
        server.teleport(player, new Location(server.world(), x + 0.5, 64, 0.5));
    }

    /** Names of the armor stands (the altar and its label lines) over column x. */
    List<String> standsAt(int x) {
        return server.world().getEntitiesByClass(ArmorStand.class).stream().filter(s -> s.getLocation().getBlockX() == x)
                .map(s -> ChatColor.stripColor(s.getCustomName())).toList();
    }

    Material blockAt(int x) {
        return server.world().getBlockAt(x, 64, 0).getType();
    }

    /** The player hits the altar stand named name; returns the chat lines that produced. */
    List<String> hit(Player player, String name) {
        Entity stand = server.find(player, name);
        int before = server.messages(player).size();
        server.hit(player, stand);
        List<String> all = server.messages(player);
        return all.subList(before, all.size());
    }

    static ItemStack named(Material material, String legacyName, int amount) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(legacyName);
        item.setItemMeta(meta);
        return item;
    }
}
