// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.inventory;

public interface InventoryHolder { }
