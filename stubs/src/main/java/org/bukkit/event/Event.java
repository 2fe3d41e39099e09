// Stand-in for the Paper server (not the real API).
package org.bukkit.event;

import org.bukkit.Bukkit;

public abstract class Event {
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();

    public final boolean isAsynchronous() {
        return async;
    }

    /** Paper: fires this event; true when it is not cancelled afterwards. */
    public boolean callEvent() {
        Bukkit.getPluginManager().callEvent(this);
        return !(this instanceof Cancellable c) || !c.isCancelled();
    }

    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
