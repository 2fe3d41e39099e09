// Stand-in for the Paper server (not the real API): the materials the plug-in and its tests name.
// Order matters: technical blocks (no item) come first, then blocks with an item form (from STONE),
// then items only (from IRON_INGOT). Add new constants to the right section.
package org.bukkit;

import java.util.Locale;
import org.bukkit.block.data.BlockData;

public enum Material {
    // Technical blocks: no item form.
    AIR, CAVE_AIR, VOID_AIR,
    // Blocks with an item form.
    STONE, DIRT, MUD, MUD_BRICKS, MUD_BRICK_SLAB, MUD_BRICK_STAIRS, MUD_BRICK_WALL, COBBLESTONE, OBSIDIAN,
    CRYING_OBSIDIAN, NETHER_WART_BLOCK, NETHER_WART, SOUL_SOIL, MAGMA_BLOCK, CRIMSON_FUNGUS, STRIPPED_CRIMSON_HYPHAE,
    DRAGON_EGG, COPPER_ORE, DEEPSLATE_COPPER_ORE, ANCIENT_DEBRIS, RAW_GOLD_BLOCK, IRON_BLOCK, GOLD_BLOCK,
    DIAMOND_BLOCK, REDSTONE_BLOCK, NETHERITE_BLOCK, AMETHYST_BLOCK, COPPER_BLOCK, WAXED_CUT_COPPER_STAIRS,
    LIGHTNING_ROD, OAK_LOG, WHEAT, DRIED_KELP_BLOCK, OPEN_EYEBLOSSOM, CLOSED_EYEBLOSSOM, RESIN_BLOCK, BLACK_CANDLE,
    PACKED_ICE, BLUE_ICE, SOUL_LANTERN, CHAIN, TNT, PRISMARINE_BRICKS, BONE_BLOCK, COBWEB, SCULK_CATALYST,
    SCULK_SHRIEKER, HEAVY_CORE, STRUCTURE_BLOCK, PLAYER_HEAD, SKELETON_SKULL, WITHER_SKELETON_SKULL, DRAGON_HEAD, CHEST,
    CRAFTING_TABLE,
    // Items only.
    IRON_INGOT, COPPER_INGOT, NETHERITE_INGOT, RAW_COPPER, COAL, DIAMOND, QUARTZ, AMETHYST_SHARD, IRON_NUGGET,
    GOLD_NUGGET, STICK, STRING, FEATHER, GUNPOWDER, MAGMA_CREAM, BLAZE_ROD, BLAZE_POWDER, BREEZE_ROD, GHAST_TEAR,
    ENDER_PEARL, ENDER_EYE, NETHER_STAR, FERMENTED_SPIDER_EYE, RABBIT_FOOT, NAUTILUS_SHELL, HEART_OF_THE_SEA,
    PRISMARINE_SHARD, ECHO_SHARD, DISC_FRAGMENT_5, CLAY_BALL, BONE, DRAGON_BREATH, FIRE_CHARGE, OMINOUS_TRIAL_KEY,
    CLOCK, COMPASS, LAVA_BUCKET, END_CRYSTAL, TOTEM_OF_UNDYING, ARROW, BOW, CROSSBOW, TRIDENT, MACE, STONE_PICKAXE,
    IRON_SWORD, GOLDEN_SWORD, DIAMOND_SWORD, DIAMOND_PICKAXE, NETHERITE_SWORD, NETHERITE_PICKAXE, NETHERITE_AXE,
    NETHERITE_HOE, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, APPLE, ENCHANTED_GOLDEN_APPLE,
    PUFFERFISH;

    public boolean isAir() {
        return this == AIR || this == CAVE_AIR || this == VOID_AIR;
    }

    public boolean isBlock() {
        return ordinal() < IRON_INGOT.ordinal();
    }

    public boolean isItem() {
        return ordinal() >= STONE.ordinal();
    }

    /** Solid for the stand-in's simple world: a block that is not air, a plant or a cobweb. */
    public boolean isSolid() {
        return isBlock() && ordinal() >= STONE.ordinal() && !name().matches("WHEAT|COBWEB|.*_FUNGUS|.*_EYEBLOSSOM");
    }

    /** 1 for tools, weapons, armour and other unstackables, 16 for ender pearls, else 64. */
    public int getMaxStackSize() {
        if (this == ENDER_PEARL) return 16;
        return name().matches(".*_(SWORD|SHOVEL|PICKAXE|AXE|HOE|HELMET|CHESTPLATE|LEGGINGS|BOOTS|BUCKET)|BOW|CROSSBOW|TRIDENT|MACE|TOTEM_OF_UNDYING") ? 1 : 64;
    }

    public BlockData createBlockData() {
        return new BlockData(this);
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Material matchMaterial(String name) {
        return getMaterial(name.trim().replace(' ', '_'));
    }
}
