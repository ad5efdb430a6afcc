// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    String getName();

    String getTitle();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    boolean contains(Material material);

    InventoryType getType();
}
