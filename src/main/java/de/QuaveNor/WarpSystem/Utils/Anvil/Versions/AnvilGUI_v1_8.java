/*
 * open registers the anvil as a listener once, builds a fresh anvil inventory from the slot map
 * and shows it to the player, and the two listener methods then react only to that inventory. A
 * click goes to the click handler if one was given; otherwise it goes out as an event whose flags
 * decide closing and unregistering. Closing that inventory unregisters the listeners and then
 * tells the close handler. Items must be set before open, since they are copied into the inventory
 * only there.
 */
package de.QuaveNor.WarpSystem.Utils.Anvil.Versions;

import de.QuaveNor.WarpSystem.WarpSystem;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An anvil used as a text input: the typed text is the display name of the OUTPUT item. Without
 * handlers its clicks reach listeners as the Bukkit event AnvilClickEvent. A click on an empty
 * slot does nothing, and only a click on OUTPUT may close or destroy it.
 */
public class AnvilGUI_v1_8 implements Listener {
	
	private Player player;
	private String name;
	private AnvilClickEventHandler handler;
	private AnvilCloseEventHandler closeHandler;
	/**
	 * Items keyed by anvil slot: a second setSlot on the same slot replaces the first, and a null
	 * item leaves that slot empty when opened.
	 */
	private Map<AnvilSlot, ItemStack> items = new HashMap<>();
	/**
	 * The inventory made by the latest open; the listeners compare by identity, so only that
	 * inventory's clicks and close are handled.
	 */
	private Inventory inv;
	/**
	 * Keeps repeated open calls from registering the listener twice; destroy resets it, so a later
	 * open registers again.
	 */
	private boolean registered = false;
	
	public AnvilGUI_v1_8(Player player, String name) {
		this(player, name, null, null);
	}
	
	public AnvilGUI_v1_8(Player player, String name, AnvilClickEventHandler handler, AnvilCloseEventHandler closeHandler) {
		this.player = player;
		this.name = name;
		this.handler = handler;
		this.closeHandler = closeHandler;
	}
	
	public AnvilGUI_v1_8 setSlot(AnvilSlot slot, ItemStack item) {
		items.put(slot, item);
		return this;
	}
	
	public void open() {
		if(!registered) {
			Bukkit.getPluginManager().registerEvents(this, WarpSystem.getInstance());
			registered = true;
		}
		// A null holder means the inventory belongs to no block or entity; name becomes its title.
		inv = Bukkit.createInventory(null, InventoryType.ANVIL, name);
		for(Map.Entry<AnvilSlot, ItemStack> e : items.entrySet()) inv.setItem(e.getKey().getSlot(), e.getValue());
		player.openInventory(inv);
	}
	
	/**
	 * Closes whatever inventory the player has open, not only an anvil.
	 */
	public static void forceClose(Player p) {
		p.closeInventory();
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the map itself, so changes made through it show up at the next open.
	 */
	public Map<AnvilSlot, ItemStack> getItems() {
		return items;
	}
	
	/**
	 * Stops both listeners without closing the inventory if it is still open.
	 */
	private void destroy() {
		HandlerList.unregisterAll(this);
		registered = false;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Clicks in the player's own inventory are cancelled too while the anvil is on top, since
		// only the top inventory is compared; the next check then keeps them from acting.
		if(e.getView().getTopInventory() != inv) return;
		e.setCancelled(true);
		if(e.getClickedInventory() != inv) return;
		
		// Raw slots 0 to 2 are the anvil's own, and bySlot gives null for any other raw slot.
		AnvilSlot slot = AnvilSlot.bySlot(e.getRawSlot());
		ItemStack item = e.getCurrentItem();
		if(slot == null || item == null || item.getType().equals(Material.AIR)) return;
		
		AnvilClickEvent event = new AnvilClickEvent(player, slot, item, this);
		// A handler closes the anvil itself; listeners of the event ask for it through its flags.
		if(handler != null) {
			handler.onAnvilClick(event);
			return;
		}
		Bukkit.getPluginManager().callEvent(event);
		
		// Only an OUTPUT click acts on the flags; a click on an input slot leaves the anvil open
		// and listening whatever a listener set.
		if(!slot.equals(AnvilSlot.OUTPUT)) return;
		// Closing fires the close event, which onInventoryClose answers by unregistering and
		// calling the close handler, so the anvil stops listening after a close even when
		// willDestroy was cleared.
		if(event.getWillClose()) player.closeInventory();
		if(event.getWillDestroy()) destroy();
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		if(e.getInventory() != inv) return;
		destroy();
		if(closeHandler != null) closeHandler.onAnvilClose(new AnvilCloseEvent(player, this));
	}
	
	public enum AnvilSlot {
		INPUT_LEFT(0),
		INPUT_RIGHT(1),
		OUTPUT(2);
		
		private int slot;
		
		AnvilSlot(int slot) {
			this.slot = slot;
		}
		
		public int getSlot() {
			return slot;
		}
		
		/**
		 * Linear search over the three constants: 2 gives OUTPUT, and 3 gives null.
		 */
		public static AnvilSlot bySlot(int slot) {
			for(AnvilSlot anvilSlot : values()) {
				if(anvilSlot.getSlot() == slot) return anvilSlot;
			}
			return null;
		}
	}
	
	public interface AnvilClickEventHandler {
		void onAnvilClick(AnvilClickEvent event);
	}
	
	public interface AnvilCloseEventHandler {
		void onAnvilClose(AnvilCloseEvent event);
	}
	
	/**
	 * Close and destroy start as true; a listener clears them to keep the anvil open.
	 */
	public static class AnvilClickEvent extends Event implements Cancellable {
		/**
		 * Bukkit finds this list through getHandlerList; one list is shared by every
		 * AnvilClickEvent.
		 */
		private static HandlerList handlers = new HandlerList();
		
		private Player player;
		private AnvilSlot slot;
		private ItemStack item;
		private AnvilGUI_v1_8 anvil;
		private boolean close = true;
		private boolean destroy = true;
		private boolean cancelled = false;
		
		public AnvilClickEvent(Player player, AnvilSlot slot, ItemStack item, AnvilGUI_v1_8 anvil) {
			this.player = player;
			this.slot = slot;
			this.item = item;
			this.anvil = anvil;
		}
		
		public Player getPlayer() {
			return player;
		}
		
		public AnvilSlot getSlot() {
			return slot;
		}
		
		public ItemStack getItem() {
			return item;
		}
		
		public AnvilGUI_v1_8 getAnvil() {
			return anvil;
		}
		
		public boolean getWillClose() {
			return close;
		}
		
		public void setWillClose(boolean close) {
			this.close = close;
		}
		
		public boolean getWillDestroy() {
			return destroy;
		}
		
		public void setWillDestroy(boolean destroy) {
			this.destroy = destroy;
		}
		
		@Override
		public boolean isCancelled() {
			return cancelled;
		}
		
		@Override
		public void setCancelled(boolean cancelled) {
			this.cancelled = cancelled;
		}
		
		@Override
		public HandlerList getHandlers() {
			return handlers;
		}
		
		public static HandlerList getHandlerList() {
			return handlers;
		}
	}
	
	/**
	 * Not a Bukkit event: it is handed only to the close handler given to the constructor.
	 */
	public static class AnvilCloseEvent {
		private Player player;
		private AnvilGUI_v1_8 anvil;
		
		public AnvilCloseEvent(Player player, AnvilGUI_v1_8 anvil) {
			this.player = player;
			this.anvil = anvil;
		}
		
		public Player getPlayer() {
			return player;
		}
		
		public AnvilGUI_v1_8 getAnvil() {
			return anvil;
		}
	}
}
