// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.material;

import org.bukkit.Material;

/**
 * The type has no getter here, unlike Bukkit's MaterialData with getItemType.
 */
public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() { return data; }

    @Override public boolean equals(Object o) {
        return o instanceof MaterialData && ((MaterialData) o).type == type && ((MaterialData) o).data == data;
    }

    @Override public int hashCode() { return (type == null ? 0 : type.hashCode()) * 31 + data; }
}
