// Stand-in for the Paper server (not the real API): the listeners of one event class (and of its
// subclasses that declare no list of their own), run in priority order.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> allLists = new ArrayList<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();

    public HandlerList() {
        synchronized (allLists) {
            allLists.add(this);
        }
    }

    public void register(RegisteredListener listener) {
        listeners.add(listener);
        // A stable sort keeps registration order within one priority, as Bukkit does.
        listeners.sort(Comparator.comparingInt(l -> l.getPriority().ordinal()));
    }

    public void unregister(Plugin plugin) {
        listeners.removeIf(l -> l.getPlugin() == plugin);
    }

    public RegisteredListener[] getRegisteredListeners() {
        return listeners.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll() {
        synchronized (allLists) {
            for (HandlerList h : allLists) h.listeners.clear();
        }
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (allLists) {
            for (HandlerList h : allLists) h.unregister(plugin);
        }
    }
}
