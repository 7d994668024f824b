// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.item;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * A short list of the vanilla items, air first, with their 1.21.1 rarities and stack sizes: enough
 * for each of the mod's XP rules (rarity, mob drops of each score) and each of its tag filters.
 */
public class Items {

    public static final Item AIR                    = register("air", 64, Rarity.COMMON);
    public static final Item COBBLESTONE            = register("cobblestone", 64, Rarity.COMMON);
    public static final Item DIAMOND                = register("diamond", 64, Rarity.COMMON);
    public static final Item EMERALD                = register("emerald", 64, Rarity.COMMON);
    public static final Item LAPIS_LAZULI           = register("lapis_lazuli", 64, Rarity.COMMON);
    public static final Item QUARTZ                 = register("quartz", 64, Rarity.COMMON);
    public static final Item IRON_INGOT             = register("iron_ingot", 64, Rarity.COMMON);
    public static final Item GOLD_INGOT             = register("gold_ingot", 64, Rarity.COMMON);
    public static final Item COPPER_INGOT           = register("copper_ingot", 64, Rarity.COMMON);
    public static final Item NETHERITE_INGOT        = register("netherite_ingot", 64, Rarity.COMMON);
    public static final Item IRON_ORE               = register("iron_ore", 64, Rarity.COMMON);
    public static final Item DIAMOND_ORE            = register("diamond_ore", 64, Rarity.COMMON);
    public static final Item ANCIENT_DEBRIS         = register("ancient_debris", 64, Rarity.COMMON);
    public static final Item OAK_LOG                = register("oak_log", 64, Rarity.COMMON);
    public static final Item BIRCH_LOG              = register("birch_log", 64, Rarity.COMMON);
    public static final Item ARROW                  = register("arrow", 64, Rarity.COMMON);
    public static final Item SPECTRAL_ARROW         = register("spectral_arrow", 64, Rarity.COMMON);
    public static final Item ROTTEN_FLESH           = register("rotten_flesh", 64, Rarity.COMMON);
    public static final Item BONE                   = register("bone", 64, Rarity.COMMON);
    public static final Item STRING                 = register("string", 64, Rarity.COMMON);
    public static final Item GUNPOWDER              = register("gunpowder", 64, Rarity.COMMON);
    public static final Item ENDER_PEARL            = register("ender_pearl", 16, Rarity.COMMON);
    public static final Item BLAZE_ROD              = register("blaze_rod", 64, Rarity.COMMON);
    public static final Item GHAST_TEAR             = register("ghast_tear", 64, Rarity.COMMON);
    public static final Item EXPERIENCE_BOTTLE      = register("experience_bottle", 64, Rarity.UNCOMMON);
    public static final Item HEART_OF_THE_SEA       = register("heart_of_the_sea", 64, Rarity.UNCOMMON);
    public static final Item TOTEM_OF_UNDYING       = register("totem_of_undying", 1, Rarity.UNCOMMON);
    public static final Item NETHER_STAR            = register("nether_star", 64, Rarity.UNCOMMON);
    public static final Item ELYTRA                 = register("elytra", 1, Rarity.UNCOMMON);
    public static final Item GOLDEN_APPLE           = register("golden_apple", 64, Rarity.RARE);
    public static final Item BEACON                 = register("beacon", 64, Rarity.RARE);
    public static final Item END_CRYSTAL            = register("end_crystal", 64, Rarity.RARE);
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", 64, Rarity.EPIC);
    public static final Item TRIDENT                = register("trident", 1, Rarity.EPIC);
    public static final Item DRAGON_EGG             = register("dragon_egg", 64, Rarity.EPIC);

    static {
        // Each tag holds only the items listed here, far fewer than the game's common tags; the
        // game's ores tag, for one, also holds coal and gold ores.
        tag("c:gems", DIAMOND, EMERALD, LAPIS_LAZULI, QUARTZ);
        tag("c:ingots", IRON_INGOT, GOLD_INGOT, COPPER_INGOT, NETHERITE_INGOT);
        tag("c:ores", IRON_ORE, DIAMOND_ORE, ANCIENT_DEBRIS);
        tag("c:logs", OAK_LOG, BIRCH_LOG);
        // The game's arrows tag also holds tipped arrows, which this stub leaves out.
        tag("minecraft:arrows", ARROW, SPECTRAL_ARROW);
    }

    private static Item register(String name, int maxStackSize, Rarity rarity) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name),
                new Item(new Item.Properties().stacksTo(maxStackSize).rarity(rarity)));
    }

    private static void tag(String id, Item... items) {
        ((MappedRegistry<Item>) BuiltInRegistries.ITEM).bindTag(TagKey.create(Registries.ITEM, ResourceLocation.tryParse(id)), items);
    }
}
