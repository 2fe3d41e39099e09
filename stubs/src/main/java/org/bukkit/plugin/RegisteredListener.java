// Stand-in for the Paper server (not the real API): one @EventHandler method of a listener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
    private final Listener listener;
    private final Plugin plugin;
    private final EventPriority priority;
    private final boolean ignoreCancelled;
    private final Method method;
    private final Class<?> eventClass;

    /** Stand-in: built by PluginManager.registerEvents. */
    public RegisteredListener(Listener listener, Method method, Plugin plugin, EventPriority priority, boolean ignoreCancelled) {
        this.listener = listener;
        this.method = method;
        this.eventClass = method.getParameterTypes()[0];
        this.plugin = plugin;
        this.priority = priority;
        this.ignoreCancelled = ignoreCancelled;
        method.setAccessible(true);
    }

    public Plugin getPlugin() { return plugin; }
    public EventPriority getPriority() { return priority; }

    public void callEvent(Event event) throws EventException {
        // One list serves an event class and its subclasses; a handler only sees events of its type.
        if (!eventClass.isInstance(event)) return;
        if (ignoreCancelled && event instanceof Cancellable c && c.isCancelled()) return;
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            throw new EventException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new EventException(e);
        }
    }
}
