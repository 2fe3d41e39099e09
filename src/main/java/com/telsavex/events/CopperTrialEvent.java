package com.telsavex.events;

import com.telsavex.TelsaVex;
import com.telsavex.items.CopperFragment;
import com.telsavex.items.GiveItemCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import java.util.Map;

/**
 * Copper Trial: a timed copper-mining contest that pays a Copper Fragment (the Copper Helmet's
 * component) for every few ores; the top miner is announced at the end.
 */
public class CopperTrialEvent extends CopperMiningSession {
    private static final int ORES_PER_FRAGMENT = 3;

    public CopperTrialEvent(TelsaVex plugin) {
        super(plugin, "Copper Trial", "Mine copper ore: every " + ORES_PER_FRAGMENT + " ores earn a Copper Fragment.");
    }

    @Override
    protected void onMined(Player player, int total) {
        if (total % ORES_PER_FRAGMENT != 0) return;
        GiveItemCommand.give(player, CopperFragment.createCopperFragment());
        player.sendMessage(ChatColor.GOLD + "+1 Copper Fragment " + ChatColor.GRAY + "(" + total + " ores mined)");
    }

    @Override
    protected String result() {
        return mined.entrySet().stream().max(Map.Entry.comparingByValue())
            .map(top -> ChatColor.GOLD + "Copper Trial over! Top miner: "
                + Bukkit.getOfflinePlayer(top.getKey()).getName() + " with " + top.getValue() + " ores.")
            .orElse(ChatColor.YELLOW + "Copper Trial over! Nobody mined any copper.");
    }
}
