/*
 * Handles inventory clicks for the warp menus and the anvil name dialogs. Main-menu clicks
 * teleport to a warp or open a category. Setup-menu clicks open an anvil naming dialog or a delete
 * preview. Clicks in a 9-slot preview create, delete or cancel. No state is kept in fields; each
 * step encodes the target slot, and sometimes a category name, into an inventory or anvil title,
 * and the next handler parses it back out. Every handler reads and changes the warpManager of the
 * WarpSystem singleton, and the preview handler fires a custom event after each confirmed or
 * cancelled action.
 */
package de.QuaveNor.Warps;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Managers.LanguageManager.Message;
import de.QuaveNor.WarpSystem.TeleportManager;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_8;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_8.AnvilClickEvent;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_8.AnvilSlot;
import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.Category;
import de.QuaveNor.WarpSystem.Warps.Warp;
import de.QuaveNor.WarpSystem.Warps.WarpManager;
import de.QuaveNor.WarpSystem.Warps.WarpManager.InterfaceType;
import de.QuaveNor.WarpSystem.Warps.Events.CategoryCancelCreateEvent;
import de.QuaveNor.WarpSystem.Warps.Events.CategoryCancelDeleteEvent;
import de.QuaveNor.WarpSystem.Warps.Events.CategoryCreateEvent;
import de.QuaveNor.WarpSystem.Warps.Events.CategoryDeleteEvent;
import de.QuaveNor.WarpSystem.Warps.Events.WarpCancelCreateEvent;
import de.QuaveNor.WarpSystem.Warps.Events.WarpCancelDeleteEvent;
import de.QuaveNor.WarpSystem.Warps.Events.WarpCreateEvent;
import de.QuaveNor.WarpSystem.Warps.Events.WarpDeleteEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit calls every handler here for every click, so each one filters on the top inventory's
 * title before doing anything.
 */
public class WarpListener implements Listener {
	
	//Listener für alle InventoryClicks im Hauptteleportmenü
	@EventHandler
	public void onMainInvClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory top = e.getView().getTopInventory();
		Inventory clicked = e.getClickedInventory();
		ItemStack item = e.getCurrentItem();
		int slot = e.getSlot();
		ClickType type = e.getClick();
		if(top == null) return;
		if(clicked == null) return;
		// Only menus whose title starts with invName are handled; any other inventory passes
		// through untouched.
		if(!top.getName().startsWith(WarpManager.invName)) return;
		if(item == null) return;
		if(item.getType().equals(Material.AIR)) return;
		
		// The click is cancelled before the remaining checks, so no non-air item in this menu can
		// be taken, including filler and corner items.
		e.setCancelled(true);
		
		if(!item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) return;
		// Items whose display name is exactly "§0" act as filler and do nothing.
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§0")) return;
		
		// The four slot indices 0, 8, 36 and 44 never trigger an action, whatever item is shown
		// there.
		if(slot == 0) return;
		if(slot == 8) return;
		if(slot == 36) return;
		if(slot == 44) return;
		
		// A top inventory of 9 slots or fewer stops here, with the click already cancelled.
		if(top.getSize() <= 9) return;
		
		// Only a plain left click acts; shift, right and other click types are cancelled and
		// otherwise ignored.
		if(type.equals(ClickType.LEFT)) {
			p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
			
			// A category slot opens the category only from a non-category view; inside a category
			// inventory the same slot index is treated as a warp.
			if(WarpSystem.getInstance().warpManager.isCategory(slot) && !WarpSystem.getInstance().warpManager.isCategoryInventory(top)) {
				// The category name is the display name with "§b§n" removed, e.g. "§b§nNether"
				// gives "Nether".
				Category c = WarpSystem.getInstance().warpManager.getCategory(item.getItemMeta().getDisplayName().replace("§b§n", ""));
				if(c == null) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
					return;
				}
				
				WarpSystem.getInstance().warpManager.openCategory(p, c, false);
			} else {
				// The warp name is the display name with every "§b" removed.
				Warp w = WarpSystem.getInstance().warpManager.getWarp(item.getItemMeta().getDisplayName().replace("§b", ""));
				if(w == null) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
					return;
				}
				
				TeleportManager.teleport(p, w);
				p.closeInventory();
			}
		}
		return;
	}
	
	//Listener für alle InventoryClicks im Setupmenü
	@EventHandler
	public void onSetupInvClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory top = e.getView().getTopInventory();
		Inventory clicked = e.getClickedInventory();
		ItemStack item = e.getCurrentItem();
		int slot = e.getSlot();
		ClickType type = e.getClick();
		if(top == null) return;
		if(clicked == null) return;
		// Only inventories whose title starts with invSetupName are handled by this method.
		if(!top.getName().startsWith(WarpManager.invSetupName)) return;
		if(item == null) return;
		if(item.getType().equals(Material.AIR)) return;
		
		e.setCancelled(true);
		
		if(!item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) return;
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§0")) return;
		
		// Unlike the main menu, clicks in the player's own inventory stop here, after being
		// cancelled.
		if(!clicked.equals(top)) return;
		
		if(slot == 0) return;
		if(slot == 8) return;
		if(slot == 36) return;
		if(slot == 44) return;
		
		if(top.getSize() <= 9) return;
		
		if(type.equals(ClickType.LEFT)) {
			// Left and shift-left do nothing inside a category setup inventory, or on a slot whose
			// name matches an existing warp. This leaves them acting only on categories and unused
			// slots.
			if(WarpSystem.getInstance().warpManager.isCategorySetupInventory(top)) return; if(WarpSystem.getInstance().warpManager.warpExists(item.getItemMeta().getDisplayName().replace("§b", ""))) return;
			
			p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
			p.closeInventory();
			
			// A category slot opens that category in setup mode (true). Any other slot starts
			// naming a new category for this slot.
			if(WarpSystem.getInstance().warpManager.isCategory(slot)) {
				Category c = WarpSystem.getInstance().warpManager.getCategory(item.getItemMeta().getDisplayName().replace("§b§n", ""));
				WarpSystem.getInstance().warpManager.openCategory(p, c, true);
			} else {
				// The player must hold a non-air item; otherwise they only get the neededItem
				// message, after the menu has closed.
				if(p.getInventory().getItemInHand() == null) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.neededItem));
					return;
				}
				if(p.getInventory().getItemInHand().getType().equals(Material.AIR)) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.neededItem));
					return;
				}
				
				// The title carries the slot to onAnvilClick, e.g. slot 20 gives "CategorySetup
				// [20]". It has no "-", which is what onAnvilClick checks to tell it apart.
				AnvilGUI_v1_8 gui = new AnvilGUI_v1_8(p, "CategorySetup [" + slot + "]");
				gui.setSlot(AnvilSlot.INPUT_LEFT, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Name..."));
				gui.open();
			}
			
			return;
		}
		
		// Shift-left on a category opens a delete preview for it, passing the category's name and
		// slot.
		if(type.equals(ClickType.SHIFT_LEFT)) {
			if(WarpSystem.getInstance().warpManager.isCategorySetupInventory(top)) return; if(WarpSystem.getInstance().warpManager.warpExists(item.getItemMeta().getDisplayName().replace("§b", ""))) return;
			
			p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
			
			Category c = WarpSystem.getInstance().warpManager.getCategory(item.getItemMeta().getDisplayName().replace("§b§n", ""));
			if(c == null) {
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
				return;
			}
			
			WarpSystem.getInstance().warpManager.openInterface(p, InterfaceType.Preview_Category_Delete, c.getName(), c.getSlot());
			p.closeInventory();
			return;
		}
		
		if(type.equals(ClickType.RIGHT)) {
			// Returns when the slot is a category slot or the title is not exactly invSetupName,
			// unless the top inventory is a category setup inventory. So right-click proceeds
			// inside any category setup inventory, or on a non-category slot of the plain setup
			// menu.
			if(WarpSystem.getInstance().warpManager.isCategory(slot) || !top.getName().equalsIgnoreCase(WarpManager.invSetupName)) if(!WarpSystem.getInstance().warpManager.isCategorySetupInventory(top)) return;
			
			p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
			p.closeInventory();
			
			if(p.getInventory().getItemInHand() == null) {
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.neededItem));
				return;
			}
			if(p.getInventory().getItemInHand().getType().equals(Material.AIR)) {
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.neededItem));
				return;
			}
			
			AnvilGUI_v1_8 gui;
			
			// Inside a category, the title also carries the category name, e.g. "CategoryWarpSetup
			// [12] - Nether"; onAnvilClick splits it apart again.
			if(WarpSystem.getInstance().warpManager.isCategorySetupInventory(top)) {
				Category c = WarpSystem.getInstance().warpManager.getCategoryOfSetupInventory(top);
				gui = new AnvilGUI_v1_8(p, "CategoryWarpSetup [" + slot + "] - " + c.getName());
			} else {
				gui = new AnvilGUI_v1_8(p, "WarpSetup [" + slot + "]");
			}
			gui.setSlot(AnvilSlot.INPUT_LEFT, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Name..."));
			// The anvil is opened in a scheduled task rather than directly, so it opens on a later
			// tick after this click event has been handled.
			Bukkit.getScheduler().runTask(WarpSystem.getInstance(), new Runnable() {
				
				@Override
				public void run() {
					gui.open();
				}
			});
			
			return;
		}
		
		// Shift-right uses the same guard as right-click and opens a delete preview for the warp
		// whose name is on the clicked item.
		if(type.equals(ClickType.SHIFT_RIGHT)) {
			if(WarpSystem.getInstance().warpManager.isCategory(slot) || !top.getName().equalsIgnoreCase(WarpManager.invSetupName)) if(!WarpSystem.getInstance().warpManager.isCategorySetupInventory(top)) return;
			
			p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
			
			Warp w = WarpSystem.getInstance().warpManager.getWarp(item.getItemMeta().getDisplayName().replace("§b", ""));
			if(w == null) {
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
				return;
			}
			
			// In a category setup inventory the preview also receives the warp's category, using
			// the CategoryWarp variant of the interface.
			if(WarpSystem.getInstance().warpManager.isCategorySetupInventory(top)) {
				WarpSystem.getInstance().warpManager.openInterface(p, InterfaceType.Preview_CategoryWarp_Delete, w.getName(), w.getSlot(), w.getCategory());
			} else {
				WarpSystem.getInstance().warpManager.openInterface(p, InterfaceType.Preview_Warp_Delete, w.getName(), w.getSlot());
			}
			return;
		}
		return;
	}
	
	//Listener für alle InventoryClicks im Previewmenü
	@EventHandler
	public void onPreviewInvClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory top = e.getView().getTopInventory();
		Inventory clicked = e.getClickedInventory();
		ItemStack item = e.getCurrentItem();
		
		if(top == null) return;
		if(clicked == null) return;
		// Any title containing "Warp" or "Category" passes this filter, so the exact 9-slot size
		// check below narrows it to previews.
		if(!top.getName().contains("Warp") && !top.getName().contains("Category")) return;
		if(item == null) return;
		if(item.getType().equals(Material.AIR)) return;

		e.setCancelled(true);

		if(!item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) return;
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§0")) return;

		// A preview has the warp or category item at slot 4, the confirm button at 3 and the
		// cancel button at 5.
		if(top.getSize() != 9) return;
		
		ItemStack warpItem = top.getItem(4);
		int invSlot = e.getSlot();
		PreviewType type = null;
		
		// "Warp-Category" contains both words, so the third check overrides the first two. A title
		// containing only "Warp" is Warp, and one containing "Category" but not "Warp-Category" is
		// Category.
		if(top.getName().contains("Warp") && !top.getName().contains("Category")) {
			type = PreviewType.Warp;
		}
		if(top.getName().contains("Category") && !top.getName().contains("Warp-Category")) {
			type = PreviewType.Category;
		}
		if(top.getName().contains("Warp-Category")) {
			type = PreviewType.WarpCategory;
		}
		
		int slot = 0;
		
		if(type.equals(PreviewType.Warp)) {
			// The slot comes from the title, e.g. "§cWarp - Preview [12]" gives 12. For
			// Warp-Category titles, the split keeps only the text before the first "]", so text
			// after the bracket is ignored.
			slot = Integer.parseInt(top.getName().replace("§cWarp - Preview [", "").replace("]", ""));
		} else if(type.equals(PreviewType.Category)) {
			slot = Integer.parseInt(top.getName().replace("§cCategory - Preview [", "").replace("]", ""));
		} else if(type.equals(PreviewType.WarpCategory)) {
			slot = Integer.parseInt(top.getName().replace("§cWarp-Category - Preview [", "").split("]")[0]);
		}
		
		// The confirm button's name tells set from delete. Cancel looks at slot 3's name to learn
		// which action it is cancelling.
		if(type.equals(PreviewType.Warp) || type.equals(PreviewType.WarpCategory)) {
			if(invSlot == 3 && item.getItemMeta().getDisplayName().equals(LanguageManager.getString(Message.Preview_Set))) {
				Warp w;
				
				if(type.equals(PreviewType.Warp)) {
					// The old warp at this slot is removed first. The new warp is then saved at
					// the player's current location, with the previewed item as its icon.
					WarpSystem.getInstance().warpManager.removeOldWarp(slot, null);
					w = WarpSystem.getInstance().warpManager.addWarp(warpItem.getItemMeta().getDisplayName().replace("§b", ""), null, p.getLocation(), warpItem, slot);
				} else {
					// Category-warp items are named like "§bMine§7@Nether": the warp name is the
					// text before "§7@" ("Mine"). An existing warp keeps its own category;
					// otherwise the category comes from the text after "@" ("Nether").
					w = WarpSystem.getInstance().warpManager.getWarp(warpItem.getItemMeta().getDisplayName().replace("§b", "").split("§7@")[0]);
					if(w != null) {
						WarpSystem.getInstance().warpManager.removeOldWarp(slot, w.getCategory());
						w = WarpSystem.getInstance().warpManager.addWarp(warpItem.getItemMeta().getDisplayName().replace("§b", "").split("§7@")[0], w.getCategory(), p.getLocation(), warpItem, slot);
					} else {
						w = WarpSystem.getInstance().warpManager.addWarp(warpItem.getItemMeta().getDisplayName().replace("§b", "").split("§7@")[0], WarpSystem.getInstance().warpManager.getCategory(warpItem.getItemMeta().getDisplayName().split("@")[1]), p.getLocation(), warpItem, slot);
					}
				}
				
				p.closeInventory();
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Warp_Set).replace("%WarpName%", warpItem.getItemMeta().getDisplayName().replace("§b", "")));
				Bukkit.getPluginManager().callEvent(new WarpCreateEvent(p, w));
				p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
				return;
			}
			if(invSlot == 3 && item.getItemMeta().getDisplayName().equals(LanguageManager.getString(Message.Preview_Delete))) {
				// The warp returned by remove is what the WarpDeleteEvent carries.
				Warp w = WarpSystem.getInstance().warpManager.remove(WarpSystem.getInstance().warpManager.getWarp(warpItem.getItemMeta().getDisplayName().replace("§b", "").split("§7@")[0]));
				
				p.closeInventory();
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Warp_Deleted).replace("%WarpName%", warpItem.getItemMeta().getDisplayName().replace("§b", "").split("§7@")[0]));
				Bukkit.getPluginManager().callEvent(new WarpDeleteEvent(p, w));
				p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
				return;
			}
			// Cancelling changes no data; it only closes the menu, sends a message and fires the
			// cancel event with the warp looked up by name.
			if(invSlot == 5 && top.getItem(3).getItemMeta().getDisplayName().equals(LanguageManager.getString(Message.Preview_Set))) {
				p.closeInventory();
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Warp_Set_Cancel).replace("%WarpName%", warpItem.getItemMeta().getDisplayName().replace("§b", "").split("§7@")[0]));
				Bukkit.getPluginManager().callEvent(new WarpCancelCreateEvent(p, WarpSystem.getInstance().warpManager.getWarp(warpItem.getItemMeta().getDisplayName().replace("§b", "").split("§7@")[0])));
				p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
				return;
			}
			if(invSlot == 5 && top.getItem(3).getItemMeta().getDisplayName().equals(LanguageManager.getString(Message.Preview_Delete))) {
				p.closeInventory();
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Warp_Delete_Cancel).replace("%WarpName%", warpItem.getItemMeta().getDisplayName().replace("§b", "").split("§7@")[0]));
				Bukkit.getPluginManager().callEvent(new WarpCancelDeleteEvent(p, WarpSystem.getInstance().warpManager.getWarp(warpItem.getItemMeta().getDisplayName().replace("§b", "").split("§7@")[0])));
				p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
				return;
			}
		} else {
			if(invSlot == 3 && item.getItemMeta().getDisplayName().equals(LanguageManager.getString(Message.Preview_Set))) {
				// Any category already at this slot is replaced. The new one is built from the
				// item name without "§b", the slot from the title, and the item as its icon.
				WarpSystem.getInstance().warpManager.removeOldCategory(slot);
				Category c = WarpSystem.getInstance().warpManager.addCategory(new Category(warpItem.getItemMeta().getDisplayName().replace("§b", ""), slot, warpItem));
				
				p.closeInventory();
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Category_Set).replace("%CategoryName%", warpItem.getItemMeta().getDisplayName().replace("§b", "")));
				Bukkit.getPluginManager().callEvent(new CategoryCreateEvent(p, c));
				p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
				return;
			}
			if(invSlot == 3 && item.getItemMeta().getDisplayName().equals(LanguageManager.getString(Message.Preview_Delete))) {
				// Deletion is done by slot, not by name; the returned category goes into the
				// CategoryDeleteEvent.
				Category c = WarpSystem.getInstance().warpManager.removeOldCategory(slot);
				
				p.closeInventory();
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Category_Deleted).replace("%CategoryName%", warpItem.getItemMeta().getDisplayName().replace("§b", "")));
				Bukkit.getPluginManager().callEvent(new CategoryDeleteEvent(p, c));
				p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
				return;
			}
			if(invSlot == 5 && top.getItem(3).getItemMeta().getDisplayName().equals(LanguageManager.getString(Message.Preview_Set))) {
				p.closeInventory();
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Category_Set_Cancel).replace("%CategoryName%", warpItem.getItemMeta().getDisplayName().replace("§b", "")));
				// Cancel events for categories carry a newly built Category that is never added to
				// the warpManager.
				Bukkit.getPluginManager().callEvent(new CategoryCancelCreateEvent(p, new Category(warpItem.getItemMeta().getDisplayName().replace("§b", ""), slot, warpItem)));
				p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
				return;
			}
			if(invSlot == 5 && top.getItem(3).getItemMeta().getDisplayName().equals(LanguageManager.getString(Message.Preview_Delete))) {
				p.closeInventory();
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Category_Delete_Cancel).replace("%CategoryName%", warpItem.getItemMeta().getDisplayName().replace("§b", "")));
				Bukkit.getPluginManager().callEvent(new CategoryCancelDeleteEvent(p, new Category(warpItem.getItemMeta().getDisplayName().replace("§b", ""), slot, warpItem)));
				p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
				return;
			}
		}

		return;
	}
	
	/**
	 * Preview kind derived from the title in onPreviewInvClick.
	 */
	public static enum PreviewType {
		Warp, Category, WarpCategory;
	}
	
	//Listener für alle AnvilEvents in Setup-Inventories
	@EventHandler
	public void onAnvilClick(AnvilClickEvent e) {
		Player p = e.getPlayer();
		AnvilGUI_v1_8 gui = e.getAnvil();
		AnvilSlot slot = e.getSlot();
		
		if(gui == null) return;
		// Only anvils whose title contains "Setup" are handled, i.e. those opened from the setup
		// menu.
		if(!gui.getName().contains("Setup")) return;
		// By default the anvil stays open and the click is cancelled. Only an accepted name
		// switches all three back before the preview opens.
		e.setWillClose(false);
		e.setWillDestroy(false);
		e.setCancelled(true);
		if(slot == null) return;
		if(slot.equals(AnvilSlot.OUTPUT)) {
			p.playSound(p.getLocation(), Sound.CLICK, 3, 1);
			// The typed name is read from the output item's display name; a missing name only
			// sends neededName and keeps the anvil open.
			String name = e.getItem().getItemMeta().getDisplayName();
			if(name == null) {
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.neededName));
				return;
			}
			if(gui.getName().startsWith("WarpSetup")) {
				// "WarpSetup [12]" gives slot 12 for a warp outside any category (null).
				int s = Integer.parseInt(gui.getName().replace("WarpSetup [", "").replace("]", ""));
				Warp w = WarpSystem.getInstance().warpManager.getOldWarp(s, null);
				// Renaming to the name of the warp already at this slot (case-insensitive) goes
				// straight to the preview, without the isWarpAvailable check.
				if(w != null && w.getName().equalsIgnoreCase(name)) {
					e.setWillClose(true);
					e.setWillDestroy(true);
					e.setCancelled(false);
					
					WarpSystem.getInstance().warpManager.openInterface(p, InterfaceType.Preview_Warp_Set, name, s);
					return;
				}
				
				// A name that isWarpAvailable rejects leaves the anvil open with the
				// notAvailableName message.
				if(!WarpSystem.getInstance().warpManager.isWarpAvailable(name)) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.notAvailableName));
					return;
				}
				
				e.setWillClose(true);
				e.setWillDestroy(true);
				e.setCancelled(false);
				
				WarpSystem.getInstance().warpManager.openInterface(p, InterfaceType.Preview_Warp_Set, name, s);
			}
			// Titles from the category-naming dialog have no "-", unlike warp-in-category titles.
			if(gui.getName().startsWith("CategorySetup") && !gui.getName().contains("-")) {
				int s = Integer.parseInt(gui.getName().replace("CategorySetup [", "").replace("]", ""));
				// As with warps, keeping the name of the category already at this slot skips the
				// isCategoryAvailable check.
				Category c = WarpSystem.getInstance().warpManager.getOldCategory(s);
				if(c != null && c.getName().equalsIgnoreCase(name)) {
					e.setWillClose(true);
					e.setWillDestroy(true);
					e.setCancelled(false);
					
					WarpSystem.getInstance().warpManager.openInterface(p, InterfaceType.Preview_Category_Set, name, s);
					return;
				}
				
				if(!WarpSystem.getInstance().warpManager.isCategoryAvailable(name)) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.notAvailableName));
					return;
				}
				
				e.setWillClose(true);
				e.setWillDestroy(true);
				e.setCancelled(false);
				
				WarpSystem.getInstance().warpManager.openInterface(p, InterfaceType.Preview_Category_Set, name, s);
			}
			if(gui.getName().startsWith("CategoryWarpSetup")) {
				// "CategoryWarpSetup [12] - Nether" gives slot 12. The category is looked up by
				// the text after "- ", here "Nether".
				int s = Integer.parseInt(gui.getName().replace("CategoryWarpSetup [", "").split("] - ")[0]);
				Warp w = WarpSystem.getInstance().warpManager.getOldWarp(s, WarpSystem.getInstance().warpManager.getCategory(gui.getName().split("- ")[1]));
				if(w != null && w.getName().equalsIgnoreCase(name)) {
					e.setWillClose(true);
					e.setWillDestroy(true);
					e.setCancelled(false);
					
					WarpSystem.getInstance().warpManager.openInterface(p, InterfaceType.Preview_CategoryWarp_Set, name, s);
					return;
				}
				
				if(!WarpSystem.getInstance().warpManager.isWarpAvailable(name)) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.notAvailableName));
					return;
				}
				
				e.setWillClose(true);
				e.setWillDestroy(true);
				e.setCancelled(false);
				
				// The new category warp's preview also receives the category parsed from the
				// title.
				WarpSystem.getInstance().warpManager.openInterface(p, InterfaceType.Preview_CategoryWarp_Set, name, s, WarpSystem.getInstance().warpManager.getCategory(gui.getName().split("- ")[1]));
			}
		}
		return;
	}
}
