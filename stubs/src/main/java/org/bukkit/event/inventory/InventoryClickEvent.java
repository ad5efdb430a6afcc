// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final Inventory clicked;
    private final int slot;
    private final int rawSlot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, int rawSlot, ClickType click) {
        super(view);
        this.clicked = clicked;
        this.slot = slot;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
    /**
     * Here the clicked inventory is taken as given to the constructor, while Bukkit works it out
     * from the view and the raw slot.
     */
    public Inventory getClickedInventory() { return clicked; }

    /** The item in the clicked slot, null when it is empty. */
    public ItemStack getCurrentItem() { return clicked == null ? null : clicked.getItem(slot); }

    public int getSlot() { return slot; }
    public int getRawSlot() { return rawSlot; }
    public ClickType getClick() { return click; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
