// Stand-in for the Paper server (not the real API): a named command with aliases and usage.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Command {
    private final String name;
    private String label, description, usageMessage, permission, permissionMessage;
    private List<String> aliases;

    protected Command(String name) {
        this(name, "", "/" + name, new ArrayList<>());
    }

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.label = name;
        this.description = description;
        this.usageMessage = usageMessage;
        this.aliases = new ArrayList<>(aliases);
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
    public String getLabel() { return label; }
    public boolean setLabel(String name) { this.label = name; return true; }
    public List<String> getAliases() { return aliases; }
    public Command setAliases(List<String> aliases) { this.aliases = new ArrayList<>(aliases); return this; }
    public String getDescription() { return description; }
    public Command setDescription(String description) { this.description = description; return this; }
    public String getUsage() { return usageMessage; }
    public Command setUsage(String usage) { this.usageMessage = usage; return this; }
    public String getPermission() { return permission; }
    public void setPermission(String permission) { this.permission = permission; }
    public String getPermissionMessage() { return permissionMessage; }
    public Command setPermissionMessage(String permissionMessage) { this.permissionMessage = permissionMessage; return this; }

    public boolean testPermissionSilent(CommandSender target) {
        return permission == null || permission.isEmpty() || target.hasPermission(permission);
    }

    public boolean testPermission(CommandSender target) {
        if (testPermissionSilent(target)) return true;
        if (permissionMessage == null) {
            target.sendMessage(Component.text("I'm sorry, but you do not have permission to perform this command. "
                    + "Please contact the server administrators if you believe that this is a mistake."));
        } else if (!permissionMessage.isEmpty()) {
            for (String line : permissionMessage.replace("<permission>", permission).split("\n")) target.sendMessage(line);
        }
        return false;
    }

    @Override
    public String toString() {
        return getClass().getName() + "(" + name + ")";
    }
}
