/*
 * Turns a netherite sword into a weapon whose powers unlock as its holder's stored kill count
 * rises from 0 to 5. Two repeating tasks start in the constructor: one grants Speed and Strength
 * while the sword is held, and one draws particle lines to nearby players. Sneak-clicks and the
 * ability slots lead to Blood Trail, a timed disguise that hides, shrinks and protects the player,
 * or Blood Hook, a thrown projectile that pulls the first non-trusted living entity it reaches.
 * Melee hits can start a bleed, and kills made with the sword raise the count. The sets and maps
 * below are shared between those scheduled tasks and the event handlers, and they are cleared when
 * a trail ends, the player dies or the player quits.
 */
package com.telsavex.weapons;

import app.features.ItemBuilder;
import app.features.PlayerDataStore.PlayerData;

import com.telsavex.TelsaVex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Transformation;
import org.bukkit.util.Vector;
import org.joml.AxisAngle4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class BloodlustWeapon extends BaseWeapon {

    private static final MiniMessage miniMessage = MiniMessage.miniMessage();

    /**
     * UUIDs of players with an active Blood Trail; the damage, hit, interact and move handlers
     * test membership here, and endBloodTrail treats a failed removal as "already ended".
     */
    final Set<UUID> invisiblePlayers = new HashSet<>();
    /**
     * Victims with a bleed running, so a second bleed cannot stack on top of the first.
     */
    final Set<UUID> bleedingPlayers = new HashSet<>();
    /**
     * Time in milliseconds when each victim's last bleed ended; a new bleed is refused until the
     * bleed cooldown has passed since then.
     */
    final Map<UUID, Long> bleedCooldowns = new HashMap<>();
    /**
     * Cooldown boss bars keyed by "uuid:cooldownKey", so each player has at most one listed bar
     * per ability.
     */
    final Map<String, BossBar> cooldownBars = new HashMap<>();
    /**
     * Start time in milliseconds of each active trail, used to ignore cancel presses in its first
     * second.
     */
    private final Map<UUID, Long> bloodTrailActivationTime = new HashMap<>();
    /**
     * Base scale and step height saved at trail start and written back by endBloodTrail, with 1.0
     * and 0.6 as fallbacks if nothing was saved.
     */
    private final Map<UUID, Double> bloodTrailOriginalScale = new HashMap<>();
    private final Map<UUID, Double> bloodTrailOriginalStep = new HashMap<>();
    /**
     * Progress bar of each running trail, removed either by the trail's own task or by
     * endBloodTrail, whichever runs first.
     */
    final Map<UUID, BossBar> bloodTrailBars = new HashMap<>();

    // ===================== CONFIG =====================

    private long getHookCooldownMs() {
        // Config gives seconds; multiplying by 1000L turns it into milliseconds for the cooldown
        // manager, so the default 30 becomes 30000.
        return plugin.getConfig().getInt("abilities.bloodlust.hook_cooldown", 30) * 1000L;
    }

    private double getHookDistance() {
        return plugin.getConfig().getDouble("abilities.bloodlust.hook_distance", 20);
    }

    private double getHookDamage() {
        return plugin.getConfig().getDouble("abilities.bloodlust.hook_damage", 4);
    }

    private double getHookVelocity() {
        return plugin.getConfig().getDouble("abilities.bloodlust.hook_velocity", 2.2);
    }

    /**
     * Blocks per tick of horizontal pull speed, applied as the target's velocity on each tick of
     * the pull.
     */
    double getHookPullSpeed() {
        return plugin.getConfig().getDouble("abilities.bloodlust.hook_pull_speed", 0.65);
    }

    /**
     * Added to the Y part of the pull vector after scaling, so the target is lifted slightly on
     * every tick of the pull.
     */
    double getHookPullArc() {
        return plugin.getConfig().getDouble("abilities.bloodlust.hook_pull_arc", 0.08);
    }

    /**
     * Half-size of the box searched around the hook each tick; 1.2 gives a 2.4-block cube.
     */
    double getHookEntityRadius() {
        return plugin.getConfig().getDouble("abilities.bloodlust.hook_entity_radius", 1.2);
    }

    int getCobwebClearRadius() {
        return plugin.getConfig().getInt("abilities.bloodlust.cobweb_clear_radius", 3);
    }

    private long getTrailCooldownMs() {
        return plugin.getConfig().getInt("abilities.bloodlust.trail_cooldown", 60) * 1000L;
    }

    int getTrailDuration() {
        // Seconds to ticks: the default 10 becomes 200 ticks for the trail's Speed effect and its
        // countdown.
        return plugin.getConfig().getInt("abilities.bloodlust.trail_duration", 10) * 20;
    }

    private double getTrailScale() {
        return plugin.getConfig().getDouble("abilities.bloodlust.trail_scale", 0.5);
    }

    private double getTrailStepHeight() {
        return plugin.getConfig().getDouble("abilities.bloodlust.trail_step_height", 1.5);
    }

    private int getTrailSpeedLevel() {
        return plugin.getConfig().getInt("abilities.bloodlust.trail_speed_level", 2);
    }

    double getBleedDamage() {
        return plugin.getConfig().getDouble("abilities.bloodlust.bleed_damage", 1);
    }

    private int getBleedDuration() {
        // Seconds to ticks; the default 5 gives 100 ticks of bleeding.
        return plugin.getConfig().getInt("abilities.bloodlust.bleed_duration", 5) * 20;
    }

    private long getBleedCooldownMs() {
        return plugin.getConfig().getInt("abilities.bloodlust.bleed_cooldown", 10) * 1000L;
    }

    private double getBleedChance() {
        // Compared with Math.random(), which is in [0, 1), so 0.15 gives a 15% chance per eligible
        // hit.
        return plugin.getConfig().getDouble("abilities.bloodlust.bleed_chance", 0.15);
    }

    double getTrackerRange() {
        return plugin.getConfig().getDouble("abilities.bloodlust.tracker_range", 30);
    }

    int getSpeedLevel() {
        // Used as a zero-based potion amplifier, so the default 1 is Speed II; strength_level 0
        // below is Strength I.
        return plugin.getConfig().getInt("bloodlust.speed_level", 1);
    }

    int getStrengthLevel() {
        return plugin.getConfig().getInt("bloodlust.strength_level", 0);
    }

    /**
     * Both repeating tasks are scheduled here, so each construction of this class starts its own
     * pair of timers.
     */
    public BloodlustWeapon(TelsaVex plugin) {
        super(plugin);
        startPassiveEffects();
        startBloodTracker();
    }

    @Override
    public String getWeaponId() {
        return "bloodlust";
    }

    @Override
    public String getWeaponName() {
        return "<gradient:#8B0000:#FF0000:#8B0000>Bloodlust</gradient>";
    }

    @Override
    public Material getBaseMaterial() {
        return Material.NETHERITE_SWORD;
    }

    @Override
    public int getCustomModelData() {
        return 3;
    }

    @Override
    public ItemStack createWeapon() {
        // Only the two cooldown figures in the lore come from the config; the other numbers in it
        // are fixed text.
        int trailCooldown = plugin.getConfig().getInt("abilities.bloodlust.trail_cooldown", 60);
        int hookCooldown = plugin.getConfig().getInt("abilities.bloodlust.hook_cooldown", 30);
        List<String> lore = Arrays.asList(
                "<white>Bloodlust",
                "",
                "<gray>Grows stronger with kills (max 5).",
                "",
                "<gold>0 Kills <gray>- 15% bleed chance on hit.",
                "<gold>1 Kill <gray>- Permanent Speed II.",
                "<gold>2 Kills <gray>- Track nearby players (30 blocks).",
                "<gold>3 Kills <gray>- <yellow>Shift-RMB <dark_gray>⏱" + trailCooldown + "s",
                "<gray>  Invisibility 10s. Can't attack/be hit.",
                "<gold>4 Kills <gray>- Permanent Strength I.",
                "<gold>5 Kills <gray>- <yellow>Shift-LMB <dark_gray>⏱" + hookCooldown + "s",
                "<gray>  Throw blood chain that pulls enemies."
        );

        // The weapon id is written into the item's data under WEAPON_KEY with setStringData, and
        // that stored string is what marks the stack as this weapon.
        return new ItemBuilder(getBaseMaterial())
                .setDisplayName(nameWithTooltip())
                .setLore(withTooltip(lore))
                .setCustomModelData(getCustomModelData())
                .addEnchant(Enchantment.SHARPNESS, plugin.getConfig().getInt("enchants.bloodlust.sharpness", 5))
                .addEnchant(Enchantment.LOOTING, plugin.getConfig().getInt("enchants.bloodlust.looting", 5))
                .addEnchant(Enchantment.SWEEPING_EDGE, plugin.getConfig().getInt("enchants.bloodlust.sweeping_edge", 3))
                .addEnchant(Enchantment.UNBREAKING, plugin.getConfig().getInt("enchants.bloodlust.unbreaking", 10))
                .addEnchant(Enchantment.MENDING, plugin.getConfig().getInt("enchants.bloodlust.mending", 1))
                .setUnbreakable(true)
                .setRarity(ItemRarity.UNCOMMON)
                .setStringData(WEAPON_KEY, getWeaponId())
                .build();
    }

    // ===================== PASSIVE (SPEED + STRENGTH) =====================

    private void startPassiveEffects() {
        // Runs every 20 ticks and gives 40-tick effects, so they overlap and stay active while the
        // sword is held, and fade within about two seconds after it is put away.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (!isHoldingThisWeapon(player)) continue;
                    PlayerData data = plugin.getPlayerDataManager().get(player);
                    // Kill thresholds: 1 or more adds Speed, 4 or more also adds Strength.
                    int kills = data.getBloodlustKills();

                    if (kills >= 1) {
                        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 40, getSpeedLevel(), false, false, true));
                    }
                    if (kills >= 4) {
                        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 40, getStrengthLevel(), false, false, true));
                    }
                }
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }

    // ===================== BLOOD TRACKER =====================

    private void startBloodTracker() {
        // Every 100 ticks (5 seconds), holders with at least 2 kills see a particle line to each
        // player within tracker range.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (!isHoldingThisWeapon(player)) continue;
                    PlayerData data = plugin.getPlayerDataManager().get(player);
                    if (data.getBloodlustKills() < 2) continue;
                    List<Player> nearby = getNearbyPlayers(player, getTrackerRange());
                    for (Player target : nearby) {
                        drawParticleLine(player, target);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 100L);
    }

    /**
     * Gathers every online player in the same world within radius, not counting player itself;
     * comparing squared distances avoids a square root per player.
     */
    List<Player> getNearbyPlayers(Player player, double radius) {
        List<Player> nearby = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            // The world check comes first because a distance between locations in different worlds
            // cannot be measured.
            if (!p.getWorld().equals(player.getWorld())) continue;
            if (p.equals(player)) continue;
            if (p.getLocation().distanceSquared(player.getLocation()) <= radius * radius) {
                nearby.add(p);
            }
        }
        return nearby;
    }

    /**
     * Particles are spawned every half block along the line from eye to eye. Example: eyes 10.3
     * blocks apart give points = 20 and i from 0 to 20, so 21 points up to 10 blocks out.
     */
    void drawParticleLine(Player player, Player target) {
        if (!player.getWorld().equals(target.getWorld())) return;

        Location start = player.getEyeLocation();
        Location end = target.getEyeLocation();
        // Two players at the exact same eye position would give a zero vector here, which
        // normalize cannot scale to length one.
        Vector dir = end.toVector().subtract(start.toVector()).normalize();
        double distance = start.distance(end);
        int points = (int) (distance * 2);

        for (int i = 0; i <= points; i++) {
            Location point = start.clone().add(dir.clone().multiply(i * 0.5));
            // Spawned in the shared world, so players near the line can see it as well as the
            // holder.
            player.getWorld().spawnParticle(Particle.DAMAGE_INDICATOR, point, 5, 0, 0, 0, 0);
        }
    }

    // ===================== ABILITIES =====================

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        // Only sneak-clicks with the sword in the main hand take part; all other clicks pass
        // through untouched.
        if (item == null || !isThisWeapon(item)) return;
        if (!player.isSneaking()) return;

        PlayerData data = plugin.getPlayerDataManager().get(player);
        int kills = data.getBloodlustKills();

        if (event.getAction() == Action.RIGHT_CLICK_AIR ||
                event.getAction() == Action.RIGHT_CLICK_BLOCK) {

            // The click is cancelled so the right-click does not also use the block or item.
            event.setCancelled(true);
            bloodTrailAbility(player, kills);

        } else if (event.getAction() == Action.LEFT_CLICK_AIR ||
                event.getAction() == Action.LEFT_CLICK_BLOCK) {

            // Left clicks are cancelled too; under 5 kills they show the kill summary instead of
            // throwing the hook.
            event.setCancelled(true);

            if (kills >= 5) {
                useBloodHook(player);
            } else {
                showKillsInfo(player, kills);
            }
        }
    }

    /** Shift-RMB and /ability1: ends an active trail, else starts one from 3 kills. */
    void bloodTrailAbility(Player player, int kills) {
        // A press during an active trail never starts a new one: after at least 1000 ms it ends
        // the trail early, and before that it does nothing, so a quick second press right after
        // activating is ignored.
        if (invisiblePlayers.contains(player.getUniqueId())) {
            Long activationTime = bloodTrailActivationTime.get(player.getUniqueId());
            if (activationTime != null) {
                long elapsed = System.currentTimeMillis() - activationTime;
                if (elapsed >= 1000) {
                    endBloodTrail(player);
                }
            }
            return;
        }

        if (kills >= 3) {
            useBloodTrail(player);
        } else {
            showKillsInfo(player, kills);
        }
    }

    /** /ability1 and /ability2 keep the click gates: the trail from 3 kills, the hook from 5. */
    @Override
    public boolean useAbility(Player player, int slot) {
        // Slot 1 goes to the trail and every other slot to the hook, and the method reports true
        // in each case, whether or not an ability fired.
        int kills = plugin.getPlayerDataManager().get(player).getBloodlustKills();
        if (slot == 1) {
            bloodTrailAbility(player, kills);
        } else if (kills >= 5) {
            useBloodHook(player);
        } else {
            showKillsInfo(player, kills);
        }
        return true;
    }

    /**
     * Each unlock line shows a green tick or a grey cross from the same thresholds the passive
     * task, tracker and click handlers use.
     */
    public void showKillsInfo(Player player, int kills) {
        player.sendMessage(miniMessage.deserialize("<dark_red><bold>===== BLOODLUST KILLS ====="));
        player.sendMessage(miniMessage.deserialize("<gray>Total Kills: <red>" + kills));
        player.sendMessage(Component.empty());
        player.sendMessage(miniMessage.deserialize("<gray>Unlocked Abilities:"));
        player.sendMessage(miniMessage.deserialize("<green>✓ Infection (0+ kills)"));
        player.sendMessage(miniMessage.deserialize(kills >= 1 ? "<green>✓ Speed II (1+ kill)" : "<gray>✗ Speed II (1+ kill)"));
        player.sendMessage(miniMessage.deserialize(kills >= 2 ? "<green>✓ Blood Tracker (2+ kills)" : "<gray>✗ Blood Tracker (2+ kills)"));
        player.sendMessage(miniMessage.deserialize(kills >= 3 ? "<green>✓ Blood Trail (3+ kills)" : "<gray>✗ Blood Trail (3+ kills)"));
        player.sendMessage(miniMessage.deserialize(kills >= 4 ? "<green>✓ Strength I (4+ kills)" : "<gray>✗ Strength I (4+ kills)"));
        player.sendMessage(miniMessage.deserialize(kills >= 5 ? "<green>✓ Blood Hook (5+ kills)" : "<gray>✗ Blood Hook (5+ kills)"));
        player.sendMessage(miniMessage.deserialize("<dark_red><bold>==========================="));
    }

    // ===================== BLOOD HOOK ABILITY =====================

    public void useBloodHook(Player player) {
        // The same key is used for the cooldown manager and the cooldown bar, so both track one
        // timer.
        String cooldownKey = "bloodlust_hook";
        if (plugin.getCooldownManager().isOnCooldown(player, cooldownKey)) {
            player.sendActionBar(miniMessage.deserialize("<red>Blood Hook on cooldown! <yellow>(" +
                    plugin.getCooldownManager().getRemainingTime(player, cooldownKey) + " remaining)"));
            return;
        }

        // The cooldown starts when the hook is thrown, not when it lands, so a miss uses it up as
        // well.
        plugin.getCooldownManager().setCooldown(player, cooldownKey, getHookCooldownMs());
        startCooldownBar(player, (int) (getHookCooldownMs() / 1000), "<red>Blood Hook", BarColor.RED, cooldownKey);

        shootBloodChain(player);
    }

    private void shootBloodChain(Player player) {
        Location start = player.getEyeLocation();
        Vector direction = start.getDirection().normalize();

        // A snowball carries the hook's flight; the block display spawned below only follows it to
        // draw a large glowing red cube.
        Snowball hook = player.launchProjectile(Snowball.class);
        hook.setVelocity(direction.clone().multiply(getHookVelocity()));
        hook.setGravity(true);

        BlockData blockData = Bukkit.createBlockData(Material.REDSTONE_BLOCK);
        BlockDisplay hookStar = (BlockDisplay) player.getWorld().spawnEntity(start, EntityType.BLOCK_DISPLAY);
        hookStar.setBlock(blockData);

        // An offset of minus half the 2.4 scale centres the cube on the display's position, so the
        // spin below turns around its middle.
        Vector3f offset = new Vector3f(-1.2f, -1.2f, -1.2f);
        Vector3f scale = new Vector3f(2.4f, 2.4f, 2.4f);
        hookStar.setTransformation(new Transformation(offset, new Quaternionf(), scale, new Quaternionf()));
        hookStar.setBrightness(new Display.Brightness(15, 15));

        double maxDistance = getHookDistance();

        // Runs every tick while the hook flies, stepping the display after the snowball and
        // searching for a target.
        new BukkitRunnable() {
            int ticks = 0;
            float angle = 0;
            boolean hit = false;

            @Override
            public void run() {
                // Ends the flight after more than 60 ticks or once the snowball is gone, for
                // example after it hits a block; the snowball is removed here only if it did not
                // hit.
                if (!hook.isValid() || ticks > 60 || hit) {
                    hookStar.remove();
                    if (!hit) hook.remove();
                    cancel();
                    return;
                }

                Location current = hook.getLocation();

                // Turns 20 degrees a tick about the Y axis, a full turn every 18 ticks.
                angle += 20;
                Quaternionf rotation = new Quaternionf(new AxisAngle4f(
                        (float) Math.toRadians(angle), 0, 1, 0));
                hookStar.teleport(current);
                hookStar.setTransformation(new Transformation(offset, rotation, scale, new Quaternionf()));

                player.getWorld().spawnParticle(Particle.DUST, current, 6, 0.1, 0.1, 0.1, 0,
                        new Particle.DustOptions(Color.fromRGB(180, 0, 0), 1.2f));
                player.getWorld().spawnParticle(Particle.DUST, current, 3, 0.05, 0.05, 0.05, 0,
                        new Particle.DustOptions(Color.fromRGB(255, 50, 50), 0.8f));

                // Squared distance from the eye position at launch; with the default 20 blocks,
                // the hook stops once this passes 400.
                double distTraveled = current.distanceSquared(start);
                if (distTraveled > maxDistance * maxDistance) {
                    hookStar.remove();
                    hook.remove();
                    cancel();
                    return;
                }

                double entityRadius = getHookEntityRadius();
                for (Entity entity : current.getWorld().getNearbyEntities(current, entityRadius, entityRadius, entityRadius)) {
                    // The thrower and the snowball itself are skipped, and any other living entity
                    // in the box can be taken.
                    if (entity instanceof LivingEntity target && !entity.equals(player) && !entity.equals(hook)) {
                        // Trusted players are passed over, so the hook keeps flying through them
                        // and may catch someone behind.
                        if (target instanceof Player targetPlayer && plugin.getTrustManager().isTrusted(player, targetPlayer)) continue;
                        // The first match ends the flight: the snowball and display are removed
                        // and the task stopped before the pull starts with the hook's last
                        // location.
                        hit = true;
                        hook.remove();
                        hookStar.remove();
                        cancel();
                        pullEntityToPlayer(player, target, current);
                        return;
                    }
                }

                ticks++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    void pullEntityToPlayer(Player player, LivingEntity target, Location hookLoc) {
        // Hook damage is dealt once on the catch through applyTrueDamage, before any pull ticks
        // run.
        applyTrueDamage(target, getHookDamage());
        player.getWorld().playSound(target.getLocation(), Sound.ENTITY_ZOMBIE_INFECT, 1f, 0.8f);

        BlockData blockData = Bukkit.createBlockData(Material.REDSTONE_BLOCK);
        BlockDisplay pullStar = (BlockDisplay) target.getWorld().spawnEntity(target.getLocation().add(0, 1, 0), EntityType.BLOCK_DISPLAY);
        pullStar.setBlock(blockData);

        Vector3f offset = new Vector3f(-1.2f, -1.2f, -1.2f);
        Vector3f scale = new Vector3f(2.4f, 2.4f, 2.4f);
        pullStar.setTransformation(new Transformation(offset, new Quaternionf(), scale, new Quaternionf()));
        pullStar.setBrightness(new Display.Brightness(15, 15));

        // Re-aims the target toward the thrower every tick so the pull follows them as they move.
        new BukkitRunnable() {
            int ticks = 0;
            float angle = 0;

            @Override
            public void run() {
                // The pull stops after 40 ticks, when the target is gone, when the thrower goes
                // offline or either changes world, or, below, once the target is within 2 blocks.
                if (ticks >= 40 || !target.isValid() || !player.isOnline()
                        || !target.getWorld().equals(player.getWorld())) {
                    pullStar.remove();
                    cancel();
                    return;
                }

                Location playerLoc = player.getLocation();
                Location targetLoc = target.getLocation();

                // Within 2 blocks the pull ends, leaving the target next to the thrower rather
                // than pushed into them.
                if (playerLoc.distance(targetLoc) < 2.0) {
                    pullStar.remove();
                    cancel();
                    return;
                }

                // Normalised, scaled, then lifted. Example: target 10 blocks due east of the
                // thrower gives (-1, 0, 0), times 0.65 is (-0.65, 0, 0), plus 0.08 arc gives
                // (-0.65, 0.08, 0).
                Vector pullDirection = playerLoc.toVector().subtract(targetLoc.toVector()).normalize();
                pullDirection.multiply(getHookPullSpeed());
                pullDirection.setY(pullDirection.getY() + getHookPullArc());

                // Velocity is replaced each tick rather than added, so the target's own movement
                // does not build up against the pull.
                target.setVelocity(pullDirection);

                // Clears cobwebs around the target each tick so a web cannot hold it in place
                // during the pull.
                clearCobwebsNear(targetLoc, getCobwebClearRadius());

                Location starPos = targetLoc.clone().add(0, 1, 0);
                pullStar.teleport(starPos);
                angle += 20;
                Quaternionf rotation = new Quaternionf(new AxisAngle4f(
                        (float) Math.toRadians(angle), 0, 1, 0));
                pullStar.setTransformation(new Transformation(offset, rotation, scale, new Quaternionf()));

                target.getWorld().spawnParticle(Particle.DUST, targetLoc.clone().add(0, 1, 0),
                        8, 0.2, 0.2, 0.2, 0,
                        new Particle.DustOptions(Color.fromRGB(180, 0, 0), 1.2f));
                target.getWorld().spawnParticle(Particle.DUST, targetLoc.clone().add(0, 1, 0),
                        4, 0.1, 0.1, 0.1, 0,
                        new Particle.DustOptions(Color.fromRGB(255, 80, 80), 0.7f));

                ticks++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Checks every block in a cube of side 2 * radius + 1 around center; radius 3 means 7 * 7 * 7
     * = 343 blocks, turning each cobweb found into air.
     */
    void clearCobwebsNear(Location center, int radius) {
        World world = center.getWorld();
        int cx = center.getBlockX();
        int cy = center.getBlockY();
        int cz = center.getBlockZ();

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Block block = world.getBlockAt(cx + x, cy + y, cz + z);
                    if (block.getType() == Material.COBWEB) {
                        block.setType(Material.AIR);
                    }
                }
            }
        }
    }

    /**
     * Reached only when no trail is active, because bloodTrailAbility handles presses during an
     * active trail; the cooldown begins at activation.
     */
    public void useBloodTrail(Player player) {
        String cooldownKey = "bloodlust_trail";
        if (plugin.getCooldownManager().isOnCooldown(player, cooldownKey)) {
            player.sendActionBar(miniMessage.deserialize("<red>Blood Trail on cooldown! <yellow>(" +
                    plugin.getCooldownManager().getRemainingTime(player, cooldownKey) + " remaining)"));
            return;
        }

        plugin.getCooldownManager().setCooldown(player, cooldownKey, getTrailCooldownMs());
        makePlayerCompletelyInvisible(player);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_MAGMA_CUBE_DEATH, 1f, 1f);
    }

    private void makePlayerCompletelyInvisible(Player player) {
        UUID uuid = player.getUniqueId();
        // Added first so the damage, hit and interact handlers guard the player from the same tick
        // the disguise starts.
        invisiblePlayers.add(uuid);

        bloodTrailActivationTime.put(uuid, System.currentTimeMillis());
        setHiddenFromOthers(player, true);

        // Base values are saved before they are changed so endBloodTrail can put them back; with
        // no attribute, the fallbacks 1.0 and 0.6 are stored instead.
        var scaleAttr = player.getAttribute(Attribute.SCALE);
        double originalScale = scaleAttr != null ? scaleAttr.getBaseValue() : 1.0;
        bloodTrailOriginalScale.put(uuid, originalScale);

        if (scaleAttr != null) {
            scaleAttr.setBaseValue(getTrailScale());
        }

        // This Speed effect lasts exactly the trail duration; the passive task may overwrite it
        // while the sword is held.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, getTrailDuration(),
                getTrailSpeedLevel(), false, false));

        var stepAttr = player.getAttribute(Attribute.STEP_HEIGHT);
        double originalStep = stepAttr != null ? stepAttr.getBaseValue() : 0.6;
        bloodTrailOriginalStep.put(uuid, originalStep);
        if (stepAttr != null) {
            stepAttr.setBaseValue(getTrailStepHeight());
        }

        player.sendMessage(miniMessage.deserialize("<dark_red>[Bloodlust] <gray>Blood Trail activated! <yellow>(Shift-RMB to cancel)"));

        // The progress bar is kept in bloodTrailBars so endBloodTrail can remove it when the trail
        // ends early.
        BossBar bar = Bukkit.createBossBar(ChatColor.DARK_RED + "Blood Trail", BarColor.RED, BarStyle.SOLID);
        bar.addPlayer(player);
        bloodTrailBars.put(uuid, bar);

        int duration = getTrailDuration();
        // One task per trail counts its length in ticks; it also stops once endBloodTrail has
        // removed the player from invisiblePlayers.
        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                if (!invisiblePlayers.contains(uuid) || ticks >= duration || !player.isOnline()) {
                    bar.removeAll();
                    bloodTrailBars.remove(uuid);
                    // Only calls endBloodTrail when the trail is still listed, so an early cancel
                    // is not undone a second time here.
                    if (invisiblePlayers.contains(uuid)) {
                        endBloodTrail(player);
                    }
                    cancel();
                    return;
                }

                // Shrinks from 1 to near 0; with 200 ticks, tick 50 shows 0.75.
                double progress = 1.0 - ((double) ticks / duration);
                bar.setProgress(progress);

                Location loc = player.getLocation().add(0, 0.5, 0);
                player.getWorld().spawnParticle(Particle.DUST, loc, 15, 0.3, 0.5, 0.3, 0,
                        new Particle.DustOptions(Color.fromRGB(139, 0, 0), 1.2f));
                player.getWorld().spawnParticle(Particle.DUST, loc, 10, 0.2, 0.4, 0.2, 0,
                        new Particle.DustOptions(Color.fromRGB(80, 0, 0), 1.0f));

                ticks++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    void endBloodTrail(Player player) {
        UUID uuid = player.getUniqueId();
        // Removal works as the guard: a second call for the same player returns at once, so the
        // restores and messages happen only once per trail.
        if (!invisiblePlayers.remove(uuid)) return;

        bloodTrailActivationTime.remove(uuid);
        setHiddenFromOthers(player, false);

        var scaleAttr = player.getAttribute(Attribute.SCALE);
        if (scaleAttr != null) {
            scaleAttr.setBaseValue(bloodTrailOriginalScale.getOrDefault(uuid, 1.0));
        }
        bloodTrailOriginalScale.remove(uuid);

        var stepAttr = player.getAttribute(Attribute.STEP_HEIGHT);
        if (stepAttr != null) {
            stepAttr.setBaseValue(bloodTrailOriginalStep.getOrDefault(uuid, 0.6));
        }
        bloodTrailOriginalStep.remove(uuid);

        // Every Speed effect is removed here, including one from the passive task; the passive
        // task gives it again within a second if the sword is held.
        player.removePotionEffect(PotionEffectType.SPEED);

        BossBar bar = bloodTrailBars.remove(uuid);
        if (bar != null) bar.removeAll();

        player.sendMessage(miniMessage.deserialize("<dark_red>[Bloodlust] <gray>Blood Trail ended."));

        // The cooldown bar appears when the trail ends but runs for the full cooldown, which began
        // at activation.
        startCooldownBar(player, (int) (getTrailCooldownMs() / 1000), "<red>Blood Trail", BarColor.RED, "bloodlust_trail");
    }

    // ===================== INVISIBILITY EFFECTS =====================

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        // An active trail blocks every kind of damage to the player, not just damage from other
        // entities.
        if (!(event.getEntity() instanceof Player player)) return;
        if (invisiblePlayers.contains(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onHit(EntityDamageByEntityEvent event) {
        // Blocks damage dealt by a player with an active trail; this is what onPlayerHit's
        // ignoreCancelled relies on.
        if (!(event.getDamager() instanceof Player player)) return;
        if (invisiblePlayers.contains(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }

    /**
     * Stops right-clicks on entities while the trail is active.
     */
    @EventHandler
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();
        if (invisiblePlayers.contains(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (invisiblePlayers.contains(player.getUniqueId())) {
            // Spawns crimson spores on each move event during a trail.
            player.getWorld().spawnParticle(Particle.CRIMSON_SPORE, player.getLocation(), 20);
        }
    }

    // ===================== INFECTION =====================

    /** Last and only for hits that land: a hit cancelled by /pvp or Blood Trail draws no blood. */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerHit(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player attacker)) return;
        if (!isHoldingThisWeapon(attacker)) return;
        if (!(event.getEntity() instanceof Player victim)) return;

        UUID victimUUID = victim.getUniqueId();
        // A running bleed blocks a new one, and so does a bleed that ended less than the bleed
        // cooldown ago, as checked next.
        if (bleedingPlayers.contains(victimUUID)) return;

        Long lastBleed = bleedCooldowns.get(victimUUID);
        if (lastBleed != null && System.currentTimeMillis() - lastBleed < getBleedCooldownMs()) return;

        if (Math.random() < getBleedChance()) {
            victim.getWorld().spawnParticle(Particle.CRIMSON_SPORE,
                    victim.getLocation().add(0, 1, 0), 100, 0.5, 0.5, 0.5, 0);
            applyBleed(victim);
            attacker.sendMessage(miniMessage.deserialize("<red>" + victim.getName() + " <red>is bleeding."));
        }
    }

    /**
     * Pairs the bleed task with a countdown bar of the same length; both work from the bleed
     * duration in ticks.
     */
    private void applyBleed(Player victim) {
        UUID victimUUID = victim.getUniqueId();
        bleedingPlayers.add(victimUUID);

        int duration = getBleedDuration();
        startBleedingBar(victim, duration / 20);

        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                // Death or quitting ends the bleed early, and the cooldown is still recorded so a
                // rejoin cannot be bled again at once.
                if (victim == null || !victim.isOnline() || victim.isDead()) {
                    bleedingPlayers.remove(victimUUID);
                    bleedCooldowns.put(victimUUID, System.currentTimeMillis());
                    cancel();
                    return;
                }

                // Particles and sound every 10 ticks; damage only on ticks that are multiples of
                // 20. With 100 ticks, damage lands at ticks 0, 20, 40, 60 and 80, five hits in
                // all.
                if (ticks % 10 == 0) {
                    victim.getWorld().spawnParticle(Particle.DUST,
                            victim.getLocation().add(0, 1, 0), 15, 0.3, 0.5, 0.3, 0,
                            new Particle.DustOptions(Color.fromRGB(139, 0, 0), 1.0f));
                    victim.getWorld().playSound(victim.getLocation(),
                            Sound.BLOCK_WET_SPONGE_STEP, 0.5f, 0.8f);

                    if (ticks % 20 == 0) {
                        applyTrueDamage(victim, getBleedDamage(), null, true);
                    }
                }

                ticks++;
                // Counted after this tick's effects, so the final tick index run is duration - 1.
                if (ticks >= duration) {
                    bleedingPlayers.remove(victimUUID);
                    bleedCooldowns.put(victimUUID, System.currentTimeMillis());
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Called with whole seconds, the bleed ticks divided by 20.
     */
    private void startBleedingBar(Player player, int durationSeconds) {
        BossBar bar = Bukkit.createBossBar(ChatColor.RED + "!BLEEDING!", BarColor.RED, BarStyle.SOLID);
        bar.addPlayer(player);

        // Runs every 2 ticks (0.1 second) and takes 0.1 off each time, so the bar empties in real
        // time; 5 seconds take 50 runs.
        new BukkitRunnable() {
            double timeLeft = durationSeconds;

            @Override
            public void run() {
                if (timeLeft <= 0) {
                    bar.removeAll();
                    cancel();
                    return;
                }
                bar.setProgress(timeLeft / durationSeconds);
                timeLeft -= 0.1;
            }
        }.runTaskTimer(plugin, 0L, 2L);
    }

    /**
     * A kill counts only if the killer holds the sword when the victim dies, and the count never
     * goes above 5.
     */
    @EventHandler
    public void onPlayerKill(PlayerDeathEvent event) {
        Player dead = event.getPlayer();
        Player killer = dead.getKiller();
        if (killer == null) return;
        if (!isHoldingThisWeapon(killer)) return;

        PlayerData data = plugin.getPlayerDataManager().get(killer);
        if (data.getBloodlustKills() < 5) {
            data.incrementBloodlustKills();
            killer.sendMessage(miniMessage.deserialize("<dark_red>[Bloodlust] <red>Kill count: " + data.getBloodlustKills()));
            killer.playSound(killer.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 2f);

            // Shown once, on the kill that takes the count to 5; later kills skip this whole
            // block.
            if (data.getBloodlustKills() >= 5) {
                killer.sendMessage(miniMessage.deserialize("<dark_red>[Bloodlust] <gold><bold>MAX KILLS REACHED! All abilities unlocked!"));
            }
        }
    }

    // ===================== CLEANUP ON DEATH/QUIT =====================

    @EventHandler
    public void onBloodTrailPlayerDeath(PlayerDeathEvent event) {
        // Ends the trail on death so scale, step height and visibility go back before the player
        // respawns.
        Player player = event.getEntity();
        if (invisiblePlayers.contains(player.getUniqueId())) {
            endBloodTrail(player);
        }
    }

    @EventHandler
    public void onBloodTrailPlayerQuit(PlayerQuitEvent event) {
        // On quit the saved attributes are put back and the map entries cleared so nothing stays
        // for that UUID.
        Player player = event.getPlayer();
        if (invisiblePlayers.contains(player.getUniqueId())) {
            endBloodTrail(player);
        }
    }

    // ===================== HELPERS =====================

    private void startCooldownBar(Player player, int durationSeconds, String abilityName, BarColor color, String cooldownKey) {
        // Key combining player and ability; an older bar with this key is hidden from the player
        // before the new one is added.
        String barKey = player.getUniqueId() + ":" + cooldownKey;
        if (cooldownBars.containsKey(barKey)) {
            cooldownBars.get(barKey).removeAll();
        }

        // The MiniMessage title is turned into plain text because this boss bar is given a plain
        // string title.
        BossBar bar = Bukkit.createBossBar(PlainTextComponentSerializer.plainText().serialize(miniMessage.deserialize(abilityName)),
                color, BarStyle.SOLID);
        bar.addPlayer(player);
        cooldownBars.put(barKey, bar);

        new BukkitRunnable() {
            // Counts down 0.1 every 2 ticks. Example: 30 seconds gives 300 runs, or 600 ticks,
            // with progress going from 1.0 down to near 0.
            double timeLeft = durationSeconds;

            @Override
            public void run() {
                if (timeLeft <= 0) {
                    bar.removeAll();
                    cooldownBars.remove(barKey);
                    cancel();
                    return;
                }
                bar.setProgress(timeLeft / durationSeconds);
                timeLeft -= 0.1;
            }
        }.runTaskTimer(plugin, 0L, 2L);
    }
}
