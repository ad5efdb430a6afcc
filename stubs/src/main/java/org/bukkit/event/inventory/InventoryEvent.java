// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.event.inventory;

import org.bukkit.event.*;
import org.bukkit.inventory.*;

/**
 * Subclasses share this one handler list, unlike Bukkit, where each event class keeps its own.
 */
public class InventoryEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    protected InventoryView transaction;

    public InventoryEvent(InventoryView transaction) { this.transaction = transaction; }
    public Inventory getInventory() { return transaction.getTopInventory(); }
    public InventoryView getView() { return transaction; }
    @Override public HandlerList getHandlers() { return HANDLERS; }
}
