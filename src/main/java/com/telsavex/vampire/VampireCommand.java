package com.telsavex.vampire;

import org.bukkit.ChatColor;

/** /vampire: lists the online Vampires. */
public class VampireCommand extends FactionListCommand {

    public VampireCommand() {
        super("vampire", "Vampires", ChatColor.DARK_RED);
    }
}
