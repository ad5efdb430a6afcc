// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, WOOL, STAINED_GLASS_PANE, IRON_FENCE, BARRIER,
    NETHER_STAR, PAPER, BUCKET, WATER_BUCKET, WOOD_DOOR, ANVIL, CHEST, COMPASS, DIAMOND, GOLD_INGOT,
    IRON_INGOT, EMERALD, ENDER_PEARL, BED, BOOK, APPLE, DIAMOND_SWORD;

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) { return m; }
        }
        return null;
    }

    public static Material matchMaterial(String name) {
        if (name == null) { return null; }
        String n = name.trim().toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "");
        return getMaterial(n.replaceAll("[\\s-]+", "_"));
    }
}
