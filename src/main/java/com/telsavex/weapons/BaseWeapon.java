package com.telsavex.weapons;

import app.features.ItemBuilder;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager;
import com.telsavex.commands.PlayerCommand;
import com.telsavex.items.GiveItemCommand;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

/**
 * Common base of the custom weapons. A weapon is recognised only by the string tag under
 * WEAPON_KEY holding its id; its command gives the weapon to the sender.
 */
public abstract class BaseWeapon implements Listener, CommandExecutor {
    protected static final MiniMessage mm = MiniMessage.miniMessage();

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

    // ===================== ABILITIES =====================

    /** The keys the lore names: "RMB", "Crouch-RMB", "F" (swap hands), "Crouch-F", "Shift-Left-Click". */
    protected enum Trigger { RMB, CROUCH_RMB, F, CROUCH_F, CROUCH_LMB }

    /** The trigger of ability 1, then of ability 2; none for weapons without click abilities. */
    protected Trigger[] abilityTriggers() {
        return new Trigger[0];
    }

    /**
     * Uses ability 1 or 2 (the lore's order) for the player; false when the weapon has none with that
     * number. The click handlers below and /ability1 and /ability2 both come here.
     */
    public boolean useAbility(Player player, int slot) {
        return false;
    }

    @EventHandler
    public void onAbilityClick(PlayerInteractEvent event) {
        if (event.getHand() != EquipmentSlot.HAND) return;
        Action action = event.getAction();
        boolean sneaking = event.getPlayer().isSneaking();
        Trigger trigger = action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK ? (sneaking ? Trigger.CROUCH_RMB : Trigger.RMB)
                : sneaking && (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK) ? Trigger.CROUCH_LMB : null;
        if (trigger != null && activate(event.getPlayer(), trigger)) event.setCancelled(true);
    }

    @EventHandler
    public void onAbilityKey(PlayerSwapHandItemsEvent event) {
        // Cancelled so the weapon stays in the main hand.
        if (activate(event.getPlayer(), event.getPlayer().isSneaking() ? Trigger.CROUCH_F : Trigger.F)) event.setCancelled(true);
    }

    private boolean activate(Player player, Trigger trigger) {
        int slot = List.of(abilityTriggers()).indexOf(trigger) + 1;
        if (slot == 0 || skipDefaultActivation(player) || !canTrigger(player, slot)) return false;
        useAbility(player, slot);
        return true;
    }

    /** Whether the ability's key reaches it: only while this weapon is held, unless a weapon says otherwise. */
    protected boolean canTrigger(Player player, int slot) {
        return isHoldingThisWeapon(player);
    }

    /**
     * Starts the ability's cooldown and returns true, or, while it runs, shows the same action bar as
     * Bloodlust and returns false. Seconds come from abilities.<id>.<key>_cooldown.
     */
    protected boolean startCooldown(Player player, String key, String abilityName, int defaultSeconds) {
        String cooldownKey = getWeaponId() + "_" + key;
        if (plugin.getCooldownManager().isOnCooldown(player, cooldownKey)) {
            player.sendActionBar(mm.deserialize("<red>" + abilityName + " on cooldown! <yellow>(" +
                    plugin.getCooldownManager().getRemainingTime(player, cooldownKey) + " remaining)"));
            return false;
        }
        int seconds = plugin.getConfig().getInt("abilities." + getWeaponId() + "." + key + "_cooldown", defaultSeconds);
        plugin.getCooldownManager().setCooldown(player, cooldownKey, seconds * 1000L);
        return true;
    }

    /** The holder and the players the holder trusts are never an ability's target (entity may be null). */
    protected boolean spares(Player holder, Entity entity) {
        return holder.equals(entity) || entity instanceof Player other && plugin.getTrustManager().isTrusted(holder, other);
    }

    /** Hides the player from every other online player, or shows them again. */
    protected void setHiddenFromOthers(Player player, boolean hidden) {
        for (Player other : Bukkit.getOnlinePlayers()) {
            if (other.equals(player)) continue;
            if (hidden) other.hidePlayer(plugin, player);
            else other.showPlayer(plugin, player);
        }
    }

    /**
     * Neither spared nor part of an altar: damage from the player to an altar stand is its craft click,
     * which only the player's own hit may make.
     */
    private boolean isEnemy(Player holder, Entity entity) {
        return !spares(holder, entity) && AltarManager.typeOf(entity) == null && !AltarManager.isLabel(entity);
    }

    /** Living entities within radius of center that are enemies of the holder. */
    protected List<LivingEntity> enemiesNear(Player player, Location center, double radius) {
        List<LivingEntity> enemies = new ArrayList<>();
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            if (!(entity instanceof LivingEntity living) || living.isDead() || !isEnemy(player, entity)) continue;
            if (entity.getLocation().distanceSquared(center) <= radius * radius) enemies.add(living);
        }
        return enemies;
    }

    /** The enemies within range that stand in front of the holder (within about 60 degrees of the look direction). */
    protected List<LivingEntity> enemiesInFront(Player player, double range) {
        Vector look = player.getLocation().getDirection().setY(0).normalize();
        List<LivingEntity> enemies = new ArrayList<>();
        for (LivingEntity enemy : enemiesNear(player, player.getLocation(), range)) {
            Vector to = enemy.getLocation().toVector().subtract(player.getLocation().toVector()).setY(0);
            if (to.isZero() || to.normalize().dot(look) >= 0.5) enemies.add(enemy);
        }
        return enemies;
    }

    /** A projectile marked with this weapon's id and the ability, so the hit handler knows it. */
    protected <T extends Projectile> T launch(Player player, Class<T> type, String ability, double speed) {
        T projectile = player.launchProjectile(type, player.getEyeLocation().getDirection().multiply(speed));
        projectile.getPersistentDataContainer().set(WEAPON_KEY, PersistentDataType.STRING, getWeaponId() + ":" + ability);
        return projectile;
    }

    protected boolean isLaunched(Entity projectile, String ability) {
        return (getWeaponId() + ":" + ability).equals(projectile.getPersistentDataContainer().get(WEAPON_KEY, PersistentDataType.STRING));
    }

    /** The enemy hit by this ability's projectile takes the damage from the shooter. */
    protected void damageEnemyHit(ProjectileHitEvent event, String ability, double damage) {
        if (isLaunched(event.getEntity(), ability) && event.getHitEntity() instanceof LivingEntity victim
                && event.getEntity().getShooter() instanceof Player shooter && isEnemy(shooter, victim)) {
            victim.damage(damage, shooter);
        }
    }

    /** The weapon's projectiles and their blasts never hurt the holder or the players the holder trusts. */
    @EventHandler
    public void onLaunchedDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Projectile shot) || !(shot.getShooter() instanceof Player holder)) return;
        String tag = shot.getPersistentDataContainer().get(WEAPON_KEY, PersistentDataType.STRING);
        if (tag != null && tag.startsWith(getWeaponId() + ":") && spares(holder, event.getEntity())) event.setCancelled(true);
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
        // Altar stands are spared, as AltarProtection spares them from hits.
        if (victim.isDead() || (!ignoreInvulnerable && victim.isInvulnerable()) || AltarManager.typeOf(victim) != null) return;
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
