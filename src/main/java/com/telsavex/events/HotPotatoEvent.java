package com.telsavex.events;

import com.telsavex.TelsaVex;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Hot Potato: one player holds the potato and passes it on by hitting another player still in the
 * round. When the fuse runs out the holder is out and a new holder is drawn; the last player left
 * wins.
 */
public class HotPotatoEvent extends EliminationSession {
    private static final int FUSE_SECONDS = 30;

    private UUID holder;
    private int fuse;

    public HotPotatoEvent(TelsaVex plugin) {
        super(plugin, "Hot Potato");
    }

    @Override
    protected boolean start(CommandSender sender, String[] args) {
        if (!super.start(sender, args)) return false;
        passToRandom();
        return true;
    }

    @Override
    protected void tick() {
        super.tick();
        if (!isRunning()) return;
        if (!alive.contains(holder)) {
            // The holder logged out.
            passToRandom();
            return;
        }
        fuse--;
        if (fuse > 0) {
            Component bar = Component.text("Hot Potato: " + Bukkit.getPlayer(holder).getName()
                + " has it, " + fuse + "s left", NamedTextColor.GOLD);
            alive.forEach(id -> Bukkit.getPlayer(id).sendActionBar(bar));
            return;
        }
        eliminate(Bukkit.getPlayer(holder), "was holding the hot potato when it went off!");
        if (isRunning()) passToRandom();
    }

    // Not ignoreCancelled: a hit that PvP protection cancels still passes the potato.
    @EventHandler
    public void onHit(EntityDamageByEntityEvent event) {
        if (!isRunning()) return;
        if (!(event.getDamager() instanceof Player from) || !(event.getEntity() instanceof Player to)) return;
        if (from.getUniqueId().equals(holder) && alive.contains(to.getUniqueId())) {
            hand(to);
        }
    }

    /** A fresh potato with a full fuse for a random player still in the round. */
    private void passToRandom() {
        fuse = FUSE_SECONDS;
        hand(Bukkit.getPlayer(alive.get(ThreadLocalRandom.current().nextInt(alive.size()))));
    }

    private void hand(Player player) {
        holder = player.getUniqueId();
        broadcast(ChatColor.YELLOW + player.getName() + " has the hot potato!");
    }
}
