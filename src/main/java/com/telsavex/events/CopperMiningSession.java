package com.telsavex.events;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A timed trial in which every online player mines copper ore; counts each player's ores and
 * leaves the rewards and the result to the trial. Shared by the Copper Trial and the Copper
 * Chestplate trial.
 */
public abstract class CopperMiningSession extends GameSession {
    private static final Set<Material> COPPER_ORES = EnumSet.of(Material.COPPER_ORE, Material.DEEPSLATE_COPPER_ORE);
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int TRIAL_SECONDS = 5 * SECONDS_PER_MINUTE;

    private final String goal;
    protected final Map<UUID, Integer> mined = new HashMap<>();
    private int secondsLeft;

    /** goal: the rule players are told at the start. */
    protected CopperMiningSession(TelsaVex plugin, String title, String goal) {
        super(plugin, title);
        this.goal = goal;
    }

    /** Called after each copper ore a player mines, with their total so far. */
    protected abstract void onMined(Player player, int total);

    /** The announcement when time runs out. */
    protected abstract String result();

    @Override
    protected boolean start(CommandSender sender, String[] args) {
        mined.clear();
        secondsLeft = TRIAL_SECONDS;
        broadcast(ChatColor.GOLD + title + " has started! " + ChatColor.YELLOW + goal
            + " Time: " + TRIAL_SECONDS / SECONDS_PER_MINUTE + " minutes.");
        return true;
    }

    @Override
    protected void tick() {
        secondsLeft--;
        if (secondsLeft <= 0) {
            finish(result());
        } else if (secondsLeft % SECONDS_PER_MINUTE == 0) {
            broadcast(ChatColor.YELLOW + title + ": " + secondsLeft / SECONDS_PER_MINUTE + " minute(s) left.");
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (!isRunning() || !COPPER_ORES.contains(event.getBlock().getType())) return;
        Player player = event.getPlayer();
        onMined(player, mined.merge(player.getUniqueId(), 1, Integer::sum));
    }
}
