// Stand-in for the Paper server (not the real API).
package org.bukkit.event;

import org.bukkit.Bukkit;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();

    /** Paper: fires this event; true when it is not cancelled afterwards. */
    public boolean callEvent() {
        Bukkit.getPluginManager().callEvent(this);
        return !(this instanceof Cancellable c) || !c.isCancelled();
    }
}
