/*
 * Routes inventory and anvil clicks for editing the lore of warps and categories. Clicks in the
 * setup inventory (title starting with invLoreSetupName) navigate: a left click on a category
 * opens that category's setup view, and a right click on a category or warp opens its lore editor.
 * In the lore editor (title starting with invEditLoreName), the bucket in slot 7 clears lore. The
 * output slot of an anvil whose name contains LoreEdit adds one lore line. After each change the
 * lore editor is reopened so it shows the new state.
 */
package de.QuaveNor.WarpSystem.Warps.LoreSetup;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Managers.LanguageManager.Message;
import de.QuaveNor.WarpSystem.Managers.SoundManager;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_8;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_8.AnvilClickEvent;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_8.AnvilSlot;
import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.Category;
import de.QuaveNor.WarpSystem.Warps.Warp;
import de.QuaveNor.WarpSystem.Warps.WarpManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class LoreListener implements Listener {
	
	@EventHandler
		public void onMainInvClick(InventoryClickEvent e) {
			
		Player p = (Player) e.getWhoClicked();
		Inventory top = e.getView().getTopInventory();
		Inventory clicked = e.getClickedInventory();
		ItemStack item = e.getCurrentItem();
		int slot = e.getSlot();
		ClickType type = e.getClick();
		
		if(top == null) return;
		if(clicked==null) return;
		if(!top.getName().startsWith(LoreManager.invLoreSetupName)) return;
		if(item==null) return;
		if(item.getType().equals(Material.AIR)) return;
		// The checks run in this order so that only real items in the setup view are handled; the
		// event is cancelled before the meta checks, so even unnamed items cannot be taken out.
		e.setCancelled(true);

		if(!item.hasItemMeta()) return;
		// Items named exactly "§0" and the four corner slots 0, 8, 36 and 44 never trigger an
		// action.
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§0")) return;
		if(slot == 0 || slot == 8 || slot == 36 || slot == 44) return;
		// Setup views of 9 slots or fewer are ignored entirely.
		if(top.getSize() <= 9) return;
		
		WarpManager wm = WarpSystem.getInstance().warpManager;
		LoreManager lm = new LoreManager();
		
		if(type.equals(ClickType.LEFT)) {
			
			// Only slot indices that the WarpManager maps to a category react to a left click; the
			// getOldCategory lookup can still fail, and then error_303 is shown.
			if(!wm.isCategory(slot)) return;
			Category category = wm.getOldCategory(slot);
			if(category==null) {
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
				return;
			}
			
			SoundManager.playClick(p);
			lm.openMainInterface(p, category);
			
		} else if(type.equals(ClickType.RIGHT)) {
			// Checking which Type of Inv is open (Main or Category-Inventory)
			
			
			if(wm.isCategory(slot) && !lm.isCategoryInventory(top)) {
				
				SoundManager.playClick(p);
				
				Category category = wm.getOldCategory(slot);
				if(category==null) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
					return;
				}

				lm.openLoreInterface(p, category);
				
			} else if(wm.isWarp(slot) && !lm.isCategoryInventory(top)) { // Warp not in Category
				
				SoundManager.playClick(p);
				
				// A null category asks for a warp that belongs to no category.
				Warp warp = wm.getOldWarp(slot, null);
				
				if(warp==null) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
					return;
				}
				
				lm.openLoreInterface(p, warp);
				return;
				
			} else if(wm.isWarp(slot) && lm.isCategoryInventory(top)) { // Warp in Category
				
				SoundManager.playClick(p);
				
				// The category is recovered from the open inventory itself, so the same slot index
				// resolves to different warps in different category views.
				Category category = lm.getCategoryOfSetupInventory(top);
				
				Warp warp = wm.getOldWarp(slot, category);
				
				if(warp==null) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
					return;
				}

				lm.openLoreInterface(p, warp);
				return;
				
			}

		}

	}
	
	@EventHandler
		public void onLoreEditInvClick(InventoryClickEvent e) {
		
		Player p = (Player) e.getWhoClicked();
		Inventory top = e.getView().getTopInventory();
		Inventory clicked = e.getClickedInventory();
		ItemStack item = e.getCurrentItem();
		int slot = e.getSlot();
		ClickType type = e.getClick();
		
		if(top == null) return;
		if(clicked == null) return;
		if(!top.getName().startsWith(LoreManager.invEditLoreName)) return;
		if(item==null) return;
		if(item.getType().equals(Material.AIR)) return;
		e.setCancelled(true);

		if(!item.hasItemMeta()) return;
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§0")) return;
		
		WarpManager wm = WarpSystem.getInstance().warpManager;
		LoreManager lm = new LoreManager();
		
		// The item in slot 1 of the editor names the target; its display name is the only link
		// back to the warp or category being edited.
		ItemStack edit = top.getItem(1);
		String name = edit.getItemMeta().getDisplayName();
		
		if(type.equals(ClickType.LEFT)) {
			
			// Slot 4 only gives click feedback.
			if(slot == 4) {
				
				SoundManager.playClick(p);
				
				return;
				
			} else if(slot == 7) { // Bucket (Remove Lore)
				
				SoundManager.playClick(p);
				
				// A water bucket means lore exists; any other item in slot 7 means there is
				// nothing to remove.
				if(item.getType().equals(Material.WATER_BUCKET)) {
					
					// Names containing "§n" are categories, so "§b§nSpawn" becomes the key
					// "Spawn"; warp names such as "§bSpawn" drop only "§b".
					if(name.contains("§n")) {// Category
						
						Category category = wm.getCategory(name.replace("§b§n", ""));
						wm.removeLore(category);
						
						
						p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Lore_Set));
						
						// Reopening the editor refreshes it, so the cleared lore is shown.
						lm.openLoreInterface(p, category);
						
					} else { // Warp
						
						Warp warp = wm.getWarp(name.replace("§b", ""));
						wm.removeLore(warp);
						
						p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Lore_Set));
						
						lm.openLoreInterface(p, warp);
						
					}
					
		
				} else {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Lore_Already_Empty));
				}
							
				return;
				
			}
			

			
			
		}
			
	}
	
	@EventHandler
		public void onAnvilClick(AnvilClickEvent e) {
			
		Player p = e.getPlayer();
		AnvilGUI_v1_8 gui = e.getAnvil();
		AnvilSlot slot = e.getSlot();
	
		
		if(gui == null) return;
		// Anvils without LoreEdit in their name are left untouched.
		if(!gui.getName().contains("LoreEdit")) return;
		e.setWillClose(false);
		e.setWillDestroy(false);
		// Keeping the anvil open and undestroyed, and cancelling the event, happens before the
		// slot check, so every click in a lore anvil is blocked, including clicks with no slot.
		e.setCancelled(true);
		if(slot==null) return;
		
		LoreManager lm = new LoreManager();
		WarpManager wm = WarpSystem.getInstance().warpManager;
		
		if(slot.equals(AnvilSlot.OUTPUT)) {
			
			SoundManager.playClick(p);
			
			// The display name of the renamed output item becomes the new lore line.
			String line = e.getItem().getItemMeta().getDisplayName();
			
			// A leading "c" marks category anvils: the name "cLoreEdit - Spawn" yields category
			// "Spawn", while "LoreEdit - Spawn" yields warp "Spawn".
			if(gui.getName().startsWith("c")) { // Category
				
				Category category = wm.getCategory(gui.getName().replace("cLoreEdit - ", ""));
				if(category==null) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
					return;
				}
				
				// Lines without a leading "&" get "&f" prepended, so "Hello" is stored as
				// "&fHello"; lines starting with "&" are kept as typed.
				if(!line.startsWith("&")) line = "&f" + line;
				
				wm.addLore(category, line);
				
			
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Lore_Set));
				
			
				lm.openLoreInterface(p, category);
				
			} else { // Warp
				
				Warp warp = wm.getWarp(gui.getName().replace("LoreEdit - ", ""));
				if(warp==null) {
					p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.error_303));
					return;
				}
				
				// Warp lines get the same "&f" prefixing as category lines.
				if(!line.startsWith("&")) line = "&f" + line;
				
				wm.addLore(warp, line);
				
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(Message.Lore_Set));
				
				// Reopening the editor shows the added line.
				lm.openLoreInterface(p, warp);
				
			}
			
		}
			
			
			
	}

	
	
}
