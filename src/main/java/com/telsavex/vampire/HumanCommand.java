package com.telsavex.vampire;

import org.bukkit.ChatColor;

/** /human: lists the online Humans. */
public class HumanCommand extends FactionListCommand {

    public HumanCommand() {
        super("human", "Humans", ChatColor.GREEN);
    }
}
