// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit;

import java.util.Locale;

public enum Material {
    /**
     * Only these sixteen materials exist here; Bukkit's enum lists many more.
     */
    AIR, STONE, DIRT, WOOL, STAINED_GLASS_PANE, IRON_FENCE, BARRIER, NETHER_STAR, PAPER, BUCKET,
    WATER_BUCKET, WOOD_DOOR, DIAMOND, GOLD_INGOT, EMERALD, BOOK;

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
