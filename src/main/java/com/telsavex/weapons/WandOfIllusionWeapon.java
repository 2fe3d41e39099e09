package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class WandOfIllusionWeapon extends PlainWeapon {

    /** A player form is stored as this prefix and the player's name; a mob form is its EntityType name. */
    private static final String PLAYER_FORM = "player:";

    /** The form the wand's last kill left on the wand item, so each wand (and its copies) keeps its own. */
    private final NamespacedKey FORM_KEY = new NamespacedKey(plugin, "illusion_form");
    /** Disguised players and the mob or armor stand standing in for each. */
    private final Map<UUID, Entity> disguises = new HashMap<>();

    public WandOfIllusionWeapon(TelsaVex plugin) {
        super(plugin, "wandofillusion", "<dark_purple>Wand Of Illusion", Material.NETHERITE_SWORD, 2,
                "<dark_gray>When you kill an enemy with the wand,",
                "<dark_gray>you capture the mob and gain the ability",
                "<dark_gray>to disguise as it.",
                "",
                "<yellow>Holding Right-Click",
                "<gray>Disguises you as the stored mob/player.",
                "",
                "<yellow>Shift-Left-Clicking",
                "<gray>Removes your disguise.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.RMB, Trigger.CROUCH_LMB};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1) {
            String form = player.getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().get(FORM_KEY, PersistentDataType.STRING);
            if (form == null) {
                player.sendMessage(mm.deserialize("<dark_purple>[Wand Of Illusion] <gray>Kill a mob or player with the wand to capture its form first."));
            } else if (startCooldown(player, "disguise", "Disguise", 30)) {
                disguise(player, form);
            }
        } else if (slot == 2 && !endDisguise(player)) {
            player.sendMessage(mm.deserialize("<dark_purple>[Wand Of Illusion] <gray>You are not disguised."));
        }
        return slot <= 2;
    }

    // Ending a disguise needs no wand: a Crazy Slots copy may have vanished since.
    @Override
    protected boolean canTrigger(Player player, int slot) {
        return super.canTrigger(player, slot) || slot == 2 && disguises.containsKey(player.getUniqueId());
    }

    private void disguise(Player player, String form) {
        Entity standIn = form.startsWith(PLAYER_FORM)
                ? player.getWorld().spawn(player.getLocation(), ArmorStand.class, stand -> {
                    stand.setCustomName(form.substring(PLAYER_FORM.length()));
                    stand.setCustomNameVisible(true);
                })
                : player.getWorld().spawnEntity(player.getLocation(), EntityType.valueOf(form));
        // The follower only follows (no attacking, burning or wandering off) and is not saved with the world.
        if (standIn instanceof LivingEntity follower) follower.setAI(false);
        standIn.setPersistent(false);
        Entity previous = disguises.put(player.getUniqueId(), standIn);
        if (previous != null) previous.remove();
        setHiddenFromOthers(player, true);
        player.sendMessage(mm.deserialize("<dark_purple>[Wand Of Illusion] <gray>You are disguised as <name>.", Placeholder.unparsed("name", standIn.getName())));
        new BukkitRunnable() {
            @Override
            public void run() {
                // The task ends with its disguise; killing or removing the stand-in breaks the illusion.
                if (disguises.get(player.getUniqueId()) != standIn) cancel();
                else if (!standIn.isValid()) endDisguise(player);
                else standIn.teleport(player.getLocation());
            }
        }.runTaskTimer(plugin, 1L, 1L);
    }

    /** Shows the player again and removes the stand-in; false when the player was not disguised. */
    private boolean endDisguise(Player player) {
        Entity standIn = disguises.remove(player.getUniqueId());
        if (standIn == null) return false;
        standIn.remove();
        setHiddenFromOthers(player, false);
        player.sendMessage(mm.deserialize("<dark_purple>[Wand Of Illusion] <gray>Your disguise is gone."));
        return true;
    }

    /** A kill with the wand in hand captures the victim's form; a disguised player who dies loses the disguise. */
    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead instanceof Player player) endDisguise(player);
        Player killer = dead.getKiller();
        if (killer == null || !isHoldingThisWeapon(killer)) return;
        ItemStack wand = killer.getInventory().getItemInMainHand();
        ItemMeta meta = wand.getItemMeta();
        meta.getPersistentDataContainer().set(FORM_KEY, PersistentDataType.STRING,
                dead instanceof Player ? PLAYER_FORM + dead.getName() : dead.getType().name());
        wand.setItemMeta(meta);
        killer.sendMessage(mm.deserialize("<dark_purple>[Wand Of Illusion] <gray>Captured <name>! Right-click to disguise.", Placeholder.unparsed("name", dead.getName())));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        endDisguise(event.getPlayer());
    }

    /** Hiding is per viewer, so a newcomer must be kept from seeing those already disguised. */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        for (UUID uuid : disguises.keySet()) {
            Player disguised = Bukkit.getPlayer(uuid);
            if (disguised != null) event.getPlayer().hidePlayer(plugin, disguised);
        }
    }
}
