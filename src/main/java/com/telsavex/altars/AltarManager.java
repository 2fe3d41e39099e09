package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.commands.PlayerCommand;
import com.telsavex.items.HyperionShard;
import com.telsavex.items.IllusionCore;
import com.telsavex.items.NightpiercerShard;
import com.telsavex.items.VulkanHead;
import com.telsavex.items.WardenHead;
import com.telsavex.items.WardenHeart;
import com.telsavex.items.WeaponHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Altars: a named armor stand on a STRUCTURE_BLOCK (the "altar block"), with invisible marker
 * stands above it as its label. The *AltarInteract listeners recognise an altar by the stand's
 * name; this class places and removes altars and holds the inventory helpers they share.
 */
public final class AltarManager {

    private static final MiniMessage MM = MiniMessage.miniMessage();
    /** Label lines: the lowest sits just above the stand's own name tag. */
    private static final double LABEL_BASE = 2.3;
    private static final double LINE_SPACING = 0.25;
    /** Label stands are looked for up to this far above the altar stand; covers the longest label. */
    private static final double LABEL_SEARCH = 6;

    /**
     * Every altar: stand colour and name (the Interact files match these), the recipe id their
     * RecipeHelper lookups use (also the altar's type id in commands), and the label's
     * ingredients as key/default pairs copied from those lookups. Contagion Signal and Pale
     * Shard read no amounts, so their labels are the title alone.
     */
    public enum AltarType {
        BLOODLUST(ChatColor.RED, "Bloodlust", "bloodlust", "REDSTONE_BLOCK", 64, "GOLD_BLOCK", 48,
                "NETHER_STAR", 3, "PLAYER_HEAD", 6, "custom_warden_heart", 1, "custom_weapon_handle", 1),
        BONE_BLADE(ChatColor.WHITE, "Bone Blade", "boneblade", "BONE_BLOCK", 64, "IRON_BLOCK", 64,
                "COPPER_BLOCK", 64, "SKELETON_SKULL", 6, "WITHER_SKELETON_SKULL", 6, "PLAYER_HEAD", 3,
                "custom_warden_heart", 1, "custom_weapon_handle", 1),
        HYPERION(ChatColor.GOLD, "Hyperion", "hyperion", "custom_hyperion_shard", 5, "PLAYER_HEAD", 1,
                "custom_weapon_handle", 1),
        NIGHTPIERCER(ChatColor.DARK_RED, "Nightpiercer", "nightpiercer", "custom_nightpiercer_shard", 5,
                "PLAYER_HEAD", 1, "custom_weapon_handle", 1),
        VULCAN(ChatColor.DARK_RED, "Vulcan's Crossbow", "vulcan", "ANCIENT_DEBRIS", 64, "MAGMA_CREAM", 64,
                "BLAZE_ROD", 64, "TNT", 64, "PLAYER_HEAD", 3, "custom_warden_heart", 1, "custom_vulkan_head", 1),
        WAND(ChatColor.DARK_PURPLE, "Wand of Illusion", "wandofillusion", "GOLD_BLOCK", 32, "AMETHYST_BLOCK", 64,
                "TOTEM_OF_UNDYING", 6, "ENCHANTED_GOLDEN_APPLE", 1, "PLAYER_HEAD", 2, "custom_illusion_core", 1,
                "custom_warden_heart", 1),
        FROST_SCYTHE(ChatColor.AQUA, "Frost Scythe", "frostscythe", "PACKED_ICE", 64, "BLUE_ICE", 32,
                "DIAMOND_BLOCK", 16, "NETHER_STAR", 5, "PLAYER_HEAD", 1, "custom_weapon_handle", 1),
        VULKAN_HEAD(ChatColor.DARK_RED, "Vulkan Head", "vulkanhead", "WITHER_SKELETON_SKULL", 5,
                "NETHERITE_INGOT", 3, "PLAYER_HEAD", 3),
        WEAPON_HANDLE(ChatColor.RED, "Weapon Handle", "weaponhandle", "GOLD_BLOCK", 32, "DIAMOND_BLOCK", 16,
                "NETHERITE_INGOT", 1),
        HYPERION_SHARD(ChatColor.GOLD, "Hyperion Shard", "hyperionshard", "BLAZE_POWDER", 1, "GOLD_BLOCK", 16,
                "FIRE_CHARGE", 8),
        NIGHTPIERCER_SHARD(ChatColor.DARK_RED, "Nightpiercer Shard", "nightpiercershard", "ENDER_PEARL", 32,
                "OBSIDIAN", 16, "FERMENTED_SPIDER_EYE", 8, "CRIMSON_FUNGUS", 16, "NETHER_WART_BLOCK", 8,
                "CRYING_OBSIDIAN", 4),
        ILLUSION_CORE(ChatColor.DARK_PURPLE, "Illusion Core", "illusioncore", "FERMENTED_SPIDER_EYE", 16,
                "NETHER_WART", 16, "GHAST_TEAR", 8, "RABBIT_FOOT", 4),
        PALE_SHARD(ChatColor.GRAY, "Pale Shard", "paleshard"),
        SHADOW_BLADE(ChatColor.DARK_GRAY, "Shadow Blade", "shadowblade", "DRAGON_BREATH", 4, "DISC_FRAGMENT_5", 12,
                "DRAGON_EGG", 1, "ECHO_SHARD", 16, "BLACK_CANDLE", 24, "PLAYER_HEAD", 2),
        PURE_BLADE(ChatColor.GRAY, "Pure Blade", "pureblade", "custom_warden_heart", 2, "SCULK_SHRIEKER", 64,
                "SOUL_LANTERN", 64, "SOUL_SOIL", 64, "NETHERITE_BLOCK", 1, "IRON_BLOCK", 64, "PLAYER_HEAD", 3),
        EARTH_GAUNTLET(ChatColor.GOLD, "Earth Gauntlet", "earthgauntlet", "FIRE_CHARGE", 48, "COPPER_BLOCK", 64,
                "RESIN_BLOCK", 16, "MUD_BRICK_SLAB", 64, "MUD_BRICK_STAIRS", 64, "MUD", 64, "MUD_BRICKS", 64,
                "MUD_BRICK_WALL", 64, "PLAYER_HEAD", 2),
        PALADIN_BATTLE_AXE(ChatColor.GOLD, "Paladin's Battle Axe", "paladinbattleaxe", "NETHERITE_INGOT", 6,
                "PUFFERFISH", 2, "NETHER_STAR", 1, "RAW_GOLD_BLOCK", 64, "ENCHANTED_GOLDEN_APPLE", 5,
                "HEAVY_CORE", 1, "DRAGON_HEAD", 4, "END_CRYSTAL", 8, "TOTEM_OF_UNDYING", 1),
        CUTLASS(ChatColor.AQUA, "Cutlass", "cutlass", "HEART_OF_THE_SEA", 3, "NAUTILUS_SHELL", 8,
                "PRISMARINE_BRICKS", 64, "CHAIN", 64, "GOLD_BLOCK", 64, "DRIED_KELP_BLOCK", 64,
                "WAXED_CUT_COPPER_STAIRS", 64, "PLAYER_HEAD", 2),
        CRAZY_SLOTS(ChatColor.LIGHT_PURPLE, "Crazy Slots", "crazyslots", "HEAVY_CORE", 5, "WITHER_SKELETON_SKULL", 5,
                "NETHER_STAR", 5, "PLAYER_HEAD", 3, "AMETHYST_SHARD", 64, "GOLD_BLOCK", 64, "TOTEM_OF_UNDYING", 3,
                "custom_illusion_core", 1, "custom_vulkan_head", 1, "custom_warden_heart", 1,
                "custom_weapon_handle", 1),
        COPPER_HELMET(ChatColor.GOLD, "Copper Helmet", "copperhelmet", "custom_copper_fragment", 5),
        COPPER_CHESTPLATE(ChatColor.GOLD, "Copper Chestplate", "copperchestplate", "custom_chestplate_shard", 2),
        COPPER_PICKAXE(ChatColor.GOLD, "Copper Pickaxe", "copperpickaxe", "COPPER_BLOCK", 64, "COPPER_INGOT", 32,
                "NETHERITE_INGOT", 1, "DIAMOND_PICKAXE", 1, "AMETHYST_SHARD", 16),
        COPPER_PICKAXE_UPGRADE(ChatColor.GOLD, "Copper Pickaxe Upgrade", "copperpickaxeupgrade", "COPPER_BLOCK", 64,
                "LIGHTNING_ROD", 32, "AMETHYST_BLOCK", 16, "NETHER_STAR", 1),
        PALE_CROSSBOW(ChatColor.GRAY, "Pale Crossbow", "palecrossbow", "custom_pale_shard", 5, "CROSSBOW", 1,
                "ECHO_SHARD", 16),
        CONTAGION_SIGNAL(ChatColor.GREEN, "Contagion Signal", "contagionsignal"),
        PLAYER_TRACKER(ChatColor.RED, "Player Tracker", "playertracker", "NETHERITE_INGOT", 2, "HEAVY_CORE", 1,
                "ENDER_EYE", 8, "FERMENTED_SPIDER_EYE", 4),
        WITHERBONE(ChatColor.DARK_PURPLE, "Witherbone", "witherbone", "custom_warden_head", 1, "BONE_BLOCK", 64,
                "WITHER_SKELETON_SKULL", 3, "NETHERITE_INGOT", 2, "PLAYER_HEAD", 2, "custom_weapon_handle", 1),
        WINDWEAVER(ChatColor.WHITE, "Windweaver", "windweaver", "IRON_BLOCK", 32, "ENCHANTED_GOLDEN_APPLE", 2,
                "BREEZE_ROD", 64, "HEAVY_CORE", 1, "OMINOUS_TRIAL_KEY", 2, "PLAYER_HEAD", 2),
        ECLIPSE_SWORD(ChatColor.DARK_PURPLE, "Eclipse", "eclipsesword", "NETHERITE_INGOT", 3, "CLOCK", 1,
                "FIRE_CHARGE", 64, "IRON_BLOCK", 64, "NETHER_STAR", 2, "ENCHANTED_GOLDEN_APPLE", 4,
                "CLOSED_EYEBLOSSOM", 16, "OPEN_EYEBLOSSOM", 16),
        KNIGHTFALL(ChatColor.DARK_GRAY, "Knightfall", "knightfall", "NETHERITE_INGOT", 4, "HEAVY_CORE", 1,
                "BREEZE_ROD", 32, "IRON_BLOCK", 64, "GOLD_BLOCK", 32, "PLAYER_HEAD", 4, "DIAMOND", 16,
                "ENCHANTED_GOLDEN_APPLE", 2),
        STRIKER(ChatColor.AQUA, "Striker", "striker", "NETHERITE_INGOT", 2, "TNT", 64, "GUNPOWDER", 64,
                "BLAZE_ROD", 32, "FIRE_CHARGE", 32, "NETHER_STAR", 1, "PLAYER_HEAD", 3, "IRON_BLOCK", 32),
        NUKE_LAUNCHER(ChatColor.RED, "Nuke Launcher", "nukelauncher", "NETHERITE_INGOT", 3, "TNT", 128,
                "NETHER_STAR", 3, "FIRE_CHARGE", 64, "BLAZE_ROD", 64, "GUNPOWDER", 128, "PLAYER_HEAD", 5,
                "HEAVY_CORE", 2),
        ECHO(ChatColor.DARK_PURPLE, "Echo", "echo", "NETHERITE_INGOT", 3, "ECHO_SHARD", 32, "SCULK_CATALYST", 16,
                "SCULK_SHRIEKER", 8, "PLAYER_HEAD", 4, "DIAMOND", 16, "NETHER_STAR", 2, "DISC_FRAGMENT_5", 8),
        FIRE_SLASH(ChatColor.RED, "Fire Slash", "fireslash", "NETHERITE_INGOT", 2, "BLAZE_ROD", 64,
                "FIRE_CHARGE", 64, "MAGMA_CREAM", 32, "NETHER_STAR", 1, "PLAYER_HEAD", 2, "LAVA_BUCKET", 8,
                "MAGMA_BLOCK", 32),
        WARDEN_HEAD(ChatColor.DARK_AQUA, "Warden Head", "wardenhead", "NETHERITE_INGOT", 2,
                "WITHER_SKELETON_SKULL", 5, "custom_warden_heart", 2);

        public final ChatColor colour;
        public final String name;
        public final String recipeId;
        /** Ingredient key -> default amount, in label order. */
        public final Map<String, Integer> ingredients = new LinkedHashMap<>();

        AltarType(ChatColor colour, String name, String recipeId, Object... keysAndDefaults) {
            this.colour = colour;
            this.name = name;
            this.recipeId = recipeId;
            for (int i = 0; i < keysAndDefaults.length; i += 2) {
                ingredients.put((String) keysAndDefaults[i], (Integer) keysAndDefaults[i + 1]);
            }
        }

        public ArmorStand spawn(TelsaVex plugin, Location where) {
            return spawnAltar(plugin, where, colour + name, colour, recipeId);
        }

        /** By type id (the recipe id), ignoring case; null when unknown. */
        public static AltarType byId(String id) {
            return Arrays.stream(values()).filter(t -> t.recipeId.equalsIgnoreCase(id)).findFirst().orElse(null);
        }

        public static List<String> ids() {
            return Arrays.stream(values()).map(t -> t.recipeId).toList();
        }
    }

    private AltarManager() {
    }

    // ---- Placing and removing altars ----

    /**
     * Puts a STRUCTURE_BLOCK at where's block and the named stand on top of it, facing back the
     * way where looks, with its label above. Not invulnerable: an invulnerable stand would swallow
     * the survival players' hits that the Interact listeners craft on (AltarProtection cancels the
     * damage instead).
     */
    public static ArmorStand spawnAltar(TelsaVex plugin, Location where, String colouredName, ChatColor colour,
            String recipeId) {
        Block block = where.getBlock();
        block.setType(Material.STRUCTURE_BLOCK);
        Location standAt = block.getLocation().add(0.5, 1, 0.5);
        standAt.setYaw(where.getYaw() + 180);
        ArmorStand stand = (ArmorStand) block.getWorld().spawnEntity(standAt, EntityType.ARMOR_STAND);
        stand.setCustomName(colouredName);
        stand.setCustomNameVisible(true);
        stand.setGravity(false);
        // Nothing (a Blood Hook's pull, a knock-back) may move it off its block and label.
        stand.setCanMove(false);
        refreshHologram(plugin, stand, ChatColor.stripColor(colouredName), colour, recipeId, 0);
        return stand;
    }

    /**
     * Rebuilds the label over an altar stand: the title, then one line per ingredient with its
     * current RecipeHelper amount, so amounts changed in the config show up. yOffset raises the
     * whole label.
     */
    public static void refreshHologram(TelsaVex plugin, ArmorStand stand, String title, ChatColor colour,
            String recipeId, double yOffset) {
        labelsOf(stand).forEach(Entity::remove);
        List<String> lines = new ArrayList<>();
        lines.add(colour + "" + ChatColor.BOLD + title);
        AltarType type = AltarType.byId(recipeId);
        if (type != null) {
            type.ingredients.forEach((key, def) -> lines.add(ChatColor.GRAY + ingredientName(key) + ": "
                    + ChatColor.WHITE + RecipeHelper.getRecipeAmount(plugin, recipeId, key, def)));
        }
        // Top line first, so the title ends up highest.
        Location base = stand.getLocation().add(0, LABEL_BASE + yOffset, 0);
        for (int i = 0; i < lines.size(); i++) {
            Location at = base.clone().add(0, (lines.size() - 1 - i) * LINE_SPACING, 0);
            ArmorStand line = (ArmorStand) stand.getWorld().spawnEntity(at, EntityType.ARMOR_STAND);
            line.setVisible(false);
            line.setMarker(true);
            line.setGravity(false);
            line.setCustomName(lines.get(i));
            line.setCustomNameVisible(true);
        }
    }

    /** "custom_warden_heart" -> "Warden Heart", "DISC_FRAGMENT_5" -> "Disc Fragment 5". */
    public static String ingredientName(String key) {
        StringBuilder name = new StringBuilder();
        for (String word : key.replaceFirst("^custom_", "").toLowerCase().split("_")) {
            name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    /**
     * Removes the altar stand at loc whose colour-stripped name is exactly strippedName (so
     * "Hyperion" leaves a "Hyperion Shard" altar alone), with its label and block.
     */
    public static void removeAltarNear(Location loc, String strippedName) {
        for (Entity entity : loc.getWorld().getNearbyEntities(loc, 1, 1, 1)) {
            if (entity instanceof ArmorStand stand && !stand.isMarker() && stand.getCustomName() != null
                    && ChatColor.stripColor(stand.getCustomName()).equals(strippedName)) {
                removeAltar(stand);
            }
        }
    }

    /** Removes an altar stand, its label stands and the STRUCTURE_BLOCK it stands on. */
    public static void removeAltar(ArmorStand stand) {
        labelsOf(stand).forEach(Entity::remove);
        Block below = stand.getLocation().subtract(0, 0.5, 0).getBlock();
        if (below.getType() == Material.STRUCTURE_BLOCK) {
            below.setType(Material.AIR);
        }
        stand.remove();
    }

    /** The altar's type when this is an altar stand (not a label), else null. */
    public static AltarType typeOf(Entity entity) {
        if (!(entity instanceof ArmorStand stand) || stand.isMarker() || stand.getCustomName() == null) {
            return null;
        }
        String name = ChatColor.stripColor(stand.getCustomName());
        return Arrays.stream(AltarType.values()).filter(t -> t.name.equals(name)).findFirst().orElse(null);
    }

    /**
     * Label stands: invisible markers straight above the stand (they are spawned at its x/z), up
     * to LABEL_SEARCH high; the narrow reach leaves the labels of an altar on the next block alone.
     */
    private static List<Entity> labelsOf(ArmorStand stand) {
        Location centre = stand.getLocation().add(0, LABEL_SEARCH / 2, 0);
        return stand.getWorld().getNearbyEntities(centre, 0.25, LABEL_SEARCH / 2, 0.25).stream()
                .filter(AltarManager::isLabel).toList();
    }

    /** A label line: an invisible marker stand. */
    public static boolean isLabel(Entity entity) {
        return entity instanceof ArmorStand s && !s.isVisible() && s.isMarker();
    }

    /** Shared by the altar spawn commands: spawns the altar where a player sender stands. */
    public static void spawnAtSender(TelsaVex plugin, CommandSender sender, AltarType type) {
        Player player = PlayerCommand.requirePlayer(sender);
        if (player == null) return;
        type.spawn(plugin, player.getLocation());
        player.sendMessage(ChatColor.GREEN + "Spawned the " + type.colour + type.name + ChatColor.GREEN + " altar.");
    }

    /** Every altar stand in the world. */
    public static List<ArmorStand> altarsIn(World world) {
        return world.getEntitiesByClass(ArmorStand.class).stream().filter(s -> typeOf(s) != null).toList();
    }

    // ---- Inventory helpers for the Interact listeners ----

    public static int countItems(Player player, Material material) {
        return count(player, item -> item.getType() == material);
    }

    /**
     * Takes plain stacks (no custom name, no weapon tag) first, so a named component or a weapon of
     * that material goes only when the plain ones fall short.
     */
    public static void removeItems(Player player, Material material, int amount) {
        NamespacedKey weaponKey = new NamespacedKey(TelsaVex.getInstance(), "altar_weapon");
        Predicate<ItemStack> plain = item -> item.getType() == material && (!item.hasItemMeta()
                || !item.getItemMeta().hasDisplayName()
                && !item.getItemMeta().getPersistentDataContainer().has(weaponKey, PersistentDataType.STRING));
        int plainCount = count(player, plain);
        remove(player, plain, amount);
        if (plainCount < amount) remove(player, item -> item.getType() == material, amount - plainCount);
    }

    public static int countCustomItem(Player player, String exactColouredName, Material material) {
        return count(player, item -> item.getType() == material && hasName(item, exactColouredName));
    }

    /** The named components the altars take; removal looks up their material here. */
    private static final List<Supplier<ItemStack>> COMPONENTS = List.of(WeaponHandle::createWeaponHandle,
            HyperionShard::createHyperionShard, NightpiercerShard::createNightpiercerShard,
            IllusionCore::createIllusionCore, VulkanHead::createVulkanHead, WardenHeart::createWardenHeart,
            WardenHead::createWardenHead);

    /**
     * Removes items with exactly that coloured name and, for a known component, its material:
     * the callers pass no material, and taking a same-named item of another material would leave
     * the real component, which the count accepted, in the inventory.
     */
    public static void removeCustomItem(Player player, String exactColouredName, int amount) {
        Material material = COMPONENTS.stream().map(Supplier::get).filter(c -> hasName(c, exactColouredName))
                .map(ItemStack::getType).findFirst().orElse(null);
        remove(player, item -> hasName(item, exactColouredName) && (material == null || item.getType() == material),
                amount);
    }

    /** Player heads count only when their display name contains "Head", as the altars require. */
    public static int countPlayerHeads(Player player) {
        return count(player, AltarManager::isNamedHead);
    }

    public static void removePlayerHeads(Player player, int amount) {
        remove(player, AltarManager::isNamedHead, amount);
    }

    private static boolean isNamedHead(ItemStack item) {
        if (item.getType() != Material.PLAYER_HEAD || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().contains("Head");
    }

    private static boolean hasName(ItemStack item, String exactColouredName) {
        if (!item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(exactColouredName);
    }

    private static int count(Player player, Predicate<ItemStack> matches) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && matches.test(item)) {
                count += item.getAmount();
            }
        }
        return count;
    }

    /** Takes up to amount matching items, slot by slot; a shortfall simply takes all there are. */
    private static void remove(Player player, Predicate<ItemStack> matches, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length && remaining > 0; i++) {
            ItemStack item = contents[i];
            if (item == null || !matches.test(item)) continue;
            int take = Math.min(item.getAmount(), remaining);
            remaining -= take;
            if (take == item.getAmount()) {
                contents[i] = null;
            } else {
                item.setAmount(item.getAmount() - take);
            }
        }
        player.getInventory().setContents(contents);
    }

    // ---- Announcement ----

    /** Tells everyone online who crafted which weapon, and where the altar stood. */
    public static void broadcastWeaponCraft(TelsaVex plugin, Player player, String weaponNameMiniMessage,
            Location where) {
        Bukkit.broadcast(MM.deserialize("<gold><player></gold> <yellow>has crafted <weapon> <yellow>at <x>, <y>, <z>!",
                Placeholder.unparsed("player", player.getName()),
                Placeholder.component("weapon", MM.deserialize(weaponNameMiniMessage)),
                Placeholder.unparsed("x", String.valueOf(where.getBlockX())),
                Placeholder.unparsed("y", String.valueOf(where.getBlockY())),
                Placeholder.unparsed("z", String.valueOf(where.getBlockZ()))));
    }
}
