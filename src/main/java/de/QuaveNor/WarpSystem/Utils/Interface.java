/*
 * The constructor creates the inventory and registers the menu as a listener at once, so an
 * instance listens from creation until its inventory closes, even if it is never opened. Buttons
 * are kept by slot and drawn into the inventory when added, and onClick finds them again by the
 * clicked slot of the top inventory.
 */
package de.QuaveNor.WarpSystem.Utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * A chest menu that handles its own clicks: a click on a button runs it, and items stay put
 * unless they are editable. It stops listening once it is closed.
 */
public class Interface implements Listener {
	
	private Inventory inventory;
	/**
	 * Maps a slot to its action; a later addButton on the same slot replaces both the action and
	 * the drawn item.
	 */
	private Map<Integer, ItemButton> buttons = new HashMap<>();
	/**
	 * Starts true, so clicks are not cancelled until setEditableItems(false) is called.
	 */
	private boolean editableItems = true;
	
	public Interface(InventoryHolder holder, String title, int size, Plugin plugin) {
		this.inventory = Bukkit.createInventory(holder, size, title);
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	public void setEditableItems(boolean editableItems) {
		this.editableItems = editableItems;
	}
	
	public void setItem(int slot, ItemStack item) {
		inventory.setItem(slot, item);
	}
	
	public void addButton(int slot, ItemButton button) {
		buttons.put(slot, button);
		inventory.setItem(slot, button.getItem());
	}
	
	/**
	 * Fills every empty slot with the given item.
	 */
	public void setBackground(ItemStack item) {
		// Fills only the slots that are empty at call time, so it belongs after items and buttons
		// are placed; items set later overwrite the filler.
		for(int i = 0; i < inventory.getSize(); i++) {
			if(inventory.getItem(i) == null || inventory.getItem(i).getType().equals(Material.AIR)) inventory.setItem(i, item);
		}
	}
	
	public void open(Player p) {
		p.openInventory(inventory);
	}
	
	public Inventory getInventory() {
		return inventory;
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(e.getView().getTopInventory() != inventory) return;
		// Cancels clicks in the player's own inventory too while this menu is on top, which also
		// blocks shift-clicking items into it.
		if(!editableItems) e.setCancelled(true);
		if(e.getClickedInventory() != inventory) return;
		
		// getSlot is the index within the clicked inventory, which here is the menu.
		ItemButton button = buttons.get(e.getSlot());
		if(button == null) return;
		// Plays the button's sound at the clicker's location with volume 3 and pitch 1 before its
		// action runs.
		if(button.clickSound != null) ((Player) e.getWhoClicked()).playSound(e.getWhoClicked().getLocation(), button.clickSound, 3, 1);
		button.onClick(e);
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		// Once unregistered, reopening the same inventory brings no more clicks to its buttons.
		if(e.getInventory() == inventory) HandlerList.unregisterAll(this);
	}
	
	public static abstract class ItemButton {
		private ItemStack item;
		private Sound clickSound = null;
		
		public ItemButton(ItemStack item) {
			this.item = item;
		}
		
		public abstract void onClick(InventoryClickEvent e);
		
		public ItemButton setClickSound(Sound clickSound) {
			this.clickSound = clickSound;
			return this;
		}
		
		public ItemStack getItem() {
			return item;
		}
	}
}
