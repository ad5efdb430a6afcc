// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    String getName();

    String getTitle();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    void clear();

    void clear(int index);

    boolean contains(Material material);

    int first(ItemStack item);

    int firstEmpty();

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    InventoryHolder getHolder();

    InventoryType getType();

    List<HumanEntity> getViewers();
}
