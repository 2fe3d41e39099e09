package com.telsavex.commands;

import com.telsavex.TelsaVex;

/**
 * /setbloodlust <player> [kills]: sets a player's Bloodlust kill level, which unlocks the weapon's
 * abilities; without a number it grants the full level (5 kills, all abilities).
 */
public class SetBloodlustCommand extends SetKillsCommand {

    public SetBloodlustCommand(TelsaVex plugin) {
        super(plugin, MAX_KILLS, "/setbloodlust <player> [kills]");
    }
}
