/*
 * Bootstraps the plugin: onEnable builds the shared managers, the weapon, armor and item objects,
 * the event objects and the deathmatch and zone systems, then registers crafting recipes, command
 * executors and event listeners. Many of those registrations reuse the same instances, so one
 * object can serve as a command executor, a listener and a target of getters at once. Creation
 * must come before registration, because registerCommands and registerListeners read the fields
 * filled earlier in onEnable. onDisable unhides players, stops whatever is still running and saves
 * player data, while the static instance and the getters expose these objects to the rest of the
 * program.
 */
package com.telsavex;

import app.features.CopperFragmentTracker;
import app.features.ToggleStore;
import app.features.TablistManager;
import app.features.SessionManager;
import app.features.NukeZoneSystem;
import app.features.AbilityImmunityManager;
import app.features.Cooldowns;
import app.features.PlayerDataStore;
import app.features.TrustManager;
import app.features.WorldGuardBridge;

import com.telsavex.altars.AltarSpawnCommand;
import com.telsavex.altars.BloodAltarCommand;
import com.telsavex.altars.BloodAltarInteract;
import com.telsavex.altars.BoneAltarCommand;
import com.telsavex.altars.BoneAltarInteract;
import com.telsavex.altars.ContagionSignalAltarCommand;
import com.telsavex.altars.ContagionSignalAltarInteract;
import com.telsavex.altars.CopperChestplateAltarCommand;
import com.telsavex.altars.CopperChestplateAltarInteract;
import com.telsavex.altars.CopperHelmetAltarCommand;
import com.telsavex.altars.CopperHelmetAltarInteract;
import com.telsavex.altars.CopperPickaxeAltarCommand;
import com.telsavex.altars.CopperPickaxeAltarInteract;
import com.telsavex.altars.CopperPickaxeUpgradeAltarCommand;
import com.telsavex.altars.CopperPickaxeUpgradeAltarInteract;
import com.telsavex.altars.CraftingAltarInteract;
import com.telsavex.altars.CrazySlotsAltarCommand;
import com.telsavex.altars.CrazySlotsAltarInteract;
import com.telsavex.altars.CutlassAltarCommand;
import com.telsavex.altars.CutlassAltarInteract;
import com.telsavex.altars.EarthGauntletAltarCommand;
import com.telsavex.altars.EarthGauntletAltarInteract;
import com.telsavex.altars.EchoAltarCommand;
import com.telsavex.altars.EchoAltarInteract;
import com.telsavex.altars.EclipseSwordAltarCommand;
import com.telsavex.altars.EclipseSwordAltarInteract;
import com.telsavex.altars.FireSlashAltarCommand;
import com.telsavex.altars.FireSlashAltarInteract;
import com.telsavex.altars.FrostScytheAltarCommand;
import com.telsavex.altars.FrostScytheAltarInteract;
import com.telsavex.altars.HyperionAltarCommand;
import com.telsavex.altars.HyperionAltarInteract;
import com.telsavex.altars.HyperionShardAltarCommand;
import com.telsavex.altars.HyperionShardAltarInteract;
import com.telsavex.altars.IllusionCoreAltarCommand;
import com.telsavex.altars.IllusionCoreAltarInteract;
import com.telsavex.altars.KnightfallAltarCommand;
import com.telsavex.altars.KnightfallAltarInteract;
import com.telsavex.altars.NightpiercerAltarCommand;
import com.telsavex.altars.NightpiercerAltarInteract;
import com.telsavex.altars.NightpiercerShardAltarCommand;
import com.telsavex.altars.NightpiercerShardAltarInteract;
import com.telsavex.altars.NukeLauncherAltarCommand;
import com.telsavex.altars.NukeLauncherAltarInteract;
import com.telsavex.altars.PaladinBattleAxeAltarCommand;
import com.telsavex.altars.PaladinBattleAxeAltarInteract;
import com.telsavex.altars.PaleCrossbowAltarCommand;
import com.telsavex.altars.PaleCrossbowAltarInteract;
import com.telsavex.altars.PaleShardAltarCommand;
import com.telsavex.altars.PaleShardAltarInteract;
import com.telsavex.altars.PlayerTrackerAltarCommand;
import com.telsavex.altars.PlayerTrackerAltarInteract;
import com.telsavex.altars.PureBladeAltarCommand;
import com.telsavex.altars.PureBladeAltarInteract;
import com.telsavex.altars.ShadowBladeAltarCommand;
import com.telsavex.altars.ShadowBladeAltarInteract;
import com.telsavex.altars.SpawnAltarRandomCommand;
import com.telsavex.altars.StrikerAltarCommand;
import com.telsavex.altars.StrikerAltarInteract;
import com.telsavex.altars.VulcanAltarCommand;
import com.telsavex.altars.VulcanAltarInteract;
import com.telsavex.altars.VulkanHeadAltarCommand;
import com.telsavex.altars.VulkanHeadAltarInteract;
import com.telsavex.altars.WandAltarCommand;
import com.telsavex.altars.WandAltarInteract;
import com.telsavex.altars.WardenHeadAltarInteract;
import com.telsavex.altars.WeaponHandleAltarCommand;
import com.telsavex.altars.WeaponHandleAltarInteract;
import com.telsavex.altars.WindweaverAltarCommand;
import com.telsavex.altars.WindweaverAltarInteract;
import com.telsavex.altars.WitherboneAltarCommand;
import com.telsavex.altars.WitherboneAltarInteract;
import com.telsavex.armor.CopperBoots;
import com.telsavex.armor.CopperChestplate;
import com.telsavex.armor.CopperDiamondArmor;
import com.telsavex.armor.CopperHelmet;
import com.telsavex.armor.CopperLeggings;
import com.telsavex.commands.AbilityCommand;
import com.telsavex.commands.BanZoneCommand;
import com.telsavex.commands.ConfigCommand;
import com.telsavex.commands.ContagionStopCommand;
import com.telsavex.commands.ControlsCommand;
import com.telsavex.commands.CooldownCommand;
import com.telsavex.commands.CurseCommands;
import com.telsavex.commands.DeathmatchCommand;
import com.telsavex.commands.DestroyAltarsCommand;
import com.telsavex.commands.GivePaleEffectCommand;
import com.telsavex.commands.MassWhitelistCommand;
import com.telsavex.commands.MorphLockCommand;
import com.telsavex.commands.NukeZoneCommand;
import com.telsavex.commands.PermaStatusCommand;
import com.telsavex.commands.PvpToggleCommand;
import com.telsavex.commands.SetBloodlustCommand;
import com.telsavex.commands.SetKillsCommand;
import com.telsavex.commands.TabColorCommand;
import com.telsavex.commands.TrustCommand;
import com.telsavex.events.BingoEvent;
import com.telsavex.events.CopperTrialEvent;
import com.telsavex.events.HotPotatoEvent;
import com.telsavex.gui.LegendariesGUI;
import com.telsavex.items.CopperChestplateFragment;
import com.telsavex.items.CopperFragment;
import com.telsavex.items.CopperPickaxe;
import com.telsavex.items.CopperPickaxeII;
import com.telsavex.items.HyperionShard;
import com.telsavex.items.IllusionCore;
import com.telsavex.items.NightpiercerShard;
import com.telsavex.items.PaleShard;
import com.telsavex.items.PlayerTrackerItem;
import com.telsavex.items.VulkanHead;
import com.telsavex.items.WardenHeart;
import com.telsavex.items.WeaponHandle;
import com.telsavex.listeners.AltarProtection;
import com.telsavex.listeners.BloodLevelCommand;
import com.telsavex.listeners.OminousVaultListener;
import com.telsavex.listeners.PaleEffectProtection;
import com.telsavex.listeners.PlayerDeathLightning;
import com.telsavex.listeners.PlayerHeadDrop;
import com.telsavex.listeners.PvpProtection;
import com.telsavex.listeners.WardenHeartDrop;
import com.telsavex.listeners.WeaponStoragePrevention;
import com.telsavex.managers.BloodMoonManager;
import com.telsavex.managers.ContagionSignalManager;
import com.telsavex.sessions.Deathmatch;
import com.telsavex.systems.BanZoneSystem;
import com.telsavex.testworld.TestWorldManager;
import com.telsavex.trials.CopperChestplateTrial;
import com.telsavex.utils.AbilityTracker;
import com.telsavex.vampire.HumanCommand;
import com.telsavex.vampire.PaleCommand;
import com.telsavex.vampire.VampireCommand;
import com.telsavex.vampire.VampireManager;
import com.telsavex.weapons.BaseWeapon;
import com.telsavex.weapons.BloodlustWeapon;
import com.telsavex.weapons.BoneBladeWeapon;
import com.telsavex.weapons.ContagionSignalWeapon;
import com.telsavex.weapons.CrazySlotsWeapon;
import com.telsavex.weapons.CutlassWeapon;
import com.telsavex.weapons.EarthGauntletWeapon;
import com.telsavex.weapons.EchoWeapon;
import com.telsavex.weapons.EclipseSwordWeapon;
import com.telsavex.weapons.FireSlashWeapon;
import com.telsavex.weapons.FrostScytheWeapon;
import com.telsavex.weapons.HyperionWeapon;
import com.telsavex.weapons.KnightfallWeapon;
import com.telsavex.weapons.NightpiercerWeapon;
import com.telsavex.weapons.NukeLauncherWeapon;
import com.telsavex.weapons.PaladinBattleAxeWeapon;
import com.telsavex.weapons.PaleCrossbowWeapon;
import com.telsavex.weapons.PureBladeWeapon;
import com.telsavex.weapons.ShadowBladeWeapon;
import com.telsavex.weapons.StrikerWeapon;
import com.telsavex.weapons.VulcansCrossbowWeapon;
import com.telsavex.weapons.WandOfIllusionWeapon;
import com.telsavex.weapons.WindweaverWeapon;
import com.telsavex.weapons.WitherboneWeapon;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class TelsaVex extends JavaPlugin {
    
    /**
     * Set at the start of onEnable and not cleared in onDisable, so it is null only before the
     * plugin has first been enabled.
     */
    private static TelsaVex instance;
    private Cooldowns cooldownManager;
    /**
     * Exposed through getPlayerDataManager and flushed by saveAll in onDisable, which is the last
     * shutdown step before the disable message.
     */
    private PlayerDataStore playerDataStore;
    private TrustManager trustManager;
    private AbilityImmunityManager abilityImmunityManager;
    /**
     * Not created in onEnable; it holds whatever was last passed to setTestWorldManager and is
     * null until then.
     */
    private TestWorldManager testWorldManager;
    private BingoEvent bingoEvent;
    private HotPotatoEvent hotPotatoEvent;
    private CopperTrialEvent copperTrialEvent;
    
    // Weapons
    private BloodlustWeapon bloodlustWeapon;
    /**
     * Like bloodlustWeapon above, each weapon field is filled once by initWeapons, and that same
     * object is then bound as a command executor in registerCommands and as a listener in
     * registerListeners.
     */
    private BoneBladeWeapon boneBladeWeapon;
    private VulcansCrossbowWeapon vulcansCrossbowWeapon;
    private HyperionWeapon hyperionWeapon;
    private WandOfIllusionWeapon wandOfIllusionWeapon;
    private FrostScytheWeapon frostScytheWeapon;
    private CrazySlotsWeapon crazySlotsWeapon;
    private NightpiercerWeapon nightpiercerWeapon;
    private WindweaverWeapon windweaverWeapon;
    private WitherboneWeapon witherboneWeapon;
    private ShadowBladeWeapon shadowBladeWeapon;
    private PureBladeWeapon pureBladeWeapon;
    private EarthGauntletWeapon earthGauntletWeapon;
    private PaladinBattleAxeWeapon paladinBattleAxeWeapon;
    private CutlassWeapon cutlassWeapon;
    private PaleCrossbowWeapon paleCrossbowWeapon;
    private ContagionSignalWeapon contagionSignalWeapon;
    /**
     * The copper armor, pickaxe, heart, fragment and trial fields are created in initWeapons
     * alongside the weapons but are left out of getWeapons.
     */
    private CopperHelmet copperHelmet;
    private CopperChestplate copperChestplate;
    private CopperLeggings copperLeggings;
    private CopperBoots copperBoots;
    private CopperPickaxe copperPickaxe;
    private CopperPickaxeII copperPickaxeII;
    private WardenHeart wardenHeart;
    private CopperFragment copperFragment;
    private CopperChestplateFragment copperChestplateFragment;
    private CopperChestplateTrial copperChestplateTrial;
    
    // Managers
    private CopperFragmentTracker copperFragmentTracker;
    /**
     * Created in onEnable and kept only by this field; no getter in this class returns it.
     */
    private SessionManager sessionManager;
    /**
     * Only created when features.custom-tablist is true or missing from the config; otherwise it
     * stays null.
     */
    private TablistManager tablistManager;
    /**
     * Created inside registerListeners rather than directly in onEnable, so it is still null while
     * registerCommands runs.
     */
    private VampireManager vampireManager;
    private ContagionSignalManager contagionSignalManager;
    private BloodMoonManager bloodMoonManager;
    /**
     * Constructed with no arguments in onEnable and returned by getCommandControlsManager under
     * that name.
     */
    private ToggleStore commandControlsManager;
    
    // Player Tracker
    private PlayerTrackerItem playerTrackerItem;

    /**
     * Declared apart from the other weapons but handled the same way: built in initWeapons, bound
     * to commands, registered as listeners and included in getWeapons.
     */
    private EclipseSwordWeapon eclipseSwordWeapon;
    private KnightfallWeapon knightfallWeapon;
    private StrikerWeapon strikerWeapon;
    private NukeLauncherWeapon nukeLauncherWeapon;
    private EchoWeapon echoWeapon;
    private FireSlashWeapon fireSlashWeapon;

    // Deathmatch and zone systems
    private Deathmatch deathmatch;
    /**
     * Together with deathmatch above, these are built in onEnable before registerCommands, whose
     * deathmatch, nukezone and banzone executors receive these references when they are
     * constructed.
     */
    private NukeZoneSystem nukeZoneSystem;
    private BanZoneSystem banZoneSystem;
    
    /**
     * Runs once when the server enables the plugin. The steps are ordered so that every object
     * exists before anything is registered: configuration first, then managers and items, then
     * recipes, commands and listeners, and finally the remaining event registrations.
     */
    @Override
    public void onEnable() {
        // Assigned before any constructor runs, so code reached from the constructors below that
        // calls getInstance gets this plugin instead of null. saveDefaultConfig then writes the
        // bundled config.yml only when none exists yet, so later getConfig reads see either the
        // server's edited file or the defaults.
        instance = this;
        
        // Load config
        saveDefaultConfig();
        
        // Initialize cooldown manager
        cooldownManager = new Cooldowns();

        // Initialize player data manager
        playerDataStore = new PlayerDataStore(this);

        // Initialize trust manager
        trustManager = new TrustManager(this);

        // Initialize ability immunity manager
        abilityImmunityManager = new AbilityImmunityManager(this);

        // Initialize event managers
        bingoEvent = new BingoEvent(this);
        // The three event objects are created before registerCommands and registerListeners, which
        // bind these same instances as executors and listeners.
        hotPotatoEvent = new HotPotatoEvent(this);
        copperTrialEvent = new CopperTrialEvent(this);

        // Initialize weapons
        initWeapons();

        // Built after initWeapons and before registerCommands. The deathmatch, nukezone and
        // banzone commands capture these references when constructed, so creating the systems
        // after that point would leave those commands holding null.
        deathmatch = new Deathmatch(this);
        nukeZoneSystem = new NukeZoneSystem(this);
        banZoneSystem = new BanZoneSystem(this);

        // Initialize copper fragment tracker
        copperFragmentTracker = new CopperFragmentTracker(this);

        // Initialize session manager
        sessionManager = new SessionManager(this);

        // Initialize tablist (if enabled)
        if (getConfig().getBoolean("features.custom-tablist", true)) {
            // getBoolean falls back to true when the key is missing, so the tablist is on by
            // default. When the key is false the field stays null, and nothing else in this class
            // touches it.
            tablistManager = new TablistManager(this);
        }

        // Initialize Contagion Signal
        this.contagionSignalManager = new ContagionSignalManager(this);

        // Initialize blood moon
        this.bloodMoonManager = new BloodMoonManager(this);

        // Initialize command controls
        this.commandControlsManager = new ToggleStore();

        // Initialize player tracker
        WorldGuardBridge.init();
        // WorldGuardBridge.init runs first, then the tracker item is built; registerListeners
        // later registers that same object as a listener.
        this.playerTrackerItem = new PlayerTrackerItem(this);
        
        // Register recipes
        registerRecipes();
        
        // Register commands
        registerCommands();
        
        // Register listeners
        registerListeners();
        
        // Register contagion signal, deathmatch and ban zone events
        getServer().getPluginManager().registerEvents(contagionSignalManager, this);
        // These three are registered after registerListeners. Each instance was built earlier in
        // onEnable, and deathmatch and banZoneSystem also back commands bound in registerCommands.
        getServer().getPluginManager().registerEvents(deathmatch, this);
        getServer().getPluginManager().registerEvents(banZoneSystem, this);
        
        getLogger().info("TelsaVex has been enabled!");
    }
    
    /**
     * Creates every weapon, armor piece, copper item and the chestplate trial, each given the
     * plugin. It must run before registerCommands and registerListeners, which pass these fields
     * on, and a null listener would make registerEvents fail there.
     */
    private void initWeapons() {
        // Initialize all weapons
        bloodlustWeapon = new BloodlustWeapon(this);
        boneBladeWeapon = new BoneBladeWeapon(this);
        vulcansCrossbowWeapon = new VulcansCrossbowWeapon(this);
        hyperionWeapon = new HyperionWeapon(this);
        wandOfIllusionWeapon = new WandOfIllusionWeapon(this);
        frostScytheWeapon = new FrostScytheWeapon(this);
        crazySlotsWeapon = new CrazySlotsWeapon(this);
        nightpiercerWeapon = new NightpiercerWeapon(this);
        windweaverWeapon = new WindweaverWeapon(this);
        witherboneWeapon = new WitherboneWeapon(this);
        shadowBladeWeapon = new ShadowBladeWeapon(this);
        pureBladeWeapon = new PureBladeWeapon(this);
        earthGauntletWeapon = new EarthGauntletWeapon(this);
        paladinBattleAxeWeapon = new PaladinBattleAxeWeapon(this);
        cutlassWeapon = new CutlassWeapon(this);
        paleCrossbowWeapon = new PaleCrossbowWeapon(this);
        contagionSignalWeapon = new ContagionSignalWeapon(this);
        eclipseSwordWeapon = new EclipseSwordWeapon(this);
        knightfallWeapon = new KnightfallWeapon(this);
        strikerWeapon = new StrikerWeapon(this);
        nukeLauncherWeapon = new NukeLauncherWeapon(this);
        echoWeapon = new EchoWeapon(this);
        fireSlashWeapon = new FireSlashWeapon(this);
        // From here on the objects are not weapons. wardenHeart, copperFragment and
        // copperChestplateFragment are only bound as commands, while the armor pieces, the
        // pickaxes and the trial are also registered as listeners.
        copperHelmet = new CopperHelmet(this);
        copperChestplate = new CopperChestplate(this);
        copperLeggings = new CopperLeggings(this);
        copperBoots = new CopperBoots(this);
        copperPickaxe = new CopperPickaxe(this);
        copperPickaxeII = new CopperPickaxeII(this);
        wardenHeart = new WardenHeart(this);
        copperFragment = new CopperFragment(this);
        copperChestplateFragment = new CopperChestplateFragment(this);
        copperChestplateTrial = new CopperChestplateTrial(this);
    }
    
    /**
     * Adds three shaped crafting recipes keyed under this plugin's namespace. Each result item
     * comes from a static factory on the item class, called once at registration.
     */
    private void registerRecipes() {
        // Illusion Core Recipe
        ShapedRecipe illusionCoreRecipe = new ShapedRecipe(new NamespacedKey(this, "illusion_core"), 
            IllusionCore.createIllusionCore());
        // Each string is a grid row, and each letter maps to an ingredient set below. Corners take
        // ancient debris, edges take skeleton skulls and the center takes a heavy core, so one
        // craft uses 4 debris, 4 skulls and 1 heavy core.
        illusionCoreRecipe.shape("ASA", "SHS", "ASA");
        illusionCoreRecipe.setIngredient('A', Material.ANCIENT_DEBRIS);
        illusionCoreRecipe.setIngredient('S', Material.SKELETON_SKULL);
        illusionCoreRecipe.setIngredient('H', Material.HEAVY_CORE);
        // A recipe only becomes craftable once addRecipe has registered it with the server.
        getServer().addRecipe(illusionCoreRecipe);
        
        // Weapon Handle Recipe
        ShapedRecipe weaponHandleRecipe = new ShapedRecipe(new NamespacedKey(this, "weapon_handle"), 
            WeaponHandle.createWeaponHandle());
        // Spaces are empty slots, so only the middle column is filled: netherite ingot, nether
        // star, netherite ingot, which uses 2 ingots and 1 star.
        weaponHandleRecipe.shape(" N ", " R ", " N ");
        weaponHandleRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        weaponHandleRecipe.setIngredient('R', Material.NETHER_STAR);
        getServer().addRecipe(weaponHandleRecipe);
        
        // Vulkan Head Recipe
        ShapedRecipe vulkanHeadRecipe = new ShapedRecipe(new NamespacedKey(this, "vulkan_head"), 
            VulkanHead.createVulkanHead());
        // Same layout as the illusion core: 4 ancient debris in the corners, 4 magma blocks on the
        // edges and a wither skeleton skull in the center.
        vulkanHeadRecipe.shape("AMA", "MWM", "AMA");
        vulkanHeadRecipe.setIngredient('A', Material.ANCIENT_DEBRIS);
        vulkanHeadRecipe.setIngredient('M', Material.MAGMA_BLOCK);
        vulkanHeadRecipe.setIngredient('W', Material.WITHER_SKELETON_SKULL);
        getServer().addRecipe(vulkanHeadRecipe);
    }
    
    /**
     * Runs when the server disables the plugin. Every step checks its field for null first, so
     * disabling still works for objects that were never created. Events and systems are also
     * checked for a running or active state, so stop and deactivate are only called on something
     * in progress.
     */
    @Override
    public void onDisable() {
        // Clean up vanished players
        for (Player player : getServer().getOnlinePlayers()) {
            // Every ordered pair of distinct online players is visited, so 10 players means 90
            // showPlayer calls. showPlayer with this plugin as its first argument lifts hides that
            // were made under this plugin.
            for (Player otherPlayer : getServer().getOnlinePlayers()) {
                // A player paired with itself is skipped.
                if (!otherPlayer.equals(player)) {
                    otherPlayer.showPlayer(this, player);
                }
            }
        }
        
        // Stop active events
        if (bingoEvent != null && bingoEvent.isRunning()) {
            bingoEvent.stop();
        }
        if (hotPotatoEvent != null && hotPotatoEvent.isRunning()) {
            hotPotatoEvent.stop();
        }
        
        // Stop copper fragment tracker
        if (copperFragmentTracker != null) {
            // The tracker here and the blood moon manager below have no running check and are
            // stopped whenever they exist.
            copperFragmentTracker.stop();
        }

        // Stop blood moon
        if (bloodMoonManager != null) {
            bloodMoonManager.shutdown();
        }

        // The deathmatch and both zone systems are stopped or deactivated only when isRunning or
        // isActive reports them in progress.
        if (deathmatch != null && deathmatch.isRunning()) {
            deathmatch.stop();
        }

        if (nukeZoneSystem != null && nukeZoneSystem.isActive()) {
            nukeZoneSystem.deactivate();
        }

        if (banZoneSystem != null && banZoneSystem.isActive()) {
            banZoneSystem.deactivate();
        }
        
        // Save player data
        if (playerDataStore != null) {
            // Saved after all the stops and deactivations above, so any player data those calls
            // write to the store before returning is included in saveAll.
            playerDataStore.saveAll();
        }
        
        getLogger().info("TelsaVex has been disabled!");
    }
    
    /**
     * Binds each command name to an executor. Every name passed to getCommand must be declared in
     * the plugin's plugin.yml, because Bukkit returns null for an undeclared name; the following
     * setExecutor call would then throw and abort the rest of enabling.
     */
    private void registerCommands() {
        // Main command
        getCommand("telsavex").setExecutor(new MainCommand(this));
        
        // Weapon commands
        registerCommand("bloodlust", bloodlustWeapon);
        registerCommand("boneblade", boneBladeWeapon);
        registerCommand("vulcanscrossbow", vulcansCrossbowWeapon);
        registerCommand("hyperion", hyperionWeapon);
        registerCommand("wandofillusion", wandOfIllusionWeapon);
        registerCommand("frostscythe", frostScytheWeapon);
        registerCommand("crazyslots", crazySlotsWeapon);
        registerCommand("nightpiercer", nightpiercerWeapon);
        registerCommand("windweaver", windweaverWeapon);
        registerCommand("witherbone", witherboneWeapon);
        registerCommand("shadowblade", shadowBladeWeapon);
        registerCommand("pureblade", pureBladeWeapon);
        registerCommand("earthgauntlet", earthGauntletWeapon);
        registerCommand("paladinbattleaxe", paladinBattleAxeWeapon);
        registerCommand("cutlass", cutlassWeapon);
        registerCommand("palecrossbow", paleCrossbowWeapon);
        registerCommand("contagionsignal", contagionSignalWeapon);
        registerCommand("eclipsesword", eclipseSwordWeapon);
        // knightfallWeapon is also bound to knightfallmax further down, so one object receives
        // both command names.
        registerCommand("knightfall", knightfallWeapon);
        registerCommand("striker", strikerWeapon);
        registerCommand("nukelauncher", nukeLauncherWeapon);
        registerCommand("echo", echoWeapon);
        registerCommand("fireslash", fireSlashWeapon);
        
        // Armor commands
        registerCommand("copperhelmet", copperHelmet);
        registerCommand("copperchestplate", copperChestplate);
        registerCommand("copperleggings", copperLeggings);
        registerCommand("copperboots", copperBoots);
        // CopperDiamondArmor is created inline and not stored, so only the command system holds
        // it. Its tab completer is attached only if the class implements TabCompleter.
        registerCommandWithTabCompleter("copperdiamondarmor", new CopperDiamondArmor(this));
        registerCommand("copperpickaxe", copperPickaxe);
        registerCommand("copperpickaxeupgrade", copperPickaxeII);
        registerCommand("wardenheart", wardenHeart);
        
        // Item commands
        registerCommand("weaponhandle", new WeaponHandle(this));
        // These item executors are new instances made just for their commands. Unlike the copper
        // items below, they have no field in this class.
        registerCommand("illusioncore", new IllusionCore(this));
        registerCommand("hyperionshard", new HyperionShard(this));
        registerCommand("nightpiercershard", new NightpiercerShard(this));
        registerCommand("vulkanhead", new VulkanHead(this));
        registerCommand("copperfragment", copperFragment);
        registerCommand("chestplateshard", copperChestplateFragment);
        registerCommand("chestplatetrial", copperChestplateTrial);
        registerCommand("paleshard", new PaleShard(this));
        
        // Vampire commands
        registerCommand("vampire", new VampireCommand());
        registerCommand("pale", new PaleCommand());
        registerCommand("human", new HumanCommand());
        
        // Curse commands
        CurseCommands curseCommands = new CurseCommands(this);
        // One CurseCommands object serves all eight names. Bukkit passes the invoked Command and
        // label to onCommand, and that is how a shared executor can see which name was used.
        String[] curseCmds = {"setpale", "setpaleking", "setvampire", "setvampireking", 
                             "settruevampire", "removecurse", "sethuman", "clearperma"};
        // Adding a name to the array also requires declaring it in plugin.yml, or getCommand
        // returns null.
        for (String cmd : curseCmds) {
            registerCommand(cmd, curseCommands);
        }
        
        // Altar commands
        registerCommand("bloodaltar", new BloodAltarCommand(this));
        // Each altar command gets a fresh executor. The matching interact listeners are separate
        // objects created in registerListeners, so the two sides share no instance through this
        // class.
        registerCommand("bonealtar", new BoneAltarCommand(this));
        registerCommand("hyperionaltar", new HyperionAltarCommand(this));
        registerCommand("nightpierceraltar", new NightpiercerAltarCommand(this));
        registerCommand("vulcanaltar", new VulcanAltarCommand(this));
        registerCommand("wandaltar", new WandAltarCommand(this));
        registerCommand("frostscythealtar", new FrostScytheAltarCommand(this));
        registerCommand("vulkanheadaltar", new VulkanHeadAltarCommand(this));
        registerCommand("weaponhandlealtar", new WeaponHandleAltarCommand(this));
        registerCommand("hyperionshardaltar", new HyperionShardAltarCommand(this));
        registerCommand("nightpiercershardaltar", new NightpiercerShardAltarCommand(this));
        registerCommand("illusionCorealtar", new IllusionCoreAltarCommand(this));
        registerCommand("paleshardaltar", new PaleShardAltarCommand(this));
        registerCommand("shadowbladealtar", new ShadowBladeAltarCommand(this));
        registerCommand("purebladealtar", new PureBladeAltarCommand(this));
        registerCommand("earthgauntletaltar", new EarthGauntletAltarCommand(this));
        registerCommand("paladinaxealtar", new PaladinBattleAxeAltarCommand(this));
        registerCommand("cutlassaltar", new CutlassAltarCommand(this));
        registerCommand("crazyslotsaltar", new CrazySlotsAltarCommand(this));
        registerCommand("copperhelmetaltar", new CopperHelmetAltarCommand(this));
        registerCommand("copperchestplatealtar", new CopperChestplateAltarCommand(this));
        registerCommand("copperpickaxealtar", new CopperPickaxeAltarCommand(this));
        registerCommand("copperpickaxeupgradealtar", new CopperPickaxeUpgradeAltarCommand(this));
        registerCommand("palecrossbowaltar", new PaleCrossbowAltarCommand(this));
        registerCommand("contagionsignalaltar", new ContagionSignalAltarCommand(this));
        registerCommand("contagionstop", new ContagionStopCommand(this));
        registerCommand("playertrackeraltar", new PlayerTrackerAltarCommand(this));
        registerCommand("witherbonealtar", new WitherboneAltarCommand(this));
        registerCommand("windweaveraltar", new WindweaverAltarCommand(this));
        
        // Utility commands
        registerCommandWithTabCompleter("altarspawn", new AltarSpawnCommand(this));
        // These go through registerCommandWithTabCompleter, which adds tab completion only for
        // executors that implement TabCompleter.
        registerCommandWithTabCompleter("spawnaltarrandom", new SpawnAltarRandomCommand(this));
        registerCommandWithTabCompleter("destroyaltars", new DestroyAltarsCommand());
        registerCommandWithTabCompleter("setbloodlust", new SetBloodlustCommand(this));
        registerCommandWithTabCompleter("setkills", new SetKillsCommand(this));
        registerCommandWithTabCompleter("cooldown", new CooldownCommand(this));
        // copperTrialEvent is the same object created in onEnable and later registered as a
        // listener, so its command and its events act on one instance.
        registerCommandWithTabCompleter("coppertrial", copperTrialEvent);
        registerCommandWithTabCompleter("altarconfig", new ConfigCommand(this));
        registerCommandWithTabCompleter("pvp", new PvpToggleCommand(this));
        registerCommandWithTabCompleter("tabcolor", new TabColorCommand(this));
        registerCommandWithTabCompleter("givepaleeffect", new GivePaleEffectCommand(this));
        
        // Morph lock commands
        MorphLockCommand morphLockCommand = new MorphLockCommand(this);
        // lock and unlock share one MorphLockCommand instance.
        registerCommand("lock", morphLockCommand);
        registerCommand("unlock", morphLockCommand);
        
        // Trust system commands
        TrustCommand trustCommand = new TrustCommand(this);
        // All three trust commands share one TrustCommand. Tab completion is attached to trust and
        // untrust only, so trustlist uses Bukkit's default completion.
        registerCommand("trust", trustCommand);
        registerCommand("untrust", trustCommand);
        registerCommand("trustlist", trustCommand);
        // This compiles only because TrustCommand is a TabCompleter, so the completer is set
        // unconditionally rather than through the instanceof check.
        getCommand("trust").setTabCompleter(trustCommand);
        getCommand("untrust").setTabCompleter(trustCommand);
        
        // Perma status removal commands
        PermaStatusCommand permaStatusCommand = new PermaStatusCommand(this);
        // These two bypass registerCommand and set the executor and the completer directly on the
        // same PermaStatusCommand. That compiles only because the class is also a TabCompleter.
        String[] permaCommands = {"removepermapale", "removepermahuman"};
        for (String cmd : permaCommands) {
            getCommand(cmd).setExecutor(permaStatusCommand);
            getCommand(cmd).setTabCompleter(permaStatusCommand);
        }
        
        // Blood moon command
        registerCommand("bloodmoon", bloodMoonManager);
        
        // Deathmatch and zone commands
        registerCommandWithTabCompleter("deathmatch", new DeathmatchCommand(deathmatch));
        // The deathmatch, nukezone and banzone commands wrap the system objects built in onEnable
        // rather than the plugin, so they operate on exactly those instances.
        registerCommandWithTabCompleter("nukezone", new NukeZoneCommand(nukeZoneSystem));
        registerCommandWithTabCompleter("banzone", new BanZoneCommand(banZoneSystem));
        
        // Register further altar commands
        registerCommand("knightfallmax", knightfallWeapon);
        registerCommand("eclipseswordaltar", new EclipseSwordAltarCommand(this));
        registerCommand("knightfallaltar", new KnightfallAltarCommand(this));
        registerCommand("strikeraltar", new StrikerAltarCommand(this));
        registerCommand("nukelauncheraltar", new NukeLauncherAltarCommand(this));
        registerCommand("echoaltar", new EchoAltarCommand(this));
        registerCommand("fireslashaltar", new FireSlashAltarCommand(this));
        
        // Register ability and event commands
        registerCommand("bloodkills", new BloodLevelCommand(this));
        registerCommand("controls", new ControlsCommand(this));
        // ability1 and ability2 use two AbilityCommand objects that differ only by the number 1 or
        // 2 passed in.
        registerCommand("ability1", new AbilityCommand(this, 1));
        registerCommand("ability2", new AbilityCommand(this, 2));
        registerCommand("masswhitelist", new MassWhitelistCommand());
        // bingoEvent and hotPotatoEvent are the same instances that are registered as listeners
        // and stopped in onDisable, so the command, the events and shutdown all see one object.
        registerCommand("bingo", bingoEvent);
        registerCommand("hotpotato", hotPotatoEvent);
        
        // GUI commands
        LegendariesGUI legendariesGUI = new LegendariesGUI(this);
        // The same LegendariesGUI instance is the legendaries executor and an event listener, so
        // the command and the events it listens for are handled by one object.
        registerCommand("legendaries", legendariesGUI);
        getServer().getPluginManager().registerEvents(legendariesGUI, this);
    }
    
    /**
     * Sets only the executor. Any tab completer the object has is ignored, so Bukkit's default
     * completion applies.
     */
    private void registerCommand(String name, CommandExecutor executor) {
        getCommand(name).setExecutor(executor);
    }
    
    /**
     * Uses a type pattern: the executor is checked at runtime and also registered as the completer
     * only when it implements TabCompleter. Otherwise this behaves like registerCommand.
     */
    private void registerCommandWithTabCompleter(String name, CommandExecutor executor) {
        getCommand(name).setExecutor(executor);
        if (executor instanceof TabCompleter tabCompleter) {
            getCommand(name).setTabCompleter(tabCompleter);
        }
    }
    
    /**
     * Registers event handlers with the plugin manager, where they stay active until Bukkit
     * unregisters them on disable. Weapons and armor reuse the fields built in initWeapons, altar
     * interact handlers are created fresh, and vampireManager is created here before it is
     * registered.
     */
    private void registerListeners() {
        // Weapon listeners
        getServer().getPluginManager().registerEvents(bloodlustWeapon, this);
        getServer().getPluginManager().registerEvents(boneBladeWeapon, this);
        getServer().getPluginManager().registerEvents(vulcansCrossbowWeapon, this);
        getServer().getPluginManager().registerEvents(hyperionWeapon, this);
        getServer().getPluginManager().registerEvents(wandOfIllusionWeapon, this);
        getServer().getPluginManager().registerEvents(frostScytheWeapon, this);
        getServer().getPluginManager().registerEvents(crazySlotsWeapon, this);
        getServer().getPluginManager().registerEvents(nightpiercerWeapon, this);
        getServer().getPluginManager().registerEvents(windweaverWeapon, this);
        getServer().getPluginManager().registerEvents(witherboneWeapon, this);
        getServer().getPluginManager().registerEvents(shadowBladeWeapon, this);
        getServer().getPluginManager().registerEvents(pureBladeWeapon, this);
        getServer().getPluginManager().registerEvents(earthGauntletWeapon, this);
        getServer().getPluginManager().registerEvents(paladinBattleAxeWeapon, this);
        getServer().getPluginManager().registerEvents(cutlassWeapon, this);
        getServer().getPluginManager().registerEvents(paleCrossbowWeapon, this);
        getServer().getPluginManager().registerEvents(contagionSignalWeapon, this);
        getServer().getPluginManager().registerEvents(eclipseSwordWeapon, this);
        getServer().getPluginManager().registerEvents(knightfallWeapon, this);
        getServer().getPluginManager().registerEvents(strikerWeapon, this);
        getServer().getPluginManager().registerEvents(nukeLauncherWeapon, this);
        getServer().getPluginManager().registerEvents(echoWeapon, this);
        getServer().getPluginManager().registerEvents(fireSlashWeapon, this);
        
        // Armor listeners
        getServer().getPluginManager().registerEvents(copperHelmet, this);
        getServer().getPluginManager().registerEvents(copperChestplate, this);
        getServer().getPluginManager().registerEvents(copperLeggings, this);
        getServer().getPluginManager().registerEvents(copperBoots, this);
        getServer().getPluginManager().registerEvents(copperPickaxe, this);
        getServer().getPluginManager().registerEvents(copperPickaxeII, this);
        
        // Altar interaction listeners
        getServer().getPluginManager().registerEvents(new BloodAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new BoneAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new HyperionAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new NightpiercerAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new VulcanAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new WandAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new FrostScytheAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new VulkanHeadAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new WeaponHandleAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new HyperionShardAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new NightpiercerShardAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new IllusionCoreAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new PaleShardAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new ShadowBladeAltarInteract(this), this);
        // CraftingAltarInteract has no matching command in registerCommands; it is registered only
        // as a listener.
        getServer().getPluginManager().registerEvents(new CraftingAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new PureBladeAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new EarthGauntletAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new PaladinBattleAxeAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new CutlassAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new CrazySlotsAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new CopperHelmetAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new CopperChestplateAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new CopperPickaxeAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new CopperPickaxeUpgradeAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new PaleCrossbowAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new ContagionSignalAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new PlayerTrackerAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new WitherboneAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new WindweaverAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new EclipseSwordAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new KnightfallAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new StrikerAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new NukeLauncherAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new EchoAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new FireSlashAltarInteract(this), this);
        // Like CraftingAltarInteract, WardenHeadAltarInteract has no matching altar command bound
        // in registerCommands.
        getServer().getPluginManager().registerEvents(new WardenHeadAltarInteract(this), this);
        
        // Vampire manager
        vampireManager = new VampireManager(this);
        
        // Trial, vampire and event listeners
        getServer().getPluginManager().registerEvents(copperChestplateTrial, this);
        // These listeners mix long-lived fields (the trial, the tracker item, the vampire manager
        // and the event objects) with fresh instances that nothing else in this class references.
        getServer().getPluginManager().registerEvents(new PlayerDeathLightning(this), this);
        getServer().getPluginManager().registerEvents(playerTrackerItem, this);
        getServer().getPluginManager().registerEvents(new AltarProtection(), this);
        // Registered right after it is created above, so getVampireManager returns null if it is
        // called before registerListeners has reached that point.
        getServer().getPluginManager().registerEvents(vampireManager, this);
        getServer().getPluginManager().registerEvents(bingoEvent, this);
        getServer().getPluginManager().registerEvents(hotPotatoEvent, this);
        getServer().getPluginManager().registerEvents(copperTrialEvent, this);
        getServer().getPluginManager().registerEvents(new OminousVaultListener(this), this);
        getServer().getPluginManager().registerEvents(new PvpProtection(), this);
        getServer().getPluginManager().registerEvents(new AbilityTracker(), this);
        getServer().getPluginManager().registerEvents(new PlayerHeadDrop(this), this);
        getServer().getPluginManager().registerEvents(new WardenHeartDrop(this), this);
        getServer().getPluginManager().registerEvents(new PaleEffectProtection(this), this);
        getServer().getPluginManager().registerEvents(new WeaponStoragePrevention(this), this);
        
        // Dragon egg glowing effect for holders
        if (getConfig().getBoolean("features.dragon-egg-glowing", true)) {
            // Started only when features.dragon-egg-glowing is true or missing. runTaskTimer waits
            // 20 ticks and then repeats every 20 ticks on the main server thread, roughly once a
            // second at the normal 20 ticks per second.
            new BukkitRunnable() {
                @Override
                public void run() {
                    // Each pass rechecks every online player, so the glow follows the egg when it
                    // changes hands.
                    for (Player player : getServer().getOnlinePlayers()) {
                        // Three searches run in turn, and each later one is skipped once an egg is
                        // found: main contents, then armor slots, then the off-hand.
                        boolean hasDragonEgg = false;
                        for (ItemStack item : player.getInventory().getContents()) {
                            // Empty slots come back as null, hence the check before reading the
                            // type.
                            if (item != null && item.getType() == Material.DRAGON_EGG) {
                                hasDragonEgg = true;
                                break;
                            }
                        }
                        if (!hasDragonEgg) {
                            for (ItemStack item : player.getInventory().getArmorContents()) {
                                if (item != null && item.getType() == Material.DRAGON_EGG) {
                                    hasDragonEgg = true;
                                    break;
                                }
                            }
                        }
                        if (!hasDragonEgg) {
                            if (player.getInventory().getItemInOffHand().getType() == Material.DRAGON_EGG) {
                                hasDragonEgg = true;
                            }
                        }
                        if (hasDragonEgg) {
                            // Lasts 40 ticks, twice the 20-tick interval, so each refresh lands
                            // before the previous one runs out and the glow does not flicker.
                            // After the egg leaves the player, the glow fades within about 2
                            // seconds. Amplifier 0 is level I, and the three false flags turn off
                            // ambient mode, particles and the icon.
                            player.addPotionEffect(new PotionEffect(
                                PotionEffectType.GLOWING, 40, 0, false, false, false));
                        }
                    }
                }
            }.runTaskTimer(this, 20L, 20L);
        }
    }
    
    // Getters
    public static TelsaVex getInstance() {
        // Static access point for code that has no plugin reference; valid from the start of
        // onEnable onward.
        return instance;
    }
    
    public Cooldowns getCooldownManager() {
        return cooldownManager;
    }
    
    public AbilityImmunityManager getAbilityImmunityManager() {
        return abilityImmunityManager;
    }
    
    /**
     * Returns the PlayerDataStore field under this getter's name.
     */
    public PlayerDataStore getPlayerDataManager() {
        return playerDataStore;
    }
    
    public BingoEvent getBingoEvent() {
        return bingoEvent;
    }
    
    public HotPotatoEvent getHotPotatoEvent() {
        return hotPotatoEvent;
    }
    
    public CopperTrialEvent getCopperTrialEvent() {
        return copperTrialEvent;
    }
    
    public TrustManager getTrustManager() {
        return trustManager;
    }
    
    public TestWorldManager getTestWorldManager() {
        return testWorldManager;
    }
    
    public void setTestWorldManager(TestWorldManager testWorldManager) {
        // Replaces any earlier manager; passing null makes getTestWorldManager return null again.
        this.testWorldManager = testWorldManager;
    }
    
    // Weapon getters
    /** Every weapon, in the order /legendaries shows them. */
    public List<BaseWeapon> getWeapons() {
        // List.of gives an unmodifiable list and throws NullPointerException on a null element, so
        // calling this before initWeapons fails rather than returning gaps. It holds the 23 weapon
        // fields; armor, pickaxes and copper items are excluded.
        return List.of(bloodlustWeapon, boneBladeWeapon, vulcansCrossbowWeapon, hyperionWeapon, wandOfIllusionWeapon,
                frostScytheWeapon, crazySlotsWeapon, nightpiercerWeapon, windweaverWeapon, witherboneWeapon, shadowBladeWeapon,
                pureBladeWeapon, earthGauntletWeapon, paladinBattleAxeWeapon, cutlassWeapon, paleCrossbowWeapon,
                contagionSignalWeapon, eclipseSwordWeapon, knightfallWeapon, strikerWeapon, nukeLauncherWeapon, echoWeapon,
                fireSlashWeapon);
    }

    public BloodlustWeapon getBloodlustWeapon() {
        return bloodlustWeapon;
    }
    
    public BoneBladeWeapon getBoneBladeWeapon() {
        return boneBladeWeapon;
    }
    
    public VulcansCrossbowWeapon getVulcansCrossbowWeapon() {
        return vulcansCrossbowWeapon;
    }
    
    public HyperionWeapon getHyperionWeapon() {
        return hyperionWeapon;
    }
    
    public WandOfIllusionWeapon getWandOfIllusionWeapon() {
        return wandOfIllusionWeapon;
    }
    
    public FrostScytheWeapon getFrostScytheWeapon() {
        return frostScytheWeapon;
    }
    
    public CrazySlotsWeapon getCrazySlotsWeapon() {
        return crazySlotsWeapon;
    }
    
    public NightpiercerWeapon getNightpiercerWeapon() {
        return nightpiercerWeapon;
    }
    
    public WindweaverWeapon getWindweaverWeapon() {
        return windweaverWeapon;
    }
    
    public WitherboneWeapon getWitherboneWeapon() {
        return witherboneWeapon;
    }
    
    public ShadowBladeWeapon getShadowBladeWeapon() {
        return shadowBladeWeapon;
    }
    
    public PureBladeWeapon getPureBladeWeapon() {
        return pureBladeWeapon;
    }
    
    public EarthGauntletWeapon getEarthGauntletWeapon() {
        return earthGauntletWeapon;
    }
    
    public PaladinBattleAxeWeapon getPaladinBattleAxeWeapon() {
        return paladinBattleAxeWeapon;
    }
    
    public CutlassWeapon getCutlassWeapon() {
        return cutlassWeapon;
    }
    
    public PaleCrossbowWeapon getPaleCrossbowWeapon() {
        return paleCrossbowWeapon;
    }
    
    public ContagionSignalWeapon getContagionSignalWeapon() {
        return contagionSignalWeapon;
    }
    
    // Armor getters
    public CopperHelmet getCopperHelmet() {
        return copperHelmet;
    }
    
    public CopperChestplate getCopperChestplate() {
        return copperChestplate;
    }
    
    public CopperLeggings getCopperLeggings() {
        return copperLeggings;
    }
    
    public CopperBoots getCopperBoots() {
        return copperBoots;
    }
    
    public CopperPickaxe getCopperPickaxe() {
        return copperPickaxe;
    }
    
    public CopperPickaxeII getCopperPickaxeII() {
        return copperPickaxeII;
    }
    
    public WardenHeart getWardenHeart() {
        return wardenHeart;
    }
    
    // Manager getters
    public VampireManager getVampireManager() {
        // Null until registerListeners has created the manager.
        return vampireManager;
    }
    
    public ContagionSignalManager getContagionSignalManager() {
        return contagionSignalManager;
    }
    
    public BloodMoonManager getBloodMoonManager() {
        return bloodMoonManager;
    }
    
    public ToggleStore getCommandControlsManager() {
        return commandControlsManager;
    }
    
    public PlayerTrackerItem getPlayerTrackerItem() {
        return playerTrackerItem;
    }

    public EclipseSwordWeapon getEclipseSwordWeapon() {
        return eclipseSwordWeapon;
    }
    
    public KnightfallWeapon getKnightfallWeapon() {
        return knightfallWeapon;
    }
    
    public StrikerWeapon getStrikerWeapon() {
        return strikerWeapon;
    }
    
    public NukeLauncherWeapon getNukeLauncherWeapon() {
        return nukeLauncherWeapon;
    }
    
    public EchoWeapon getEchoWeapon() {
        return echoWeapon;
    }
    
    public FireSlashWeapon getFireSlashWeapon() {
        return fireSlashWeapon;
    }

    public Deathmatch getDeathmatch() {
        // The same object that DeathmatchCommand wraps, that is registered as a listener in
        // onEnable and that onDisable stops when it is running.
        return deathmatch;
    }

    public NukeZoneSystem getNukeZoneSystem() {
        return nukeZoneSystem;
    }

    public BanZoneSystem getBanZoneSystem() {
        return banZoneSystem;
    }

    public CopperChestplateTrial getCopperChestplateTrial() {
        // The same instance that is bound to the chestplatetrial command and registered as a
        // listener.
        return copperChestplateTrial;
    }
}
