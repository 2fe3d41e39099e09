package com.telsavex.managers;

import com.telsavex.TelsaVex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * A red boss bar, shown to everyone online (late joiners included), that counts a timed server
 * event down once a second and runs onEnd when it reaches zero; onEnd is to call remove().
 */
class CountdownBar extends BukkitRunnable {

    private final String title;
    private final long totalSeconds;
    private final Runnable onEnd;
    private final BossBar bar;
    private long secondsLeft;

    CountdownBar(TelsaVex plugin, String title, long seconds, Runnable onEnd) {
        this.title = title;
        this.totalSeconds = seconds;
        this.secondsLeft = seconds;
        this.onEnd = onEnd;
        this.bar = Bukkit.createBossBar(title, BarColor.RED, BarStyle.SOLID);
        // Shown at once, then once a second, so onEnd runs exactly `seconds` after the start.
        run();
        runTaskTimer(plugin, 20L, 20L);
    }

    @Override
    public void run() {
        if (secondsLeft <= 0) {
            onEnd.run();
            return;
        }
        Bukkit.getOnlinePlayers().forEach(bar::addPlayer);
        bar.setProgress((double) secondsLeft / totalSeconds);
        bar.setTitle(title + ChatColor.WHITE + String.format(" %d:%02d", secondsLeft / 60, secondsLeft % 60));
        secondsLeft--;
    }

    /** Stops counting and hides the bar (does not run onEnd). */
    void remove() {
        cancel();
        bar.removeAll();
    }
}
