/*
 * Maps each curse command name to a VampireManager.trySet call with a target status and a
 * permanent flag. It reports the refusal text trySet returns, or a done message when it returns
 * null. clearperma is handled first because it calls clearPerma instead and reports whether
 * anything was cleared. PlayerTargetCommand has already checked the argument count and found the
 * online target before run is reached.
 */
package com.telsavex.commands;

import com.telsavex.TelsaVex;
import com.telsavex.vampire.VampireManager;
import com.telsavex.vampire.VampireManager.Status;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * setpale, setpaleking, setvampire, setvampireking, settruevampire, removecurse, sethuman and
 * clearperma, each taking one player. setpale, settruevampire and sethuman make the status
 * permanent (removable with /removepermapale, /clearperma, /removepermahuman); the others don't.
 */
public class CurseCommands extends PlayerTargetCommand {

    public CurseCommands(TelsaVex plugin) {
        super(plugin);
    }

    @Override
    protected void run(CommandSender sender, String name, Player target) {
        VampireManager vampires = plugin.getVampireManager();
        if (name.equals("clearperma")) {
            sender.sendMessage(vampires.clearPerma(target)
                ? ChatColor.GREEN + "Cleared " + target.getName() + "'s permanent status."
                : ChatColor.YELLOW + target.getName() + " has no permanent status.");
            return;
        }
        // Any name not listed falls to default, which resets the target to HUMAN without making it
        // permanent; that is the removecurse case.
        String refusal = switch (name) {
            case "setpale" -> vampires.trySet(target, Status.PALE, true);
            case "setpaleking" -> vampires.trySet(target, Status.PALE_KING, false);
            case "setvampire" -> vampires.trySet(target, Status.VAMPIRE, false);
            case "setvampireking" -> vampires.trySet(target, Status.VAMPIRE_KING, false);
            case "settruevampire" -> vampires.trySet(target, Status.VAMPIRE, true);
            case "sethuman" -> vampires.trySet(target, Status.HUMAN, true);
            default -> vampires.trySet(target, Status.HUMAN, false); // removecurse
        };
        sender.sendMessage(refusal != null ? ChatColor.RED + refusal
            : ChatColor.GREEN + "Done: /" + name + " " + target.getName() + ".");
    }
}
