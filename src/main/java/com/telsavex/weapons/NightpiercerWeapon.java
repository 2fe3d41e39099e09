package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Bat;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class NightpiercerWeapon extends PlainWeapon {

    /** The bats flying with each transformed player, who is hidden from the others meanwhile. */
    private final Map<UUID, List<Bat>> transformed = new HashMap<>();

    public NightpiercerWeapon(TelsaVex plugin) {
        super(plugin, "nightpiercer", "<dark_red>Nightpiercer", Material.NETHERITE_SWORD, 5,
                "<gray>Regeneration I during nighttime.",
                "",
                "<dark_gray>Vampiri sunt praedatores noctis ultimi.",
                "",
                "<gold>(Offhand + Crouch) <yellow>Transformation",
                "<gray>Turn into a cloud of bats that flies forward.",
                "<dark_gray>30 second Cooldown.",
                "",
                "<gold>(Offhand) <yellow>Crimson Bite",
                "<gray>Slash your sword, stealing 2 hearts from enemies.",
                "<dark_gray>1 minute Cooldown.");
        // Regeneration I at night for holders, refreshed every second as Bloodlust's passive.
        Bukkit.getScheduler().runTaskTimer(plugin, this::regenerateAtNight, 20L, 20L);
    }

    private void regenerateAtNight() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // World time 13000 to 22999 counts as night: at 18000 the effect is given, and at
            // 23000 it is not.
            long time = player.getWorld().getTime();
            // 40 ticks refreshed every 20, so it never lapses while held at night.
            if (time >= 13000 && time < 23000 && isHoldingThisWeapon(player)) {
                // Amplifier 0 is Regeneration I.
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 0));
            }
        }
    }

    @Override
    protected Trigger[] abilityTriggers() {
        // Crouch-F comes first, matching the lore and useAbility, where slot 1 is Transformation
        // and slot 2 is Crimson Bite.
        return new Trigger[] {Trigger.CROUCH_F, Trigger.F};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "transform", "Transformation", 30)) {
            transform(player);
        } else if (slot == 2 && startCooldown(player, "bite", "Crimson Bite", 60)) {
            crimsonBite(player);
        }
        return slot <= 2;
    }

    /** Hidden from every other player, the holder flies forward with a few bats for 3 seconds. */
    private void transform(Player player) {
        setHiddenFromOthers(player, true);
        // One vector is shared by the holder and every bat, so they set off together at 1.5 times
        // the unit look direction.
        Vector flight = player.getLocation().getDirection().multiply(1.5);
        player.setVelocity(flight);
        List<Bat> bats = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Bat bat = player.getWorld().spawn(player.getEyeLocation(), Bat.class);
            bat.setVelocity(flight);
            bats.add(bat);
        }
        transformed.put(player.getUniqueId(), bats);
        player.sendMessage(mm.deserialize("<dark_red>[Nightpiercer] <gray>You turn into a cloud of bats!"));
        // 60 ticks is the 3-second flight.
        Bukkit.getScheduler().runTaskLater(plugin, () -> endTransformation(player), 60L);
    }

    private void endTransformation(Player player) {
        List<Bat> bats = transformed.remove(player.getUniqueId());
        // This is null when the quit handler already ended the transformation before the timer
        // ran, or when a player who never transformed quits.
        if (bats == null) return;
        bats.forEach(Bat::remove);
        setHiddenFromOthers(player, false);
    }

    @EventHandler
    public void onTransformedQuit(PlayerQuitEvent event) {
        endTransformation(event.getPlayer());
    }

    /** Takes 2 hearts from the nearest enemy in front within 4 blocks (not the holder's own bats) and heals the holder by what was taken. */
    private void crimsonBite(Player player) {
        // The list is empty when the holder is not transformed, so every enemy stays eligible.
        List<Bat> ownBats = transformed.getOrDefault(player.getUniqueId(), List.of());
        // The nearest enemy is chosen by squared distance to the holder; with no enemy in front
        // there is no damage and no heal.
        LivingEntity victim = enemiesInFront(player, 4).stream().filter(e -> !ownBats.contains(e))
                .min(Comparator.comparingDouble(e -> e.getLocation().distanceSquared(player.getLocation()))).orElse(null);
        if (victim == null) return;
        double before = victim.getHealth();
        applyTrueDamage(victim, 4, player, false);
        double max = player.getAttribute(Attribute.MAX_HEALTH).getValue();
        // The heal is the health the victim actually lost, capped at max health. A victim dropping
        // from 3 to 0 heals 3, and a holder on 18 of 20 gaining 4 stops at 20.
        player.setHealth(Math.min(max, player.getHealth() + before - victim.getHealth()));
    }
}
