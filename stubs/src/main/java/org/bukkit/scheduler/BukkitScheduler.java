// Stand-in for the Paper server (not the real API): the main-thread scheduler. The server calls
// heartbeat once per tick; a task with delay d runs on the d-th heartbeat after it was scheduled
// (delay 0 counts as 1). There are no threads here.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import standin.StandInServer;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    /** Stand-in: one scheduler per server. */
    public BukkitScheduler() {
    }

    private BukkitTask schedule(Plugin plugin, Runnable work, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        BukkitTask task = new BukkitTask(nextId++, plugin, work, currentTick + Math.max(1, delay), period <= 0 ? -1 : period);
        tasks.add(task);
        return task;
    }

    /** Stand-in: runs the tasks due at the next tick. Not Paper API. */
    public void heartbeat() {
        currentTick++;
        List<BukkitTask> due = new ArrayList<>();
        for (BukkitTask t : tasks) if (!t.isCancelled() && t.nextRun <= currentTick) due.add(t);
        due.sort(Comparator.comparingLong((BukkitTask t) -> t.nextRun).thenComparingInt(BukkitTask::getTaskId));
        for (BukkitTask task : due) {
            if (task.isCancelled()) continue;
            try {
                task.work.run();
            } catch (Throwable t) {
                StandInServer.reportError("Task #" + task.getTaskId() + " for " + task.getOwner().getName() + " generated an exception", t);
            }
            if (task.period > 0) task.nextRun = currentTick + task.period;
            else task.cancel();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    public void cancelTask(int taskId) {
        for (BukkitTask t : tasks) if (t.getTaskId() == taskId) t.cancel();
    }

    public void cancelTasks(Plugin plugin) {
        for (BukkitTask t : tasks) if (t.getOwner() == plugin) t.cancel();
    }
}
