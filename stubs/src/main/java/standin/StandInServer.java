// Stand-in for the Paper server (not the real API): the server itself. It implements Bukkit's Server,
// keeps the worlds, players, entities, commands and recipes, advances time tick by tick, and offers
// the actions a player can take (join, command, hit, ...) and readers for what players received.
// Tests and the Host call the same methods.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public final class StandInServer implements Server {
    static {
        // One line per log record: "[INFO] [TelsaVex] message".
        if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
            System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        }
    }

    private static StandInServer current;
    private static PluginSetup pendingSetup;

    private final Path dataRoot;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final List<World> worlds = new ArrayList<>();
    private final Map<World, Map<List<Integer>, BlockData>> blocks = new HashMap<>();
    // What a chest block's state holds on Paper: its inventory, kept per block position.
    private final Map<Block, Inventory> chests = new HashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final Map<UUID, String> knownPlayers = new LinkedHashMap<>();
    // What Paper keeps of each player who joined (user cache and player data file): name and scoreboard tags.
    private final File playerFile;
    private final YamlConfiguration playerData;
    private final Map<UUID, String> whitelist = new LinkedHashMap<>();
    private final Map<CommandSender, List<String[]>> received = new HashMap<>();
    private final List<String> feed = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private final List<URLClassLoader> loaders = new ArrayList<>();
    private final Console console = new Console();
    private int tick, joins;

    /** What a JavaPlugin constructor picks up: the server fills this in just before it builds the plugin. */
    public record PluginSetup(PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
    }

    private StandInServer(Path dataRoot) {
        this.dataRoot = dataRoot;
        worlds.add(new World("world"));
        playerFile = dataRoot.resolve("players.yml").toFile();
        playerData = YamlConfiguration.loadConfiguration(playerFile);
        for (String id : playerData.getKeys(false)) knownPlayers.put(UUID.fromString(id), String.valueOf(playerData.get(id + ".name", null)));
    }

    // =====================================================================================
    // Life cycle
    // =====================================================================================

    /** A fresh server with its data under dataRoot; it becomes Bukkit's server. */
    public static StandInServer start(Path dataRoot) {
        if (current != null) current.unloadClassLoaders();
        HandlerList.unregisterAll();
        current = new StandInServer(dataRoot);
        Bukkit.setServer(current);
        return current;
    }

    public static StandInServer current() {
        if (current == null) throw new IllegalStateException("No stand-in server: call StandInServer.start first");
        return current;
    }

    /** Used by JavaPlugin's constructor. */
    public static PluginSetup takePluginSetup(Class<?> pluginClass) {
        PluginSetup setup = pendingSetup;
        pendingSetup = null;
        if (setup == null) throw new IllegalStateException(pluginClass.getName() + " must be loaded by the server (StandInServer.loadPlugin)");
        return setup;
    }

    /** Loads plugin.yml and its main class from the given class loader, then loads and enables the plugin. */
    public JavaPlugin loadPlugin(ClassLoader loader) {
        URL yml = loader instanceof URLClassLoader u && loaders.contains(u) ? u.findResource("plugin.yml") : loader.getResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException("No plugin.yml in " + loader);
        JavaPlugin plugin;
        try (InputStream in = yml.openStream()) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            File dataFolder = dataRoot.resolve("plugins").resolve(description.getName()).toFile();
            dataFolder.mkdirs();
            Class<?> main = Class.forName(description.getMain(), true, loader);
            pendingSetup = new PluginSetup(description, dataFolder, loader);
            plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load plugin from " + yml, e);
        } finally {
            pendingSetup = null;
        }
        pluginManager.addPlugin(plugin);
        registerCommands(plugin);
        int errorsBefore = errors.size();
        try {
            plugin.onLoad();
            pluginManager.enablePlugin(plugin);
        } catch (Throwable t) {
            reportError("Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", t);
            pluginManager.disablePlugin(plugin);
            throw new IllegalStateException(plugin.getName() + " failed to enable", t);
        }
        if (errors.size() > errorsBefore) logger.warning(plugin.getName() + " reported errors while enabling");
        return plugin;
    }

    /** Loads a plug-in jar in its own class loader (its own plugin.yml and resources come first). */
    public JavaPlugin loadPlugin(Path jar) {
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, StandInServer.class.getClassLoader()) {
                @Override
                public URL getResource(String name) {
                    URL own = findResource(name);
                    return own != null ? own : super.getResource(name);
                }
            };
            loaders.add(loader);
            return loadPlugin(loader);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot open " + jar, e);
        }
    }

    private void registerCommands(Plugin plugin) {
        String prefix = plugin.getName().toLowerCase(Locale.ENGLISH) + ":";
        // The plug-in's plugin.yml gives its commands no aliases, usage or permissions.
        for (String name : plugin.getDescription().getCommands().keySet()) {
            PluginCommand cmd = new PluginCommand(name, plugin);
            String label = name.toLowerCase(Locale.ENGLISH);
            commands.putIfAbsent(label, cmd);
            commands.put(prefix + label, cmd);
        }
    }

    /** Disables every plugin (players stay online while onDisable runs, as on a real shutdown), then saves the players. */
    public void disable() {
        pluginManager.disablePlugins();
        for (Player p : online) savePlayer(p);
        unloadClassLoaders();
    }

    private void savePlayer(Player player) {
        String id = player.getUniqueId().toString();
        playerData.set(id + ".name", player.getName());
        playerData.set(id + ".tags", new ArrayList<>(new TreeSet<>(player.getScoreboardTags())));
        try {
            playerData.save(playerFile);
        } catch (IOException e) {
            reportError("Cannot save " + playerFile, e);
        }
    }

    private void unloadClassLoaders() {
        for (URLClassLoader l : loaders) {
            try {
                l.close();
            } catch (IOException ignored) {
                // Nothing more to free.
            }
        }
        loaders.clear();
    }

    /** Logs an exception the way a server does and keeps it for errors(). */
    public static void reportError(String context, Throwable t) {
        if (current != null) {
            current.errors.add(t);
            current.feed.add("ERROR: " + context + ": " + t);
        }
        Logger.getLogger("Minecraft").log(Level.SEVERE, context, t);
    }

    /** Exceptions thrown by listeners, tasks and commands so far. */
    public List<Throwable> errors() {
        return new ArrayList<>(errors);
    }

    // =====================================================================================
    // Internal bookkeeping used by the API classes
    // =====================================================================================

    public List<Entity> entities() {
        entities.removeIf(e -> !(e instanceof Player) && !e.isValid());
        return new ArrayList<>(entities);
    }

    public Map<List<Integer>, BlockData> blocks(World world) {
        return blocks.computeIfAbsent(world, w -> new LinkedHashMap<>());
    }

    /** Builds an entity of the given stand-in class at a location and adds it to the world. */
    public <T extends Entity> T createEntity(Class<? extends T> cls, Location location) {
        if (Player.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())) throw new IllegalArgumentException("Cannot spawn " + cls.getSimpleName());
        try {
            Constructor<? extends T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            T entity = c.newInstance();
            entity.teleport(location);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + cls.getSimpleName(), e);
        }
    }

    /** Something a player (or the console) received: kind is chat, title or actionbar. */
    public void record(CommandSender who, String kind, String text) {
        received.computeIfAbsent(who, k -> new ArrayList<>()).add(new String[] {kind, text});
        feed.add(who.getName() + (kind.equals("chat") ? ": " : " [" + kind + "] ") + text);
    }

    public boolean isWhitelisted(UUID uuid) {
        return whitelist.containsKey(uuid);
    }

    /** The whitelist keeps each name with its UUID, as whitelist.json does. */
    public void setWhitelisted(OfflinePlayer player, boolean value) {
        if (value) whitelist.put(player.getUniqueId(), player.getName());
        else whitelist.remove(player.getUniqueId());
    }

    // =====================================================================================
    // Server
    // =====================================================================================

    @Override public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(online); }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public List<World> getWorlds() { return new ArrayList<>(worlds); }
    public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public BlockData createBlockData(Material material) { return material.createBlockData(); }

    /** Ticks since the server started. */
    public int getCurrentTick() { return tick; }
    @Override public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ENGLISH)); }

    @Override
    public Player getPlayerExact(String name) {
        for (Player p : online) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player p : online) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        if (p != null) return p;
        for (Map.Entry<UUID, String> e : knownPlayers.entrySet()) if (e.getValue().equalsIgnoreCase(name)) return new Offline(e.getKey(), e.getValue());
        return new Offline(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player p = getPlayer(id);
        return p != null ? p : new Offline(id, knownPlayers.get(id));
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((ShapedRecipe) recipe).getKey();
        if (recipes.containsKey(key)) throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        recipes.put(key, recipe);
        return true;
    }

    @Override public Recipe getRecipe(NamespacedKey recipeKey) { return recipes.get(recipeKey); }

    @Override
    public int broadcastMessage(String message) {
        return broadcast(LegacyComponentSerializer.legacySection().deserialize(message));
    }

    @Override
    public int broadcast(Component message) {
        for (Player p : online) p.sendMessage(message);
        console.sendMessage(message);
        return online.size();
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        BossBar bar = new BossBar(title, color, style, flags);
        bossBars.add(bar);
        return bar;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        return new Inventory(owner, InventoryType.CHEST, size);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, Component title) {
        return createInventory(owner, size);
    }

    /** As in Bukkit: the line is split on spaces, the label is lowercased; false for an unknown command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) throws CommandException {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String label = args[0].toLowerCase(Locale.ENGLISH);
        PluginCommand target = commands.get(label);
        if (target == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        return true;
    }

    // =====================================================================================
    // Actions (what a player, the console or time does)
    // =====================================================================================

    public World world() {
        return worlds.get(0);
    }

    /** A player joins at the spawn, each next joiner 3 blocks further along x. */
    public Player join(String name) {
        Player existing = getPlayerExact(name);
        if (existing != null) return existing;
        Player player;
        try {
            Constructor<Player> c = Player.class.getDeclaredConstructor(String.class);
            c.setAccessible(true);
            player = c.newInstance(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        player.teleport(world().getSpawnLocation().add(3 * joins++, 0, 0));
        // The saved data comes back before the join event, as on Paper.
        for (String tag : playerData.getStringList(player.getUniqueId() + ".tags")) player.addScoreboardTag(tag);
        knownPlayers.put(player.getUniqueId(), name);
        savePlayer(player);
        online.add(player);
        entities.add(player);
        Component message = Component.text(name + " joined the game", NamedTextColor.YELLOW);
        new PlayerJoinEvent(player, message).callEvent();
        broadcast(message);
        return player;
    }

    public void quit(Player player) {
        if (!online.contains(player)) return;
        Component message = Component.text(player.getName() + " left the game", NamedTextColor.YELLOW);
        new PlayerQuitEvent(player, message).callEvent();
        player.closeInventory();
        savePlayer(player);
        online.remove(player);
        entities.remove(player);
        for (BossBar bar : bossBars) bar.removePlayer(player);
        broadcast(message);
    }

    /** A command as a player types it ("/name args"). */
    public boolean command(CommandSender sender, String line) {
        try {
            return dispatchCommand(sender, line.startsWith("/") ? line.substring(1) : line);
        } catch (CommandException e) {
            reportError(e.getMessage(), e.getCause() != null ? e.getCause() : e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    public boolean consoleCommand(String line) {
        return command(console, line);
    }

    /** Completions for a partly typed command line ("/name arg"), as the tab key would show. */
    public List<String> tabComplete(CommandSender sender, String line) {
        if (line.startsWith("/")) line = line.substring(1);
        String[] args = line.split(" ", -1);
        PluginCommand target = commands.get(args[0].toLowerCase(Locale.ENGLISH));
        if (target == null || args.length < 2) return new ArrayList<>();
        return target.tabComplete(sender, args[0].toLowerCase(Locale.ENGLISH), Arrays.copyOfRange(args, 1, args.length));
    }

    /** A melee hit: the damage of the held item (1 by hand) through the entity's damage events. */
    public void hit(Player player, Entity target) {
        double damage = attackDamage(player);
        if (target instanceof LivingEntity living) living.damage(damage, player);
        else new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK, damage).callEvent();
    }

    /** Vanilla base damage of swords and axes, plus Sharpness and Strength. */
    public static double attackDamage(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        String n = item.getType().name();
        double damage = 1;
        if (n.endsWith("_SWORD")) damage = n.startsWith("NETHERITE") ? 8 : n.startsWith("DIAMOND") ? 7 : n.startsWith("IRON") ? 6 : n.startsWith("STONE") ? 5 : 4;
        else if (n.endsWith("_AXE")) damage = n.startsWith("NETHERITE") ? 10 : n.startsWith("WOODEN") || n.startsWith("GOLDEN") ? 7 : 9;
        else if (item.getType() == Material.TRIDENT) damage = 9;
        else if (item.getType() == Material.MACE) damage = 6;
        int sharpness = item.getEnchantmentLevel(Enchantment.SHARPNESS);
        if (sharpness > 0) damage += 0.5 * sharpness + 0.5;
        PotionEffect strength = player.getPotionEffect(PotionEffectType.STRENGTH);
        if (strength != null) damage += 3 * (strength.getAmplifier() + 1);
        return damage;
    }

    /** Right-click on an entity: PlayerInteractAtEntityEvent, for armor stands the manipulate event, then PlayerInteractEntityEvent. */
    public void rightClick(Player player, Entity target) {
        PlayerInteractAtEntityEvent at = new PlayerInteractAtEntityEvent(player, target, new Vector(0, target.getHeight() / 2, 0), EquipmentSlot.HAND);
        if (at.callEvent() && target instanceof ArmorStand stand && !stand.isMarker()) {
            // The stand has no arms, so nothing changes hands.
            new PlayerArmorStandManipulateEvent(player, stand, player.getInventory().getItemInMainHand(), new ItemStack(Material.AIR, 0),
                    EquipmentSlot.HAND, EquipmentSlot.HAND).callEvent();
        }
        new PlayerInteractEntityEvent(player, target, EquipmentSlot.HAND).callEvent();
    }

    private PlayerInteractEvent interact(Player player, Action action, Block block) {
        ItemStack held = player.getInventory().getItemInMainHand();
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, held.isEmpty() ? null : held, block, block == null ? null : BlockFace.UP, EquipmentSlot.HAND);
        event.callEvent();
        return event;
    }

    /** Right-click in the air with the held item. */
    public PlayerInteractEvent use(Player player) {
        return interact(player, Action.RIGHT_CLICK_AIR, null);
    }

    /** Left-click in the air (a swing at nothing). */
    public PlayerInteractEvent leftClick(Player player) {
        return interact(player, Action.LEFT_CLICK_AIR, null);
    }

    /**
     * Right-click on the top face of a block. Unless the event denies it, or the player sneaks with an
     * item in hand (as in vanilla), a chest opens its inventory and a crafting table a fresh 3x3 grid.
     */
    public PlayerInteractEvent useBlock(Player player, Block block) {
        PlayerInteractEvent event = interact(player, Action.RIGHT_CLICK_BLOCK, block);
        if (event.isCancelled() || player.isSneaking() && !player.getInventory().getItemInMainHand().isEmpty()) return event;
        if (block.getType() == Material.CHEST) player.openInventory(chests.computeIfAbsent(block, b -> new Inventory(null, InventoryType.CHEST)));
        else if (block.getType() == Material.CRAFTING_TABLE) player.openInventory(new Inventory(null, InventoryType.WORKBENCH));
        return event;
    }

    public void sneak(Player player) {
        player.setSneaking(!player.isSneaking());
    }

    /** BlockBreakEvent; unless cancelled the block becomes air and drops itself (a chest also its contents). */
    public boolean breakBlock(Player player, Block block) {
        if (block.isEmpty()) return false;
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        if (!event.callEvent()) return false;
        Material type = block.getType();
        block.setType(Material.AIR);
        if (type.isItem()) {
            block.getWorld().dropItemNaturally(block.getLocation().add(0.5, 0.5, 0.5), new ItemStack(type));
        }
        Inventory chest = chests.remove(block);
        for (ItemStack item : chest == null ? new ItemStack[0] : chest.getContents()) {
            if (item != null) block.getWorld().dropItemNaturally(block.getLocation().add(0.5, 0.5, 0.5), item);
        }
        return true;
    }

    /** Places a block, using one from the hand if the player holds that material. */
    public void place(Player player, Material material, Block block) {
        ItemStack held = player.getInventory().getItemInMainHand();
        block.setType(material);
        if (held.getType() == material) held.setAmount(held.getAmount() - 1);
    }

    /** The player dies at once; a killer (player or other entity) is named in the death. */
    public void die(Player player, Entity killer) {
        if (killer instanceof Player k) player.setKiller(k);
        if (killer != null) player.setLastDamageCause(new EntityDamageByEntityEvent(killer, player, DamageCause.ENTITY_ATTACK, player.getHealth()));
        player.setHealth(0);
    }

    /** Adds items to the player's inventory; returns what did not fit. */
    public Map<Integer, ItemStack> give(Player player, Material material, int amount) {
        return player.getInventory().addItem(new ItemStack(material, amount));
    }

    public void hold(Player player, int slot) {
        player.getInventory().setHeldItemSlot(slot);
    }

    public InventoryClickEvent click(Player player, int rawSlot) {
        return click(player, rawSlot, ClickType.LEFT);
    }

    public InventoryClickEvent click(Player player, int rawSlot, ClickType click) {
        return click(player, rawSlot, click, -1);
    }

    /**
     * A click on a raw slot of the open inventory view (see InventoryView). Unless cancelled, a left
     * click swaps cursor and slot (merging similar stacks); a shift click moves the stack to the other inventory;
     * a number key (hotbarKey 0-8, click NUMBER_KEY) swaps the slot with that hotbar slot. A crafting result
     * is taken (see takeResult) and the grid shows its new result.
     */
    public InventoryClickEvent click(Player player, int rawSlot, ClickType click, int hotbarKey) {
        InventoryView view = player.getOpenInventory();
        ItemStack current = view.getItem(rawSlot);
        ItemStack cursor = player.getItemOnCursor();
        ItemStack hotbar = hotbarKey < 0 ? null : player.getInventory().getItem(hotbarKey);
        boolean result = view.getSlotType(rawSlot) == InventoryType.SlotType.RESULT;
        // A result is only taken, by a shift click or onto an empty or similar cursor with room.
        boolean takesResult = current != null && hotbarKey < 0
                && (cursor.isEmpty() || cursor.isSimilar(current) && cursor.getAmount() + current.getAmount() <= current.getMaxStackSize());
        InventoryAction action = result && !click.isShiftClick() ? (takesResult ? InventoryAction.PICKUP_ALL : InventoryAction.NOTHING)
                : hotbarKey >= 0 ? (current == null && hotbar == null ? InventoryAction.NOTHING : InventoryAction.HOTBAR_SWAP)
                : click.isShiftClick() ? (current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY)
                : current == null ? (cursor.isEmpty() ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
                : cursor.isEmpty() ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR;
        InventoryClickEvent event = new InventoryClickEvent(view, view.getSlotType(rawSlot), rawSlot, click, action, hotbarKey);
        if (!event.callEvent() || action == InventoryAction.NOTHING) return event;
        Inventory clicked = view.getInventory(rawSlot);
        if (result) {
            takeResult(player, view, click.isShiftClick());
        } else if (action == InventoryAction.HOTBAR_SWAP) {
            view.setItem(rawSlot, hotbar);
            player.getInventory().setItem(hotbarKey, current);
        } else if (click.isShiftClick()) {
            Inventory other = clicked == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
            // Into a crafting grid nothing moves by shift-click (vanilla moves between hotbar and storage then).
            if (other.getType() == InventoryType.CRAFTING || other.getType() == InventoryType.WORKBENCH) return event;
            ItemStack moving = current.clone();
            Map<Integer, ItemStack> left = other.addItem(moving);
            view.setItem(rawSlot, left.isEmpty() ? null : left.get(0));
        } else if (current != null && current.isSimilar(cursor)) {
            int moved = Math.min(cursor.getAmount(), current.getMaxStackSize() - current.getAmount());
            current.setAmount(current.getAmount() + moved);
            cursor.setAmount(cursor.getAmount() - moved);
            player.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
        } else {
            view.setItem(rawSlot, cursor.isEmpty() ? null : cursor);
            player.setItemOnCursor(current);
        }
        showCraftingResult(view);
        return event;
    }

    /**
     * Takes a crafting table's result onto the cursor or, with shift, into the inventory as many times as
     * the grid and the room allow (as vanilla); each take uses one item of every grid slot.
     */
    private void takeResult(Player player, InventoryView view, boolean shift) {
        Inventory grid = view.getTopInventory();
        do {
            ItemStack made = grid.getItem(0).clone();
            if (shift) {
                if (roomFor(player.getInventory(), made) < made.getAmount()) return;
                player.getInventory().addItem(made);
            } else {
                made.setAmount(made.getAmount() + player.getItemOnCursor().getAmount());
                player.setItemOnCursor(made);
            }
            for (int i = 1; i < grid.getSize(); i++) {
                ItemStack ingredient = grid.getItem(i);
                if (ingredient != null) ingredient.setAmount(ingredient.getAmount() - 1);
            }
            showCraftingResult(view);
        } while (shift && grid.getItem(0) != null);
    }

    /** A crafting table's result slot shows what the first registered recipe matching its grid makes. */
    private void showCraftingResult(InventoryView view) {
        Inventory grid = view.getTopInventory();
        if (grid.getType() != InventoryType.WORKBENCH) return;
        ItemStack made = null;
        for (Recipe recipe : recipes.values()) {
            if (recipe instanceof ShapedRecipe shaped && matches(shaped, grid)) {
                made = shaped.getResult();
                break;
            }
        }
        grid.setItem(0, made);
    }

    /**
     * As in vanilla: the shape, less its empty rows and columns, may stand anywhere in the 3x3 grid, as
     * drawn or mirrored, with every other slot empty; an ingredient takes any item of its material.
     */
    private static boolean matches(ShapedRecipe recipe, Inventory grid) {
        String[] shape = recipe.getShape();
        Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
        int top = 3, left = 3, bottom = -1, right = -1;
        for (int y = 0; y < shape.length; y++) {
            for (int x = 0; x < shape[y].length(); x++) {
                if (shape[y].charAt(x) == ' ') continue;
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                left = Math.min(left, x);
                right = Math.max(right, x);
            }
        }
        int h = bottom - top + 1, w = right - left + 1;
        for (int dy = 0; bottom >= 0 && dy + h <= 3; dy++) {
            for (int dx = 0; dx + w <= 3; dx++) {
                for (boolean mirror : new boolean[] {false, true}) {
                    boolean ok = true;
                    for (int i = 0; i < 9 && ok; i++) {
                        int sy = i / 3 - dy, sx = i % 3 - dx;
                        ItemStack want = sy < 0 || sy >= h || sx < 0 || sx >= w ? null
                                : ingredients.get(shape[top + sy].charAt(left + (mirror ? w - 1 - sx : sx)));
                        ItemStack have = grid.getItem(1 + i);
                        ok = want == null ? have == null : have != null && have.getType() == want.getType();
                    }
                    if (ok) return true;
                }
            }
        }
        return false;
    }

    /** Drags the cursor stack evenly over raw slots of the open view (InventoryDragEvent first). */
    public InventoryDragEvent drag(Player player, int... rawSlots) {
        InventoryView view = player.getOpenInventory();
        ItemStack cursor = player.getItemOnCursor();
        Map<Integer, ItemStack> added = new LinkedHashMap<>();
        int each = rawSlots.length == 0 ? 0 : cursor.getAmount() / rawSlots.length;
        for (int slot : rawSlots) {
            ItemStack now = view.getItem(slot);
            if (each == 0 || now != null && !now.isSimilar(cursor) || view.getSlotType(slot) == InventoryType.SlotType.RESULT) continue;
            ItemStack result = cursor.clone();
            result.setAmount(Math.min(result.getMaxStackSize(), (now == null ? 0 : now.getAmount()) + each));
            added.put(slot, result);
        }
        int used = 0;
        for (Map.Entry<Integer, ItemStack> e : added.entrySet()) {
            ItemStack now = view.getItem(e.getKey());
            used += e.getValue().getAmount() - (now == null ? 0 : now.getAmount());
        }
        ItemStack rest = cursor.clone();
        rest.setAmount(cursor.getAmount() - used);
        InventoryDragEvent event = new InventoryDragEvent(view, rest.getAmount() > 0 ? rest : null, cursor.clone(), false, added);
        if (event.callEvent() && !added.isEmpty()) {
            added.forEach(view::setItem);
            player.setItemOnCursor(event.getCursor());
            showCraftingResult(view);
        }
        return event;
    }

    /** The swap-hands key: PlayerSwapHandItemsEvent, then the hands swap unless it is cancelled. */
    public void swap(Player player) {
        PlayerInventory inv = player.getInventory();
        PlayerSwapHandItemsEvent event = new PlayerSwapHandItemsEvent(player, inv.getItemInOffHand().clone(), inv.getItemInMainHand().clone());
        if (!event.callEvent()) return;
        inv.setItemInMainHand(event.getMainHandItem());
        inv.setItemInOffHand(event.getOffHandItem());
    }

    /** Walks the player to a location: PlayerMoveEvent, which may cancel or redirect the move. */
    public boolean move(Player player, Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to.clone());
        if (!event.callEvent()) return false;
        setPosition(player, event.getTo());
        return true;
    }

    /** Teleports the player as /tp does (PlayerTeleportEvent, cause COMMAND). */
    public boolean teleport(Player player, Location to) {
        return player.teleport(to, TeleportCause.COMMAND);
    }

    /** Sets an entity's position without any event (the API has no such call; a move is not a teleport). */
    private static void setPosition(Entity entity, Location to) {
        try {
            java.lang.reflect.Field f = Entity.class.getDeclaredField("location");
            f.setAccessible(true);
            f.set(entity, to.clone());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Advances time: each tick runs the due tasks, then moves entities (projectiles fly, items fall and are picked up). */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            scheduler.heartbeat();
            for (Entity e : entities()) {
                if (!e.isValid()) continue;
                // Reading the effects lets the ones that ran out expire (and fire their event) on this tick.
                if (e instanceof LivingEntity le) le.getActivePotionEffects();
                e.setTicksLived(e.getTicksLived() + 1);
                // Burning hurts once a second, as vanilla fire does.
                if (e.getFireTicks() > 0) {
                    e.setFireTicks(e.getFireTicks() - 1);
                    if (e instanceof LivingEntity le && e.getFireTicks() % 20 == 0) le.damage(1, null, DamageCause.FIRE_TICK);
                }
                try {
                    if (e instanceof Projectile p) flyProjectile(p);
                    else if (e instanceof LightningStrike && e.getTicksLived() > 20) e.remove();
                    else if (e instanceof Item || e instanceof LivingEntity && !(e instanceof ArmorStand s && s.isMarker())) moveEntity(e);
                } catch (Throwable t) {
                    reportError("Ticking " + e, t);
                }
            }
        }
    }

    private static boolean solidAt(Location l) {
        return l.getBlock().getType().isSolid();
    }

    /** Velocity moves items and living entities (players too: a push or pull moves them); gravity pulls them to the ground. */
    private void moveEntity(Entity e) {
        Vector v = e.getVelocity();
        Location l = e.getLocation();
        boolean supported = solidAt(l.clone().subtract(0, 0.01, 0));
        if (supported && v.getY() < 0) v.setY(0);
        if (e.hasGravity() && !supported) v.setY(v.getY() - (e instanceof Item ? 0.04 : 0.08));
        if (!v.isZero()) {
            Location to = l.clone().add(v);
            if (solidAt(to) && v.getY() < 0) to.setY(Math.floor(to.getY()) + 1);
            setPosition(e, to);
            v.multiply(supported ? 0.6 : 0.98);
            e.setVelocity(v.length() < 0.01 ? new Vector() : v);
        }
        if (e instanceof Item item) pickUp(item);
    }

    /** A player within reach takes what fits of a dropped item. */
    private void pickUp(Item item) {
        if (item.getPickupDelay() > 0) {
            item.setPickupDelay(item.getPickupDelay() - 1);
            return;
        }
        ItemStack stack = item.getItemStack();
        for (Player p : online) {
            Location pl = p.getLocation(), il = item.getLocation();
            if (p.getWorld() != item.getWorld() || p.isDead()
                    || Math.abs(pl.getX() - il.getX()) > 1.3 || Math.abs(pl.getZ() - il.getZ()) > 1.3 || Math.abs(il.getY() - pl.getY() - 0.9) > 1.5) continue;
            int taken = Math.min(roomFor(p.getInventory(), stack), stack.getAmount());
            if (taken == 0) continue;
            ItemStack add = stack.clone();
            add.setAmount(taken);
            p.getInventory().addItem(add);
            stack.setAmount(stack.getAmount() - taken);
            if (stack.getAmount() <= 0) item.remove();
            return;
        }
    }

    /** How many of the stack fit into the player's 36 storage slots. */
    private static int roomFor(PlayerInventory inv, ItemStack stack) {
        int space = 0;
        for (int i = 0; i < 36; i++) {
            ItemStack s = inv.getItem(i);
            space += s == null ? stack.getMaxStackSize() : s.isSimilar(stack) ? Math.max(0, s.getMaxStackSize() - s.getAmount()) : 0;
        }
        return space;
    }

    private void flyProjectile(Projectile p) {
        Vector v = p.getVelocity();
        Location from = p.getLocation();
        if (p.getTicksLived() > 1200 || from.getY() < from.getWorld().getMinHeight()) {
            p.remove();
            return;
        }
        int steps = Math.max(1, (int) Math.ceil(v.length() / 0.25));
        for (int s = 1; s <= steps; s++) {
            Location at = from.clone().add(v.clone().multiply((double) s / steps));
            for (Entity e : at.getWorld().getNearbyEntities(at, 2, 3, 2)) {
                if (!(e instanceof LivingEntity target) || e == p.getShooter() && p.getTicksLived() < 5 || e.isDead()) continue;
                if (target instanceof ArmorStand stand && stand.isMarker()) continue;
                Location tl = target.getLocation();
                double half = target.getWidth() / 2 + 0.15;
                if (Math.abs(tl.getX() - at.getX()) > half || Math.abs(tl.getZ() - at.getZ()) > half
                        || at.getY() < tl.getY() - 0.15 || at.getY() > tl.getY() + target.getHeight() + 0.15) continue;
                setPosition(p, at);
                if (!new ProjectileHitEvent(p, target, null, null).callEvent()) continue;
                p.remove();
                if (p instanceof Fireball f) {
                    explode(f);
                } else if (p instanceof AbstractArrow a) {
                    // As in vanilla: base damage times speed, rounded up; a burning arrow sets the target alight.
                    if (a.getFireTicks() > 0) target.setFireTicks(Math.max(target.getFireTicks(), 100));
                    target.damage(Math.ceil(a.getDamage() * v.length()), p);
                } else {
                    // Snowball-like: no damage, but the hit still goes through the damage events, as in vanilla.
                    target.damage(0, p);
                }
                return;
            }
            if (solidAt(at)) {
                setPosition(p, at);
                new ProjectileHitEvent(p, null, at.getBlock(), BlockFace.UP).callEvent();
                p.remove();
                if (p instanceof Fireball f) explode(f);
                return;
            }
        }
        setPosition(p, from.add(v));
        v.multiply(0.99);
        if (p.hasGravity()) v.setY(v.getY() - 0.03);
        p.setVelocity(v);
    }

    private static void explode(Fireball f) {
        f.getWorld().createExplosion(f.getLocation(), f.getYield(), f.isIncendiary(), true, f);
    }

    /** Shoots the held bow or crossbow at full draw: an arrow, then EntityShootBowEvent (no ammunition needed here). */
    public EntityShootBowEvent shoot(Player player) {
        ItemStack bow = player.getInventory().getItemInMainHand();
        if (bow.getType() != Material.BOW && bow.getType() != Material.CROSSBOW) throw new IllegalArgumentException(player.getName() + " holds no bow or crossbow");
        Arrow arrow = player.launchProjectile(Arrow.class, player.getEyeLocation().getDirection().multiply(bow.getType() == Material.CROSSBOW ? 3.15 : 3));
        EntityShootBowEvent event = new EntityShootBowEvent(player, bow, new ItemStack(Material.ARROW), arrow, EquipmentSlot.HAND, 1, false);
        if (!event.callEvent() || event.getProjectile() != arrow) arrow.remove();
        return event;
    }

    // =====================================================================================
    // Readers (what players received and what is around them)
    // =====================================================================================

    private List<String> received(CommandSender who, String kind) {
        List<String> out = new ArrayList<>();
        for (String[] r : received.getOrDefault(who, List.of())) if (r[0].equals(kind)) out.add(r[1]);
        return out;
    }

    /** Chat messages the player (or console) received, as plain text, oldest first. */
    public List<String> messages(CommandSender who) {
        return received(who, "chat");
    }

    public List<String> consoleMessages() {
        return messages(console);
    }

    /** Titles shown to the player: "title" or "title / subtitle". */
    public List<String> titles(Player player) {
        return received(player, "title");
    }

    public List<String> actionBars(Player player) {
        return received(player, "actionbar");
    }

    /** Forgets what this player (or the console) has received so far. */
    public void clearReceived(CommandSender who) {
        received.remove(who);
    }

    /** The boss bars the player sees now: "title (NN%)". */
    public List<String> bossBars(Player player) {
        List<String> out = new ArrayList<>();
        for (BossBar bar : bossBars) {
            if (bar.getPlayers().contains(player)) {
                out.add(ChatColor.stripColor(bar.getTitle()) + " (" + Math.round(bar.getProgress() * 100) + "%)");
            }
        }
        return out;
    }

    /** Active effects: "SPEED 2 (35t)" (level, ticks left; "inf" for infinite). */
    public List<String> effects(LivingEntity entity) {
        List<String> out = new ArrayList<>();
        for (PotionEffect e : entity.getActivePotionEffects()) {
            out.add(e.getType().getName() + " " + (e.getAmplifier() + 1) + " (" + (e.isInfinite() ? "inf" : e.getDuration() + "t") + ")");
        }
        return out;
    }

    /** Non-empty inventory slots: "0* NETHERITE_SWORD x1 \"Bloodlust\"" (* marks the held slot). */
    public List<String> inventory(Player player) {
        List<String> out = new ArrayList<>();
        PlayerInventory inv = player.getInventory();
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack item = inv.getItem(i);
            if (item != null) out.add(i + (i == inv.getHeldItemSlot() ? "*" : "") + " " + describe(item));
        }
        return out;
    }

    /** "MATERIAL xN \"name\" {ENCHANTMENT level, ...} [key=value, ...]" with the item's persistent data keys (without namespace). */
    public static String describe(ItemStack item) {
        StringBuilder sb = new StringBuilder(item.getType() + " x" + item.getAmount());
        if (!item.hasItemMeta()) return sb.toString();
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) sb.append(" \"").append(PlainTextComponentSerializer.plainText().serialize(meta.displayName())).append('"');
        List<String> enchants = new ArrayList<>();
        meta.getEnchants().forEach((e, level) -> enchants.add(e.getKey().getKey().toUpperCase(Locale.ROOT) + " " + level));
        if (!enchants.isEmpty()) sb.append(" {").append(String.join(", ", enchants.stream().sorted().toList())).append('}');
        PersistentDataContainer data = meta.getPersistentDataContainer();
        List<String> tags = new ArrayList<>();
        for (NamespacedKey key : data.getKeys()) {
            for (PersistentDataType<?, ?> type : List.of(PersistentDataType.STRING, PersistentDataType.INTEGER, PersistentDataType.LONG,
                    PersistentDataType.DOUBLE, PersistentDataType.BYTE)) {
                if (data.has(key, type)) tags.add(key.getKey() + "=" + data.get(key, type));
            }
        }
        return tags.isEmpty() ? sb.toString() : sb.append(" ").append(tags).toString();
    }

    /** The tab list the player sees: the header, then each online player's list name (colours as MiniMessage tags). */
    public List<String> tablist(Player viewer) {
        List<String> out = new ArrayList<>();
        String header = viewer.getPlayerListHeader();
        out.add("header: " + (header == null ? "(none)" : MiniMessage.miniMessage().serialize(LegacyComponentSerializer.legacySection().deserialize(header))));
        for (Player p : online) out.add(MiniMessage.miniMessage().serialize(LegacyComponentSerializer.legacySection().deserialize(p.getPlayerListName())));
        return out;
    }

    /** Whitelisted names, sorted. */
    public List<String> whitelist() {
        return whitelist.values().stream().sorted(String.CASE_INSENSITIVE_ORDER).toList();
    }

    /** Entities (and placed blocks) within radius of the player, nearest first. */
    public List<String> near(Player player, double radius) {
        List<String> out = new ArrayList<>();
        Location at = player.getLocation();
        List<Entity> near = new ArrayList<>(player.getNearbyEntities(radius, radius, radius));
        near.sort(Comparator.comparingDouble(e -> e.getLocation().distanceSquared(at)));
        for (Entity e : near) {
            Location l = e.getLocation();
            String name = e instanceof Player pl ? " " + pl.getName() + (player.canSee(pl) ? "" : " (hidden)")
                    : e.customName() != null ? " \"" + PlainTextComponentSerializer.plainText().serialize(e.customName()) + "\"" : "";
            String extra = e instanceof Item item ? " " + describe(item.getItemStack())
                    : e instanceof ArmorStand s && s.isMarker() ? " (marker)" : e instanceof LivingEntity le && !(e instanceof ArmorStand) ? String.format(Locale.ROOT, " hp=%.1f", le.getHealth()) : "";
            if (e.getFireTicks() > 0) extra += " burning";
            out.add(String.format(Locale.ROOT, "%s%s%s at %.1f %.1f %.1f", e.getType(), name, extra, l.getX(), l.getY(), l.getZ()));
        }
        blocks(player.getWorld()).forEach((pos, data) -> {
            if (!data.getMaterial().isAir() && Math.abs(pos.get(0) - at.getX()) <= radius && Math.abs(pos.get(1) - at.getY()) <= radius
                    && Math.abs(pos.get(2) - at.getZ()) <= radius) {
                out.add("block " + data.getMaterial() + " at " + pos.get(0) + " " + pos.get(1) + " " + pos.get(2));
            }
        });
        return out;
    }

    /**
     * The entity a player means by a name: an online player of that name, else the nearest entity whose
     * colour-stripped custom name (or type) matches, ignoring case; marker armor stands cannot be clicked.
     */
    public Entity find(Player near, String name) {
        Player p = getPlayerExact(name);
        if (p != null) return p;
        Entity best = null;
        for (Entity e : near.getWorld().getEntities()) {
            if (e == near || e instanceof ArmorStand s && s.isMarker()) continue;
            String custom = e.getCustomName() == null ? null : ChatColor.stripColor(e.getCustomName());
            if (!name.equalsIgnoreCase(custom) && !(custom == null && name.equalsIgnoreCase(e.getType().name()))) continue;
            if (best == null || e.getLocation().distanceSquared(near.getLocation()) < best.getLocation().distanceSquared(near.getLocation())) best = e;
        }
        return best;
    }

    /** Lines produced since the last call (what players and the console received, and errors). */
    public List<String> drainFeed() {
        List<String> out = new ArrayList<>(feed);
        feed.clear();
        return out;
    }

    // =====================================================================================
    // The console and offline players
    // =====================================================================================

    private final class Console implements ConsoleCommandSender {
        @Override public void sendMessage(String message) { record(this, "chat", ChatColor.stripColor(message)); }
        @Override public void sendMessage(Component message) { record(this, "chat", PlainTextComponentSerializer.plainText().serialize(message)); }
        @Override public String getName() { return "CONSOLE"; }
    }

    private final class Offline implements OfflinePlayer {
        private final UUID uuid;
        private final String name;

        Offline(UUID uuid, String name) {
            this.uuid = uuid;
            this.name = name;
        }

        @Override public String getName() { return name; }
        @Override public UUID getUniqueId() { return uuid; }
        @Override public boolean isOnline() { return getPlayer() != null; }
        @Override public Player getPlayer() { return StandInServer.this.getPlayer(uuid); }
        @Override public boolean isWhitelisted() { return StandInServer.this.isWhitelisted(uuid); }
        @Override public void setWhitelisted(boolean value) { StandInServer.this.setWhitelisted(this, value); }

        @Override
        public boolean equals(Object o) {
            return o instanceof OfflinePlayer other && other.getUniqueId().equals(uuid);
        }

        @Override
        public int hashCode() {
            return uuid.hashCode();
        }
    }
}
