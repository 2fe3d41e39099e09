package com.telsavex.trials;

import com.telsavex.TelsaVex;
import com.telsavex.events.CopperMiningSession;
import com.telsavex.items.CopperChestplateFragment;
import com.telsavex.items.GiveItemCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * The Copper Chestplate's trial: each player who mines enough copper ore before time runs out
 * earns one Chestplate Shard per trial (the Copper Chestplate altar takes the shards).
 */
public class CopperChestplateTrial extends CopperMiningSession {
    private static final int ORES_FOR_SHARD = 16;

    public CopperChestplateTrial(TelsaVex plugin) {
        super(plugin, "Chestplate Trial", "Mine " + ORES_FOR_SHARD + " copper ores to earn a Chestplate Shard.");
    }

    @Override
    protected void onMined(Player player, int total) {
        if (total != ORES_FOR_SHARD) return;
        GiveItemCommand.give(player, CopperChestplateFragment.createShard());
        broadcast(ChatColor.GOLD + player.getName() + " completed the Chestplate Trial and earned a Chestplate Shard!");
    }

    @Override
    protected String result() {
        long completed = mined.values().stream().filter(total -> total >= ORES_FOR_SHARD).count();
        return ChatColor.YELLOW + "Chestplate Trial over! " + completed + " player(s) earned a shard.";
    }
}
