// Stand-in for the Paper server (not the real API): a boss bar and the players who see it.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;

public class BossBar {
    private String title;
    private final List<Player> players = new ArrayList<>();
    private double progress = 1;

    /** Stand-in: made by Bukkit.createBossBar. */
    public BossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        this.title = title;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public double getProgress() { return progress; }
    public List<Player> getPlayers() { return new ArrayList<>(players); }
    public void removePlayer(Player player) { players.remove(player); }
    public void removeAll() { players.clear(); }

    public void setProgress(double progress) {
        if (progress < 0.0 || progress > 1.0) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) players.add(player);
    }
}
