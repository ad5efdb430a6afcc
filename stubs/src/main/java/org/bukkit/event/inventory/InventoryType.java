// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), ANVIL(3), PLAYER(36), CRAFTING(5);

    private final int size;

    InventoryType(int size) { this.size = size; }
    public int getDefaultSize() { return size; }
}
