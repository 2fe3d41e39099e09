/*
 * Implements the Crazy Slots item. A right-click, or ability slot 1, takes it out of the held slot
 * and gives the player a random weapon copy tagged with a fresh transform UUID, then schedules
 * expiry after getTransformDuration ticks. activeTransforms links each transform UUID to its
 * owner; if the expiry task finds the UUID still there, it searches online inventories, offhands,
 * cursors and dropped item entities for the tagged copy, and returns a new Crazy Slots only when
 * the copy was found. Death removes the link, so a found copy is still deleted but nothing comes
 * back, and quitting settles the transform at once. The cooldown is set only when the duration
 * ends, and a per-player boss bar counts down in the meantime.
 */
package com.telsavex.weapons;

import app.features.ItemBuilder;

import com.telsavex.TelsaVex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class CrazySlotsWeapon extends BaseWeapon {

    /**
     * One shared parser turns the MiniMessage tags in every chat and action-bar message below into
     * components.
     */
    static final MiniMessage mm = MiniMessage.miniMessage();
    /**
     * Keyed by the player's UUID plus ":transformation", so each player has at most one entry;
     * startCooldownBar replaces it and the bar's own task removes it when its count runs out.
     */
    final Map<String, BossBar> cooldownBars = new HashMap<>();
    /**
     * Picks the index into the weapon pool in getRandomWeapon.
     */
    private final Random random = new Random();

    /**
     * Seconds before Crazy Slots can be used again, read from config on every call with 30 as the
     * default; performTransformation multiplies it by 1000, so 30 becomes 30000 for setCooldown.
     */
    int getTransformCooldown() {
        return plugin.getConfig().getInt("abilities.crazyslots.transform_cooldown", 30);
    }

    /**
     * Lifetime of a temporary weapon in server ticks, read from config on each call; the default
     * of 600 ticks is 30 seconds at 20 ticks per second, the same 30 seconds written into the
     * messages, lore and boss bar.
     */
    private int getTransformDuration() {
        return plugin.getConfig().getInt("abilities.crazyslots.transform_duration", 600);
    }

    /**
     * Tag on every temporary copy that holds its transform UUID as a string; isTransformedWeapon
     * and the click handler recognise copies by it.
     */
    private final NamespacedKey CRAZY_SLOTS_TRANSFORM_KEY;
    /**
     * Maps transform UUID to owner UUID. An entry still present at expiry means Crazy Slots should
     * go back to its owner; death and quit remove entries early.
     */
    final Map<UUID, UUID> activeTransforms = new HashMap<>();

    /**
     * Candidate ids for the random weapon; each has a case in createWeaponTransform, and
     * getWeaponPool filters them by config.
     */
    private static final String[] ALL_WEAPON_IDS = {
            "boneblade", "bloodlust", "vulcanscrossbow", "nightpiercer", "hyperion",
            "pureblade", "earthgauntlet", "cutlass", "shadowblade", "paladinbattleaxe",
            "windweaver", "witherbone", "wandofillusion", "palecrossbow"
    };

    public CrazySlotsWeapon(TelsaVex plugin) {
        super(plugin);
        // Built from the plugin and a fixed name, so copies kept in inventories carry a key that
        // still matches after a restart.
        this.CRAZY_SLOTS_TRANSFORM_KEY = new NamespacedKey(plugin, "crazy_slots_transform_id");
    }

    @Override
    public String getWeaponId() {
        return "crazyslots";
    }

    @Override
    public String getWeaponName() {
        return "<rainbow>Crazy Slots</rainbow>";
    }

    @Override
    public Material getBaseMaterial() {
        return Material.CLAY_BALL;
    }

    @Override
    public int getCustomModelData() {
        return 4;
    }

    /**
     * Builds a fresh Crazy Slots item, a clay ball with model data 4 tagged under WEAPON_KEY with
     * crazyslots. returnCrazySlots calls it each time the item is given back, so a returned item
     * is a new stack, not the one that was removed.
     */
    @Override
    public ItemStack createWeapon() {
        List<String> lore = Arrays.asList(
                "<gold>Spin the Slots <yellow>(RMB) <dark_gray>- <white>⏱30s",
                "<gray>Receive a random legendary weapon",
                "<gray>for 30 seconds."
        );

        return new ItemBuilder(getBaseMaterial())
                .setDisplayName(nameWithTooltip())
                .setLore(withTooltip(lore))
                .setCustomModelData(getCustomModelData())
                .setRarity(ItemRarity.COMMON)
                .setUnbreakable(true)
                .setStringData(WEAPON_KEY, getWeaponId())
                .build();
    }

    /**
     * Shows the owner a boss bar that drains from full to empty over about 30 seconds while the
     * temporary weapon is out.
     */
    private void startCooldownBar(Player player) {
        String key = player.getUniqueId() + ":transformation";

        // Hides any bar left from an earlier transform before its map entry is overwritten, so the
        // player never sees two.
        if (cooldownBars.containsKey(key)) {
            cooldownBars.get(key).removeAll();
        }

        BossBar bar = Bukkit.createBossBar(
                ChatColor.GOLD + "Crazy Slots weapon active",
                BarColor.YELLOW,
                BarStyle.SOLID
        );

        bar.addPlayer(player);
        cooldownBars.put(key, bar);

        // Runs every 2 ticks, a tenth of a second, and takes 0.1 off secondsLeft on each run, so
        // about 300 runs go from 30 to 0; progress is secondsLeft / 30, so 15 seconds left shows
        // half a bar.
        new BukkitRunnable() {
            double secondsLeft = 30.0;

            @Override
            public void run() {
                // Once the count is used up, the bar is hidden, dropped from the map, and the task
                // stops itself. The check comes before setProgress, so that call never gets a
                // value below zero.
                if (secondsLeft <= 0) {
                    bar.removeAll();
                    cooldownBars.remove(key);
                    cancel();
                    return;
                }

                bar.setProgress(secondsLeft / 30.0);
                secondsLeft -= 0.1;
            }
        }.runTaskTimer(plugin, 0L, 2L);
    }


    /**
     * Right-clicking in air or on a block while holding Crazy Slots in the main hand starts a
     * transform; other actions and other held items are ignored.
     */
    @EventHandler
    public void onRightClick(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack hand = player.getInventory().getItemInMainHand();

        if (!isThisWeapon(hand)) return;

        // Cancelling keeps the click from also using the block or the item in the normal way.
        event.setCancelled(true);
        performTransformation(player);
    }

    /**
     * Stops Crazy Slots from being swapped into the offhand, since getOffHandItem is the stack
     * that would land there. skipDefaultActivation from the base class can let the swap through
     * untouched.
     */
    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        if(skipDefaultActivation(event.getPlayer())) return;
        if (!isThisWeapon(event.getOffHandItem())) return;
        event.setCancelled(true);
    }

    /**
     * Refuses to let temporary copies, or Crazy Slots itself, into any inventory other than the
     * player's own, and sends a message for each refusal.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        // Only clicks whose clicked inventory exists and is not the player's are checked; a click
        // outside any inventory gives a null clicked inventory and passes.
        if (event.getClickedInventory() != null && event.getClickedInventory().getType() != InventoryType.PLAYER) {
            ItemStack cursorItem = event.getCursor();
            // A tagged cursor stack would be put into the container, so the click is refused, and
            // the handler returns before the Crazy Slots check.
            if (cursorItem != null && cursorItem.hasItemMeta()) {
                ItemMeta meta = cursorItem.getItemMeta();
                if (meta != null && meta.getPersistentDataContainer().has(CRAZY_SLOTS_TRANSFORM_KEY, PersistentDataType.STRING)) {
                    event.setCancelled(true);
                    player.sendMessage(mm.deserialize("<gold>[Crazy Slots] <red>You can't store temporary weapons!"));
                    return;
                }
            }

            ItemStack currentItem = event.getCurrentItem();
            // Shift-clicks are checked on the clicked stack instead of the cursor, because a
            // shift-click moves the slot's item rather than the one being held.
            if (event.isShiftClick() && currentItem != null && currentItem.hasItemMeta()) {
                ItemMeta meta = currentItem.getItemMeta();
                if (meta != null && meta.getPersistentDataContainer().has(CRAZY_SLOTS_TRANSFORM_KEY, PersistentDataType.STRING)) {
                    event.setCancelled(true);
                    player.sendMessage(mm.deserialize("<gold>[Crazy Slots] <red>You can't store temporary weapons!"));
                    return;
                }
            }
        }

        // Crazy Slots itself, identified by isThisWeapon, may not be put from the cursor into a
        // container either.
        if (event.getClickedInventory() != null && event.getClickedInventory().getType() != InventoryType.PLAYER) {
            ItemStack cursorItem = event.getCursor();
            if (cursorItem != null && isThisWeapon(cursorItem)) {
                event.setCancelled(true);
                player.sendMessage(mm.deserialize("<gold>[Crazy Slots] <red>You can't store Crazy Slots!"));
            }
        }
    }

    /**
     * Only ability slot 1 maps to the transform; returning false tells the caller that any other
     * slot went unhandled.
     */
    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot != 1) return false;
        performTransformation(player);
        return true;
    }

    /**
     * Starts a transform in this order: refuse while on cooldown, register the transform, swap the
     * held item for a tagged random weapon, announce it, start the bar, then schedule expiry and
     * the cooldown for the same tick count later.
     */
    public void performTransformation(Player player) {
        // The cooldown is checked here but not set. It is set only after the duration ends, so it
        // runs from the end of a transform, not from its start.
        if (plugin.getCooldownManager().isOnCooldown(player, "crazy_slots_transform")) {
            player.sendActionBar(mm.deserialize("<red>Crazy Slots on cooldown! <yellow>("
                    + plugin.getCooldownManager().getRemainingTime(player, "crazy_slots_transform") + " remaining)"));
            return;
        }

        // A fresh UUID for each transform lets expiry tell this copy apart from the player's other
        // or earlier copies.
        UUID transformId = UUID.randomUUID();
        activeTransforms.put(transformId, player.getUniqueId());

        // The held slot is emptied before addItem, so the inventory has at least that one free
        // slot for the new weapon, though addItem puts it in whichever slot it picks first.
        int slot = player.getInventory().getHeldItemSlot();
        player.getInventory().setItem(slot, null); // Remove Crazy Slots

        // The copy carries transformId, which deleteTransformedWeapon later matches.
        ItemStack randomWeapon = getRandomWeapon(transformId);
        player.getInventory().addItem(randomWeapon);

        // Fallback text for a copy with no display name; otherwise legacy colour codes are
        // stripped before the name goes into the MiniMessage string.
        String weaponName = "a weapon";
        if (randomWeapon.hasItemMeta() && randomWeapon.getItemMeta().hasDisplayName()) {
            weaponName = ChatColor.stripColor(randomWeapon.getItemMeta().getDisplayName());
        }
        player.sendMessage(mm.deserialize("<gold>[Crazy Slots] <yellow>You received " + weaponName + " for 30 seconds!"));
        player.playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.TOTEM_OF_UNDYING, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);

        // The bar is only for display; expiry is driven by the task below, not by the bar.
        startCooldownBar(player);

        // Runs once after getTransformDuration ticks, 600 by default, to end the transform.
        new BukkitRunnable() {
            @Override
            public void run() {
                // A missing entry means death or quit already ended the transform. The copy is
                // still removed if it can be found, but no Crazy Slots is returned.
                if (!activeTransforms.containsKey(transformId)) {
                    deleteTransformedWeapon(transformId);
                    return;
                }

                // Crazy Slots comes back only when the copy was found and deleted; if it sits
                // somewhere the search does not reach, such as a chest, the player is told the
                // item is lost.
                if (deleteTransformedWeapon(transformId)) {
                    returnCrazySlots(player);
                } else {
                    player.sendMessage(mm.deserialize("<gold>[Crazy Slots] <red>You stored the weapon! Crazy Slots lost."));
                }
                // Removing the entry last means it is gone whichever branch ran.
                activeTransforms.remove(transformId);
            }
        }.runTaskLater(plugin, getTransformDuration());

        // Scheduled for the same delay as expiry and run whatever happened to the transform, so a
        // player who died or lost the copy still gets the cooldown.
        new BukkitRunnable() {
            @Override
            public void run() {
                plugin.getCooldownManager().setCooldown(player, "crazy_slots_transform",
                        getTransformCooldown() * 1000L);
            }
        }.runTaskLater(plugin, getTransformDuration());
    }

    /**
     * Finds the copy with this transform UUID and removes it, returning true on the first match
     * and false if there is none. It searches each online player's inventory slots, then offhand,
     * then cursor, then every dropped item entity in every world, so the copy is found on any
     * player, not only its owner.
     */
    boolean deleteTransformedWeapon(UUID transformId) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Walks every index from 0 to getSize() - 1 and clears the matching slot; only this
            // branch also plays a sound.
            for (int i = 0; i < player.getInventory().getSize(); i++) {
                ItemStack item = player.getInventory().getItem(i);
                if (item != null && isTransformedWeapon(item, transformId)) {
                    player.getInventory().setItem(i, null);
                    player.sendMessage(mm.deserialize("<gold>[Crazy Slots] <gray>The weapon has vanished!"));
                    player.playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_MIRROR_MOVE, 1.0f, 0.8f);
                    return true;
                }
            }

            // The offhand and the cursor are checked separately after the slot loop; a match there
            // is cleared with a message but no sound.
            ItemStack offhand = player.getInventory().getItemInOffHand();
            if (offhand != null && isTransformedWeapon(offhand, transformId)) {
                player.getInventory().setItemInOffHand(null);
                player.sendMessage(mm.deserialize("<gold>[Crazy Slots] <gray>The weapon has vanished!"));
                return true;
            }

            ItemStack cursorItem = player.getItemOnCursor();
            if (cursorItem != null && isTransformedWeapon(cursorItem, transformId)) {
                player.setItemOnCursor(null);
                player.sendMessage(mm.deserialize("<gold>[Crazy Slots] <gray>The weapon has vanished!"));
                return true;
            }
        }

        // Dropped items are removed without a message, since no player is holding them.
        for (World world : Bukkit.getWorlds()) {
            for (Item item : world.getEntitiesByClass(Item.class)) {
                if (isTransformedWeapon(item.getItemStack(), transformId)) {
                    item.remove();
                    return true;
                }
            }
        }

        // Reached when the copy is in none of the places scanned above, such as a container or an
        // offline player's inventory.
        return false;
    }

    /**
     * Gives the owner a newly built Crazy Slots, but does nothing if they are offline, so no item
     * is returned in that case.
     */
    void returnCrazySlots(Player player) {
        if (!player.isOnline()) return;

        ItemStack crazySlots = createWeapon();
        // addItem returns the stacks that did not fit; a non-empty map means the inventory was
        // full, so the item is dropped at the player's feet instead of being lost.
        if (!player.getInventory().addItem(crazySlots).isEmpty()) {
            player.getWorld().dropItemNaturally(player.getLocation(), crazySlots);
        }

        player.sendMessage(mm.deserialize("<gold>[Crazy Slots] <green>Crazy Slots has returned!"));
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 1.0f, 1.5f);
    }

    /**
     * Ends the owner's transforms early. With the entries gone, the expiry task still deletes the
     * copy, including one dropped on death if it is still lying in a world, but it skips returning
     * Crazy Slots.
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Removes every transform owned by this player, since one player can hold more than one
        // entry.
        activeTransforms.entrySet().removeIf(entry -> entry.getValue().equals(player.getUniqueId()));
    }

    /**
     * Ends the quitting player's transforms at once, while they are still online: expiry can't
     * reach an offline inventory, so the copy would stay there for good.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // The predicate both acts and decides. For each entry this player owns, it sweeps for the
        // copy, returns Crazy Slots if a copy was found, and removes the entry, so the later
        // expiry task only sweeps again.
        activeTransforms.entrySet().removeIf(entry -> {
            if (!entry.getValue().equals(player.getUniqueId())) return false;
            if (deleteTransformedWeapon(entry.getKey())) returnCrazySlots(player);
            return true;
        });
    }

    /**
     * True only for a stack whose transform tag equals this transform's UUID string. Stacks
     * without meta or without the tag give false, so ordinary items and copies from other
     * transforms never match.
     */
    private boolean isTransformedWeapon(ItemStack item, UUID transformId) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (!meta.getPersistentDataContainer().has(CRAZY_SLOTS_TRANSFORM_KEY, PersistentDataType.STRING)) return false;
        String id = meta.getPersistentDataContainer().get(CRAZY_SLOTS_TRANSFORM_KEY, PersistentDataType.STRING);
        return transformId.toString().equals(id);
    }

    /**
     * Each id in ALL_WEAPON_IDS is kept unless config sets crazyslots.weapon_pool.<id> to false; a
     * missing key counts as enabled.
     */
    private List<String> getWeaponPool() {
        List<String> pool = new ArrayList<>();

        for (String weaponId : ALL_WEAPON_IDS) {
            if (plugin.getConfig().getBoolean("crazyslots.weapon_pool." + weaponId, true)) {
                pool.add(weaponId);
            }
        }

        // If every id is disabled, the full list is used instead, so the pool is never empty and
        // random.nextInt never receives zero, which would throw.
        if (pool.isEmpty()) {
            for (String weaponId : ALL_WEAPON_IDS) {
                pool.add(weaponId);
            }
        }

        return pool;
    }

    /**
     * Picks one pool id uniformly, builds its copy and tags it. With all 14 ids enabled each has a
     * 1 in 14 chance; with 3 disabled, each of the remaining 11 has a 1 in 11 chance.
     */
    private ItemStack getRandomWeapon(UUID transformId) {
        List<String> pool = getWeaponPool();
        String weaponId = pool.get(random.nextInt(pool.size()));
        ItemStack weapon = createWeaponTransform(weaponId);
        ItemMeta meta = weapon.getItemMeta();
        // A stack without meta is returned as it is, with neither tag written to it.
        if (meta == null) return weapon;

        // Writes the transform UUID, and puts the picked id under WEAPON_KEY, so the copy carries
        // that weapon's id rather than crazyslots.
        meta.getPersistentDataContainer().set(CRAZY_SLOTS_TRANSFORM_KEY, PersistentDataType.STRING, transformId.toString());
        meta.getPersistentDataContainer().set(WEAPON_KEY, PersistentDataType.STRING, weaponId);

        weapon.setItemMeta(meta);
        return weapon;
    }

    /**
     * Maps each pool id to its builder; the default case yields the Bone Blade copy for any id
     * without a case.
     */
    private ItemStack createWeaponTransform(String weaponId) {
        return switch (weaponId) {
            case "boneblade" -> createBoneBladeTransform();
            case "bloodlust" -> createBloodlustTransform();
            case "vulcanscrossbow" -> createVulcansCrossbowTransform();
            case "nightpiercer" -> createNightpiercerTransform();
            case "hyperion" -> createHyperionTransform();
            case "pureblade" -> createPureBladeTransform();
            case "earthgauntlet" -> createEarthGauntletTransform();
            case "cutlass" -> createCutlassTransform();
            case "shadowblade" -> createShadowBladeTransform();
            case "paladinbattleaxe" -> createPaladinBattleAxeTransform();
            case "windweaver" -> createWindweaverTransform();
            case "witherbone" -> createWitherboneTransform();
            case "wandofillusion" -> createWandOfIllusionTransform();
            case "palecrossbow" -> createPaleCrossbowTransform();
            default -> createBoneBladeTransform();
        };
    }

    /**
     * Each builder makes a plain vanilla item with a gold (Crazy Slots) suffix on its name, fixed
     * lore ending in the 30-second warning, unbreakable, and with its own model data; the lore is
     * only text. Bone Blade is a netherite sword with model data 1.
     */
    private ItemStack createBoneBladeTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.WHITE + "Bone Blade " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "A blade made from the oldest bones known to mankind.");
        lore.add(ChatColor.DARK_GRAY + "Some say the bones are still alive.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Skeletal Leap " + ChatColor.GOLD + "(RMB)");
        lore.add(ChatColor.GRAY + "Leap in the direction you're looking, gaining " + ChatColor.WHITE + "Speed III" + ChatColor.GRAY + " for a few seconds.");
        lore.add(ChatColor.DARK_GRAY + "30s cooldown.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Bone Cage " + ChatColor.GOLD + "(Crouch-RMB)");
        lore.add(ChatColor.GRAY + "Throws a fast moving projectile that stuns any player hit.");
        lore.add(ChatColor.DARK_GRAY + "60s cooldown");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(1);
        // The true argument tells addEnchant to ignore level restrictions; Sharpness 5, Sweeping
        // Edge 3 and Looting 3 are the same on every sword copy.
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Wand Of Illusion copy: a netherite sword with model data 2 and the shared sword
     * enchantments.
     */
    private ItemStack createWandOfIllusionTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.DARK_PURPLE + "Wand Of Illusion " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "When you kill an enemy with the wand,");
        lore.add(ChatColor.DARK_GRAY + "you capture the mob and gain the ability");
        lore.add(ChatColor.DARK_GRAY + "to disguise as it.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Holding Right-Click");
        lore.add(ChatColor.GRAY + "Disguises you as the stored mob/player.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Shift-Left-Clicking");
        lore.add(ChatColor.GRAY + "Removes your disguise.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(2);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Bloodlust copy: a netherite sword with model data 3.
     */
    private ItemStack createBloodlustTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.RED + "Bloodlust " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "Some say they can still hear the screams...");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Infection" + ChatColor.GOLD + " (Passive)");
        lore.add(ChatColor.GRAY + "Chance to make enemies bleed when hit.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Blood Trail" + ChatColor.GOLD + " (RMB)");
        lore.add(ChatColor.GRAY + "Submerge yourself in a puddle of blood.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Blood Hook" + ChatColor.GOLD + " (Crouch-RMB)");
        lore.add(ChatColor.GRAY + "Pull enemies towards you with a blood chain.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(3);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Vulcan's Crossbow copy: a crossbow with model data 1 and no enchantments, unlike the sword
     * copies.
     */
    private ItemStack createVulcansCrossbowTransform() {
        ItemStack item = new ItemStack(Material.CROSSBOW);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.DARK_RED + "Vulcan's Crossbow " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "The Legendary crossbow of Vulcan.");
        lore.add(ChatColor.DARK_GRAY + "All arrows gain flaming properties.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Vulcan's Wrath " + ChatColor.GOLD + "(Crouch-RMB)");
        lore.add(ChatColor.GRAY + "Your next shot becomes an explosive fireball.");
        lore.add(ChatColor.DARK_GRAY + "45s cooldown.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Scattershot " + ChatColor.GOLD + "(Passive)");
        lore.add(ChatColor.GRAY + "Shoots three tightly-packed arrows.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(1);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Hyperion copy: a netherite sword with model data 6; both the name and the suffix are gold.
     */
    private ItemStack createHyperionTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.GOLD + "Hyperion " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "You are immune to fire when holding Hyperion.");
        lore.add("");
        lore.add(ChatColor.DARK_GRAY + "Do not go gentle into that good night.");
        lore.add(ChatColor.DARK_GRAY + "Rage, rage against the dying of the light.");
        lore.add("");
        lore.add(ChatColor.GOLD + "(Offhand + Crouch) " + ChatColor.YELLOW + "Scorching Blade");
        lore.add(ChatColor.GRAY + "Power your next swing with holy fire.");
        lore.add(ChatColor.DARK_GRAY + "30s Cooldown");
        lore.add("");
        lore.add(ChatColor.GOLD + "(Offhand) " + ChatColor.YELLOW + "Holy Lance");
        lore.add(ChatColor.GRAY + "Summon a powerful beam of light.");
        lore.add(ChatColor.DARK_GRAY + "1 minute Cooldown");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(6);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Nightpiercer copy: a netherite sword with model data 5.
     */
    private ItemStack createNightpiercerTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.DARK_RED + "Nightpiercer " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Regeneration I during nighttime.");
        lore.add("");
        lore.add(ChatColor.DARK_GRAY + "Vampiri sunt praedatores noctis ultimi.");
        lore.add("");
        lore.add(ChatColor.GOLD + "(Offhand + Crouch) " + ChatColor.YELLOW + "Transformation");
        lore.add(ChatColor.GRAY + "Turn into a cloud of bats that flies forward.");
        lore.add(ChatColor.DARK_GRAY + "30 second Cooldown.");
        lore.add("");
        lore.add(ChatColor.GOLD + "(Offhand) " + ChatColor.YELLOW + "Crimson Bite");
        lore.add(ChatColor.GRAY + "Slash your sword, stealing 2 hearts from enemies.");
        lore.add(ChatColor.DARK_GRAY + "1 minute Cooldown.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(5);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Pure Blade copy: a netherite sword with model data 7.
     */
    private ItemStack createPureBladeTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.GRAY + "Pure Blade " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "A blade forged from pure silver.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Shade Soul " + ChatColor.GOLD + "(RMB)");
        lore.add(ChatColor.GRAY + "Fire a dark projectile forward.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Cyclone Slash " + ChatColor.GOLD + "(Crouch-RMB)");
        lore.add(ChatColor.GRAY + "Spin a cyclone slash around you.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(7);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Earth Gauntlet copy: built on a netherite sword with model data 8.
     */
    private ItemStack createEarthGauntletTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.GOLD + "Earth Gauntlet " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "A gauntlet forged from the earth itself.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Meteor Strike " + ChatColor.GOLD + "(Crouch-RMB)");
        lore.add(ChatColor.GRAY + "Call down a meteor from the sky.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Mudslide " + ChatColor.GOLD + "(RMB)");
        lore.add(ChatColor.GRAY + "Send a wave of mud forward.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(8);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Cutlass copy: a netherite sword with model data 11.
     */
    private ItemStack createCutlassTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.AQUA + "Cutlass " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "A swift pirate's blade.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Thousand Cuts " + ChatColor.GOLD + "(RMB)");
        lore.add(ChatColor.GRAY + "Rapidly slash enemies in front of you.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Parry " + ChatColor.GOLD + "(Crouch-RMB)");
        lore.add(ChatColor.GRAY + "Block the next incoming attack.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(11);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Shadow Blade copy: a netherite sword with model data 10.
     */
    private ItemStack createShadowBladeTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.DARK_GRAY + "Shadow Blade " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "A blade born from darkness.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Shadow Leap " + ChatColor.GOLD + "(F)");
        lore.add(ChatColor.GRAY + "Teleport in the direction you're looking.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Shadow Dagger " + ChatColor.GOLD + "(Crouch-F)");
        lore.add(ChatColor.GRAY + "Throw a shadow dagger that damages enemies.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(10);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Paladin's Battle Axe copy: a netherite axe with model data 2, with Sharpness and Looting but
     * no Sweeping Edge.
     */
    private ItemStack createPaladinBattleAxeTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_AXE);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.GOLD + "Paladin's Battle Axe " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "A holy battle axe of the paladin order.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Earth Shatter " + ChatColor.GOLD + "(F)");
        lore.add(ChatColor.GRAY + "Slam the ground with a seismic wave.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Stalwart Absorption " + ChatColor.GOLD + "(Crouch-F)");
        lore.add(ChatColor.GRAY + "Gain absorption hearts.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(2);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Windweaver copy: a netherite sword with model data 12.
     */
    private ItemStack createWindweaverTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.WHITE + "Windweaver " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "A blade that commands the wind.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Wind Leap " + ChatColor.GOLD + "(F)");
        lore.add(ChatColor.GRAY + "Launch yourself with a gust of wind.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Windweaver Gust " + ChatColor.GOLD + "(Crouch-F)");
        lore.add(ChatColor.GRAY + "Send a powerful gust that knocks enemies back.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(12);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Witherbone copy, shown as Withered Bone Blade: a netherite sword with model data 9.
     */
    private ItemStack createWitherboneTransform() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.DARK_PURPLE + "Withered Bone Blade " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "A corrupted bone blade infused with wither.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Wither Leap " + ChatColor.GOLD + "(F)");
        lore.add(ChatColor.GRAY + "Leap forward leaving a trail of wither.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Cleansing " + ChatColor.GOLD + "(Crouch-F)");
        lore.add(ChatColor.GRAY + "Cleanse negative effects from yourself.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(9);
        meta.addEnchant(Enchantment.SHARPNESS, 5, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Pale Crossbow copy, shown as The Pale: a crossbow with model data 2 and no enchantments.
     */
    private ItemStack createPaleCrossbowTransform() {
        ItemStack item = new ItemStack(Material.CROSSBOW);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.GRAY + "The Pale " + ChatColor.GOLD + "(Crazy Slots)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "A crossbow touched by the pale.");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Pale Shot " + ChatColor.GOLD + "(F)");
        lore.add(ChatColor.GRAY + "Fire a devastating pale arrow.");
        lore.add(ChatColor.DARK_GRAY + "Curse effects disabled.");
        lore.add("");
        lore.add(ChatColor.RED + "This weapon will vanish in 30 seconds!");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        meta.setCustomModelData(2);

        item.setItemMeta(meta);
        return item;
    }
}
