package com.telsavex.vampire;

import org.bukkit.ChatColor;

/** /pale: lists the online Pale. */
public class PaleCommand extends FactionListCommand {

    public PaleCommand() {
        super("pale", "Pale", ChatColor.GRAY);
    }
}
