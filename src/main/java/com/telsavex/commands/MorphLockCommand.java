/*
 * Locks or unlocks a player's status by adding or removing the VampireManager.LOCK_TAG scoreboard
 * tag; here the tag is the lock's only stored state.
 */
package com.telsavex.commands;

import com.telsavex.TelsaVex;
import com.telsavex.vampire.VampireManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /lock and /unlock <player>: while locked, no curse command or curse spread changes the
 * player's faction status (VampireManager.refusal).
 */
public class MorphLockCommand extends PlayerTargetCommand {

    public MorphLockCommand(TelsaVex plugin) {
        super(plugin);
    }

    @Override
    protected void run(CommandSender sender, String name, Player target) {
        boolean lock = name.equals("lock");
        // The tag calls return whether the player's tag set changed, which picks the
        // already-locked or already-unlocked reply; any command name other than lock counts as
        // unlock.
        boolean changed = lock
            ? target.addScoreboardTag(VampireManager.LOCK_TAG)
            : target.removeScoreboardTag(VampireManager.LOCK_TAG);
        String state = lock ? "locked" : "unlocked";
        sender.sendMessage(changed
            ? ChatColor.GREEN + target.getName() + "'s status is now " + state + "."
            : ChatColor.YELLOW + target.getName() + "'s status is already " + state + ".");
    }
}
