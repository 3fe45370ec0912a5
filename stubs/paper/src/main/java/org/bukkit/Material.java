// Stand-in for Paper's API: some materials: blocks (with an item) up to BARRIER, then items, then WATER (no item).
package org.bukkit;

public enum Material {
    AIR, STONE, GRANITE, DIORITE, ANDESITE, DEEPSLATE, COBBLESTONE, DIRT, SAND, GRAVEL, OAK_LOG, BIRCH_LOG, OAK_PLANKS,
    GLASS, COAL_ORE, IRON_ORE, GOLD_ORE, OBSIDIAN, TORCH, FURNACE, CHEST, BARREL, LADDER, RAIL, TNT, BOOKSHELF,
    WHITE_WOOL, RED_WOOL, CACTUS, PUMPKIN, MELON, NETHERRACK, SOUL_SAND, GLOWSTONE, END_STONE, ICE, CLAY, BRICKS,
    HAY_BLOCK, ANVIL, BEACON, GRAY_STAINED_GLASS_PANE, POPPY, SPONGE, LANTERN, BELL, JUKEBOX, LEGACY_STONE,
    INFESTED_STONE, COMMAND_BLOCK, CHAIN_COMMAND_BLOCK, BEDROCK, BARRIER,
    DIAMOND, EMERALD, COAL, IRON_INGOT, GOLD_INGOT, COPPER_INGOT, REDSTONE, QUARTZ, STICK, PAPER, BOOK, ARROW, BOW,
    STRING, FEATHER, FLINT, BONE, LEATHER, EGG, APPLE, BREAD, WHEAT, CARROT, POTATO, BEEF, SUGAR, SLIME_BALL,
    ENDER_PEARL, BLAZE_ROD, GUNPOWDER, CLOCK, COMPASS, BUCKET, SHEARS, SADDLE, IRON_SWORD, IRON_AXE, STONE_AXE,
    DIAMOND_AXE, SHIELD, ELYTRA, TRIDENT, NAME_TAG, LEAD, MAP, BOWL, SNOWBALL, COD, SALMON, CHARCOAL, INK_SAC,
    HONEYCOMB, SPIDER_EYE, GLASS_BOTTLE, NETHER_STAR, RABBIT_HIDE, PRISMARINE_SHARD, MUSIC_DISC_CAT, ZOMBIE_SPAWN_EGG,
    DEBUG_STICK, WATER;

    public boolean isLegacy() { return name().startsWith("LEGACY_"); }
    public boolean isItem() { return this != WATER; }
    public boolean isBlock() { return compareTo(DIAMOND) < 0 || this == WATER; }
    public boolean isAir() { return this == AIR; }
    /**
     * Legacy materials get a key here, where Bukkit throws IllegalArgumentException for them.
     */
    public NamespacedKey getKey() { return new NamespacedKey("minecraft", name().toLowerCase()); }
    public String translationKey() { return (isBlock() ? "block" : "item") + ".minecraft." + getKey().getKey(); }

    public static Material getMaterial(String name) {
        try { return valueOf(name); } catch (IllegalArgumentException e) { return null; }
    }
}
