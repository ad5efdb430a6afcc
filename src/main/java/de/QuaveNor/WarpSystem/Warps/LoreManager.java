/*
 * Builds the chest menus through which a player edits the lore of warp and category items, and
 * reads category names back out of menu titles. The main menu places uncategorised warps and all
 * categories at their stored slots. Right-clicking one of them opens the nine-slot lore editor for
 * it, and left-clicking a category opens a second main menu that holds only that category's warps.
 * The editor passes lore input to AnvilManager and clears lore through the shared warpManager,
 * then rebuilds itself so its bucket shows the new state. Every open first closes the player's
 * current inventory and builds the new menu in a scheduled task.
 */
package de.QuaveNor.WarpSystem.Warps;

import de.QuaveNor.WarpSystem.Managers.AnvilManager;
import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Managers.SoundManager;
import de.QuaveNor.WarpSystem.Utils.Interface;
import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import de.QuaveNor.WarpSystem.WarpSystem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class LoreManager {

	/**
	 * Title of both main menus; isCategoryInventory and getCategoryOfSetupInventory only match
	 * titles that begin with it.
	 */
	public static String invLoreSetupName = "§cLore";
	
	/**
	 * Title of the nine-slot lore editor built by both openLoreInterface overloads.
	 */
	public static String invEditLoreName = "§cEdit Lore";
	
	/**
	 * Opens the lore editor for one warp: slot 1 shows the warp's item, slot 4 starts anvil input
	 * for lore, and slot 7 is a bucket whose kind shows whether the item has lore; slots 3 and 5
	 * are never set.
	 */
	public void openLoreInterface(Player p, Warp warp) {
		p.closeInventory();
			
		// The menu is built and opened in a task passed to runTask, which Bukkit runs later on the
		// main server thread, so it opens after the closeInventory above has finished rather than
		// inside the caller's click handling.
		Bukkit.getScheduler().runTask(WarpSystem.getInstance(), new Runnable() {
			@Override
			public void run() {
				ItemStack bukket_empty = ItemBuilder.createItemStack(Material.BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Empty));
				ItemStack bukket_full = ItemBuilder.createItemStack(Material.WATER_BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Clearable));
				ItemStack add = ItemBuilder.createItemStack(Material.WOOL, 5, LanguageManager.getString(LanguageManager.Message.Lore_Add));
				
				ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));
				
				Interface inv = new Interface(null, invEditLoreName, 9, WarpSystem.getInstance());
				inv.setEditableItems(false);
				
				inv.setItem(0, glass);
				inv.setItem(1, warp.getItem());
				inv.setItem(2, glass);
				inv.addButton(4, new Interface.ItemButton(add) {
					@Override
					public void onClick(InventoryClickEvent e) {
						AnvilManager.openAnvilGUI_Type_Lore_Warp(p, e, warp);
					}
				}.setClickSound(SoundManager.getClickSound()));
				inv.setItem(6, glass);
				
				boolean fullBukket = false;
				// Bukkit expects hasLore to be checked before getLore; a lore list that exists but
				// is empty also counts as empty, so the bucket is full only when there is at least
				// one line.
				if(warp.getItem().getItemMeta().hasLore()) {
					if(!(warp.getItem().getItemMeta().getLore().size() == 0)) {
						fullBukket = true;
					}
				}
				
				if(fullBukket) {
					inv.addButton(7, new Interface.ItemButton(bukket_full) {
						@Override
						public void onClick(InventoryClickEvent e) {
							// Only a plain left click clears the lore; other click types leave it
							// unchanged.
							if(e.getClick().equals(ClickType.LEFT)) {
								WarpSystem.getInstance().warpManager.removeLore(warp);
								p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Set));
								// Reopens through this editor so the view is
								// rebuilt and the bucket switches to empty.
								openLoreInterface(p, warp);
							}
						}
					}.setClickSound(SoundManager.getClickSound()));
				} else {
					inv.addButton(7, new Interface.ItemButton(bukket_empty) {
						@Override
						public void onClick(InventoryClickEvent e) {
							if(e.getClick().equals(ClickType.LEFT)) {
								// Left-clicking the empty bucket only tells the player there is
								// nothing to clear.
								p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Already_Empty));
							}
						}
					}.setClickSound(SoundManager.getClickSound()));
				}
				
				inv.setItem(8, glass);
				
				p.openInventory(inv.getInventory());
			}
		});
	}
	
	/**
	 * Same editor layout for a category: its item sits in slot 1, input goes to the category anvil
	 * handler, and clearing calls the category overload of removeLore before reopening through
	 * this overload.
	 */
	public void openLoreInterface(Player p, Category category) {
		p.closeInventory();
		
		Bukkit.getScheduler().runTask(WarpSystem.getInstance(), new Runnable() {
			@Override
			public void run() {
				ItemStack bukket_empty = ItemBuilder.createItemStack(Material.BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Empty));
				ItemStack bukket_full = ItemBuilder.createItemStack(Material.WATER_BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Clearable));
				ItemStack add = ItemBuilder.createItemStack(Material.WOOL, 5, LanguageManager.getString(LanguageManager.Message.Lore_Add));
				
				ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));
				
				Interface inv = new Interface(null, invEditLoreName, 9, WarpSystem.getInstance());
				inv.setEditableItems(false);
				
				inv.setItem(0, glass);
				inv.setItem(1, category.getItem());
				inv.setItem(2, glass);
				inv.addButton(4, new Interface.ItemButton(add) {
					@Override
					public void onClick(InventoryClickEvent e) {
						AnvilManager.openAnvilGUI_Type_Lore_Category(p, e, category);
					}
				}.setClickSound(SoundManager.getClickSound()));
				inv.setItem(6, glass);
				
				boolean fullBukket = false;
				if(category.getItem().getItemMeta().hasLore()) {
					if(!(category.getItem().getItemMeta().getLore().size() == 0)) {
						fullBukket = true;
					}
				}
				
				if(fullBukket) {
					inv.addButton(7, new Interface.ItemButton(bukket_full) {
						@Override
						public void onClick(InventoryClickEvent e) {
							if(e.getClick().equals(ClickType.LEFT)) {
								WarpSystem.getInstance().warpManager.removeLore(category);
								p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Set));
								openLoreInterface(p, category);
							}
						}
					}.setClickSound(SoundManager.getClickSound()));
				} else {
					inv.addButton(7, new Interface.ItemButton(bukket_empty) {
						@Override
						public void onClick(InventoryClickEvent e) {
							if(e.getClick().equals(ClickType.LEFT)) {
								p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Already_Empty));
							}
						}
					}.setClickSound(SoundManager.getClickSound()));
				}
				
				inv.setItem(8, glass);
				
				p.openInventory(inv.getInventory());
			}
		});
	}
	
	/**
	 * Opens the 45-slot main menu: slot 0 is a help star whose two lore lines come from the
	 * language strings, slots 8, 36 and 44 hold iron bars, and each warp without a category and
	 * each category becomes a button at the slot it stores.
	 */
	public void openMainInterface(Player p) {
		p.closeInventory();
			
		Bukkit.getScheduler().runTask(WarpSystem.getInstance(), new Runnable() {
			@Override
			public void run() {
				ItemStack ironBar = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.IRON_FENCE));
				ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));

				ItemStack admin = ItemBuilder.setLore(ItemBuilder.createItemStack(Material.NETHER_STAR, LanguageManager.getString(LanguageManager.Message.NetherStar_Help)), LanguageManager.getString(LanguageManager.Message.Lore_Help_Left), LanguageManager.getString(LanguageManager.Message.Lore_Help_Right));
				
				Interface inv = new Interface(null, invLoreSetupName, 45, WarpSystem.getInstance());
				inv.setEditableItems(false);
				
				inv.setItem(0, admin);
				inv.setItem(8, ironBar);
				inv.setItem(36, ironBar);
				inv.setItem(44, ironBar);

				WarpSystem.getInstance().warpManager.getWarps().forEach(w -> {
					// Warps that have a category are left out here; they appear only in
					// openMainInterface for their category.
					if(w.getCategory() == null) {
						inv.addButton(w.getSlot(), new Interface.ItemButton(w.getItem()) {
							@Override
							public void onClick(InventoryClickEvent e) {
								if(e.getClick().equals(ClickType.RIGHT)) {
									openLoreInterface(p, w);
								}
							}
						}.setClickSound(SoundManager.getClickSound()));
						
					}
				});

				WarpSystem.getInstance().warpManager.getCategories().forEach(c -> {
					inv.addButton(c.getSlot(), new Interface.ItemButton(c.getItem()) {
						@Override
						public void onClick(InventoryClickEvent e) {
							// Right-click edits the category's own lore; left-click opens the menu
							// of that category's warps.
							if(e.getClick().equals(ClickType.RIGHT)) {
								openLoreInterface(p, c);
							} else if(e.getClick().equals(ClickType.LEFT)) {
								openMainInterface(p, c);
							}
						}
					}.setClickSound(SoundManager.getClickSound()));
					
					
				});
				
				inv.setBackground(glass);
				
				p.openInventory(inv.getInventory());
			}
		});
	}
	
	/**
	 * Category view of the main menu: same frame and help star, but it shows only warps whose
	 * resolved category equals the given one and no category buttons, so right-clicking a warp is
	 * the only action.
	 */
	public void openMainInterface(Player p, Category category) {
		p.closeInventory();
			
		Bukkit.getScheduler().runTask(WarpSystem.getInstance(), new Runnable() {
			@Override
			public void run() {
				ItemStack ironBar = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.IRON_FENCE));
				ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));

				ItemStack admin = ItemBuilder.setLore(ItemBuilder.createItemStack(Material.NETHER_STAR, LanguageManager.getString(LanguageManager.Message.NetherStar_Help)), LanguageManager.getString(LanguageManager.Message.Lore_Help_Left), LanguageManager.getString(LanguageManager.Message.Lore_Help_Right));
				
				Interface inv = new Interface(null, invLoreSetupName, 45, WarpSystem.getInstance());
				inv.setEditableItems(false);
				
				
				inv.setItem(0, admin);
				inv.setItem(8, ironBar);
				inv.setItem(36, ironBar);
				inv.setItem(44, ironBar);

				WarpSystem.getInstance().warpManager.getWarps().forEach(w -> {
					// The null test skips warps whose category does not resolve, so equals is
					// never called on null.
					if(w.getCategory() != null) {
						if(w.getCategory().equals(category)) {
							inv.addButton(w.getSlot(), new Interface.ItemButton(w.getItem()) {
								@Override
								public void onClick(InventoryClickEvent e) {
									if(e.getClick().equals(ClickType.RIGHT)) {
										openLoreInterface(p, w);
									}
								}
							}.setClickSound(SoundManager.getClickSound()));
							
						}
					}
					
				});
				
				inv.setBackground(glass);
				
				p.openInventory(inv.getInventory());
			}
		});
	}
	
	/**
	 * Matches titles of the form "§cLore - <category>" where that category exists.
	 */
	public boolean isCategoryInventory(Inventory inv) {
		// Example: the title "§cLore - Farm" loses the prefix to leave " - Farm", then the
		// separator to leave "Farm", and the result is true only if categoryExists("Farm"); the
		// bare title "§cLore" leaves an empty string and returns false.
		String name = inv.getName();
		if(name.startsWith(invLoreSetupName)) {
			// replaceFirst treats its first argument as a regular expression; neither string used
			// here contains special characters, so each is removed literally.
			name = name.replaceFirst(invLoreSetupName, "");
			if(name.startsWith(" - ")) {
				name = name.replaceFirst(" - ", "");
				if(WarpSystem.getInstance().warpManager.categoryExists(name)) {
					return true;
				}
			}
		}
		return false;
		
	}
	
	/**
	 * Parses the title the same way as isCategoryInventory but returns whatever
	 * warpManager.getCategory gives for the remaining name without checking that it exists; titles
	 * not of the "§cLore - " form yield null.
	 */
	public Category getCategoryOfSetupInventory(Inventory inv) {
		String name = inv.getName();
		if(name.startsWith(invLoreSetupName)) {
			name = name.replaceFirst(invLoreSetupName, "");
			if(name.startsWith(" - ")) {
				name = name.replaceFirst(" - ", "");
				return WarpSystem.getInstance().warpManager.getCategory(name);
			}
		}
		return null;
		
	}
}
