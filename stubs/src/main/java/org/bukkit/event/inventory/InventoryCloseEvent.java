// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends InventoryEvent {

    public InventoryCloseEvent(InventoryView transaction) { super(transaction); }
}
