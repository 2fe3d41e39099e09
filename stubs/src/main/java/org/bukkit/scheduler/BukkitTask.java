// Stand-in for the Paper server (not the real API): a scheduled task, run by ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
    private final int id;
    private final Plugin owner;
    final Runnable work;
    long nextRun;
    final long period;
    private boolean cancelled;

    BukkitTask(int id, Plugin owner, Runnable work, long nextRun, long period) {
        this.id = id;
        this.owner = owner;
        this.work = work;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return id;
    }

    public Plugin getOwner() {
        return owner;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
