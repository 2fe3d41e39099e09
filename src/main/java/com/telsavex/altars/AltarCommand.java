package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Base of the per-altar spawn commands (/bloodaltar, /bonealtar, ...): each spawns its altar where
 * the sending player stands.
 */
public abstract class AltarCommand implements CommandExecutor {

    private final TelsaVex plugin;
    private final AltarType type;

    protected AltarCommand(TelsaVex plugin, AltarType type) {
        this.plugin = plugin;
        this.type = type;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        AltarManager.spawnAtSender(plugin, sender, type);
        return true;
    }
}
