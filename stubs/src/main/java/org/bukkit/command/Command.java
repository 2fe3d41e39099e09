// Stand-in for the Paper server (not the real API): a named command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /** Default completion, as in Bukkit: names of online players matching the last argument. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
        List<String> names = new ArrayList<>();
        if (args.length == 0) return names;
        String last = args[args.length - 1].toLowerCase();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getName().toLowerCase().startsWith(last)) names.add(p.getName());
        }
        return names;
    }

    public String getName() { return name; }

    @Override
    public String toString() {
        return getClass().getName() + "(" + name + ")";
    }
}
