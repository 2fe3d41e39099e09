// Stand-in for the Paper server (not the real API): plugins and event dispatch.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPluginLoader;
import standin.StandInServer;

public class PluginManager {
    private final List<Plugin> plugins = new ArrayList<>();
    private final JavaPluginLoader loader;

    /** Stand-in: one per server. */
    public PluginManager(Server server) {
        loader = new JavaPluginLoader(server);
    }

    /** Stand-in: a plugin the server has loaded (not yet enabled). */
    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public void enablePlugin(Plugin plugin) {
        loader.enablePlugin(plugin);
    }

    public void disablePlugin(Plugin plugin) {
        loader.disablePlugin(plugin);
    }

    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) disablePlugin(plugins.get(i));
    }

    /**
     * As in Bukkit: public methods (inherited too) and the class's own methods annotated @EventHandler,
     * each registered on the handler list of its event class (or of the nearest superclass that has one).
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic()) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                plugin.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            handlerListOf(method.getParameterTypes()[0]).register(new RegisteredListener(listener, method, plugin, eh.priority(), eh.ignoreCancelled()));
        }
    }

    private static HandlerList handlerListOf(Class<?> eventClass) {
        for (Class<?> c = eventClass; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                if (Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    return (HandlerList) m.invoke(null);
                }
            } catch (NoSuchMethodException ignored) {
                // Try the superclass.
            } catch (ReflectiveOperationException e) {
                throw new IllegalPluginAccessException(e.toString());
            }
        }
        throw new IllegalPluginAccessException("Unable to find handler list for event " + eventClass.getName() + ". Static getHandlerList method required!");
    }

    /** Runs the listeners in priority order; an exception in one is reported and the rest still run. */
    public void callEvent(Event event) throws IllegalStateException {
        for (RegisteredListener l : event.getHandlers().getRegisteredListeners()) {
            if (!l.getPlugin().isEnabled()) continue;
            try {
                l.callEvent(event);
            } catch (EventException e) {
                StandInServer.reportError("Could not pass event " + event.getEventName() + " to " + l.getPlugin().getDescription().getFullName(), e.getCause());
            }
        }
    }
}
