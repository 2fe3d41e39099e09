package com.telsavex.weapons;

import app.features.ItemBuilder;

import com.telsavex.TelsaVex;
import com.telsavex.commands.PlayerCommand;
import com.telsavex.items.GiveItemCommand;

import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;

/**
 * Common base of the custom weapons. A weapon is recognised only by the string tag under
 * WEAPON_KEY holding its id; its command gives the weapon to the sender.
 */
public abstract class BaseWeapon implements Listener, CommandExecutor {
    private static final MiniMessage mm = MiniMessage.miniMessage();

    protected final TelsaVex plugin;
    protected final NamespacedKey WEAPON_KEY;

    protected BaseWeapon(TelsaVex plugin) {
        this.plugin = plugin;
        this.WEAPON_KEY = new NamespacedKey(plugin, "altar_weapon");
    }

    public abstract String getWeaponId();

    /** MiniMessage. */
    public abstract String getWeaponName();

    public abstract Material getBaseMaterial();

    public abstract int getCustomModelData();

    public abstract ItemStack createWeapon();

    // No weapon adds tooltip text, so the name and lore are shown as written.
    protected String nameWithTooltip() {
        return getWeaponName();
    }

    protected List<String> withTooltip(List<String> lore) {
        return lore;
    }

    /** The plain weapon item: name, lore, model data, unbreakable and the id tag. */
    protected ItemStack buildWeapon(List<String> lore) {
        return new ItemBuilder(getBaseMaterial())
                .setDisplayName(nameWithTooltip())
                .setLore(withTooltip(lore))
                .setCustomModelData(getCustomModelData())
                .setUnbreakable(true)
                .setRarity(ItemRarity.EPIC)
                .setStringData(WEAPON_KEY, getWeaponId())
                .build();
    }

    public boolean isThisWeapon(ItemStack item) {
        // hasStringData is false for null, air and untagged items.
        return ItemBuilder.hasStringData(item, WEAPON_KEY, getWeaponId());
    }

    public boolean isHoldingThisWeapon(Player player) {
        return isThisWeapon(player.getInventory().getItemInMainHand());
    }

    /** Players who chose command controls use /ability1 and /ability2 instead of the default keys. */
    protected boolean skipDefaultActivation(Player player) {
        return plugin.getCommandControlsManager().isEnabled(player.getUniqueId());
    }

    protected void applyTrueDamage(LivingEntity victim, double amount) {
        applyTrueDamage(victim, amount, null, false);
    }

    /**
     * Damage that ignores armour and resistance: health is lowered directly. Unless
     * ignoreInvulnerable is set, entities flagged invulnerable are spared. A lethal amount sets
     * health to 0, so the normal death and its events still follow; a player source (may be null)
     * is credited with the kill.
     */
    protected void applyTrueDamage(LivingEntity victim, double amount, Entity source, boolean ignoreInvulnerable) {
        if (victim.isDead() || (!ignoreInvulnerable && victim.isInvulnerable())) return;
        double health = Math.max(0, victim.getHealth() - amount);
        if (health == 0 && source instanceof Player killer) victim.setKiller(killer);
        victim.setHealth(health);
    }

    /** The item the weapon's command hands out; a weapon with a second command can vary it. */
    protected ItemStack createForCommand(Command command) {
        return createWeapon();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = PlayerCommand.requirePlayer(sender);
        if (player == null) return true;
        GiveItemCommand.give(player, createForCommand(command));
        player.sendMessage(mm.deserialize("<green>You received </green>" + getWeaponName() + "<green>!"));
        return true;
    }
}
