// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public interface HumanEntity extends Entity, CommandSender {
    PlayerInventory getInventory();

    void closeInventory();

    InventoryView openInventory(Inventory inventory);
}
