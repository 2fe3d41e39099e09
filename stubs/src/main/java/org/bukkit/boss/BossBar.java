// Stand-in for the Paper server (not the real API): a boss bar and the players who see it.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import org.bukkit.entity.Player;

public class BossBar {
    private String title;
    private BarColor color;
    private BarStyle style;
    private final Set<BarFlag> flags = EnumSet.noneOf(BarFlag.class);
    private final List<Player> players = new ArrayList<>();
    private double progress = 1;
    private boolean visible = true;

    /** Stand-in: made by Bukkit.createBossBar. */
    public BossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        this.title = title;
        this.color = color;
        this.style = style;
        this.flags.addAll(List.of(flags));
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public BarColor getColor() { return color; }
    public void setColor(BarColor color) { this.color = color; }
    public BarStyle getStyle() { return style; }
    public void setStyle(BarStyle style) { this.style = style; }
    public void addFlag(BarFlag flag) { flags.add(flag); }
    public void removeFlag(BarFlag flag) { flags.remove(flag); }
    public boolean hasFlag(BarFlag flag) { return flags.contains(flag); }
    public double getProgress() { return progress; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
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

    @Deprecated
    public void show() {
        visible = true;
    }

    @Deprecated
    public void hide() {
        visible = false;
    }
}
