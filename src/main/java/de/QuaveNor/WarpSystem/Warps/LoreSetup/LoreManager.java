/*
 * Builds and opens the chest menus used to edit the lore of warps and categories. The 45-slot
 * setup menus show either the warps without a category plus all categories, or the warps of one
 * category, each at its stored slot. Corners and the help star are placed first, and any slot
 * still empty is filled with glass panes. The 9-slot edit menu shows one item with an add button
 * and a bucket that shows whether that item has lore. Every menu opens through openInv a tick
 * later, and a category menu carries the category name in its title, which isCategoryInventory and
 * getCategoryOfSetupInventory parse back out.
 */
package de.QuaveNor.WarpSystem.Warps.LoreSetup;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.Category;
import de.QuaveNor.WarpSystem.Warps.Warp;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class LoreManager {
	
	/**
	 * Title prefix that identifies a setup menu; a category setup menu has the title prefix + " -
	 * " + category name.
	 */
	public static String invLoreSetupName = "§cLore";
	public static String invEditLoreName = "§cEdit Lore";
	
	/**
	 * Layout: slot 1 holds the warp's item, slot 4 the add button and slot 7 the bucket, with
	 * glass in slots 0, 2, 6 and 8; slots 3 and 5 stay empty.
	 */
	public void openLoreInterface(Player p, Warp warp) {

		Inventory inv = Bukkit.createInventory(null, 9, invEditLoreName);
		
		ItemStack bukket_empty = ItemBuilder.createItemStack(Material.BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Empty));
		ItemStack bukket_full = ItemBuilder.createItemStack(Material.WATER_BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Clearable));
		ItemStack add = ItemBuilder.createItemStack(Material.WOOL, 5, LanguageManager.getString(LanguageManager.Message.Lore_Add));
		ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));
		
		inv.setItem(0, glass);
		inv.setItem(1, warp.getItem());
		inv.setItem(2, glass);
		inv.setItem(4, add);
		inv.setItem(6, glass);
		// The water bucket appears only when lore exists and has at least one line; missing lore
		// and an empty lore list both give the empty bucket.
		if(warp.getItem().getItemMeta().hasLore()) {
			if(warp.getItem().getItemMeta().getLore().size() != 0) {
				inv.setItem(7, bukket_full);
			} else {
				inv.setItem(7, bukket_empty);
			}
		} else {
			inv.setItem(7, bukket_empty);
		}
		inv.setItem(8, glass);
		
		openInv(p, inv);
		
	}
	
	/**
	 * Same layout and bucket rule as the warp variant, built from the category's item.
	 */
	public void openLoreInterface(Player p, Category category) {

		Inventory inv = Bukkit.createInventory(null, 9, invEditLoreName);
		
		ItemStack bukket_empty = ItemBuilder.createItemStack(Material.BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Empty));
		ItemStack bukket_full = ItemBuilder.createItemStack(Material.WATER_BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Clearable));
		ItemStack add = ItemBuilder.createItemStack(Material.WOOL, 5, LanguageManager.getString(LanguageManager.Message.Lore_Add));
		ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));
		
		inv.setItem(0, glass);
		inv.setItem(1, category.getItem());
		inv.setItem(2, glass);
		inv.setItem(4, add);
		inv.setItem(6, glass);
		if(category.getItem().getItemMeta().hasLore()) {
			if(category.getItem().getItemMeta().getLore().size() != 0) {
				inv.setItem(7, bukket_full);
			} else {
				inv.setItem(7, bukket_empty);
			}
		} else {
			inv.setItem(7, bukket_empty);
		}
		inv.setItem(8, glass);
		
		openInv(p, inv);
		
	}
	
	public void openMainInterface(Player p) {
		
		ItemStack ironBar = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.IRON_FENCE));
		
		ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));
		
		ItemStack admin = ItemBuilder.setLore(ItemBuilder.createItemStack(Material.NETHER_STAR, LanguageManager.getString(LanguageManager.Message.NetherStar_Help)), LanguageManager.getString(LanguageManager.Message.Lore_Help_Left), LanguageManager.getString(LanguageManager.Message.Lore_Help_Right));
		
		Inventory inv = Bukkit.createInventory(null, 45, invLoreSetupName);
		
		inv.setItem(0, admin);
		inv.setItem(8, ironBar);
		inv.setItem(36, ironBar);
		inv.setItem(44, ironBar);
		
		// Only warps without a category go here; warps placed at slot 0, 8, 36 or 44 replace the
		// help star or an iron bar.
		for(Warp w : WarpSystem.getInstance().warpManager.getWarps()) {
			if(w.getCategory()==null) {
				inv.setItem(w.getSlot(), w.getItem());
			}
		}
		
		// Categories are placed after warps, so a category sharing a slot with a warp overwrites
		// it.
		for(Category c : WarpSystem.getInstance().warpManager.getCategories()) {
			inv.setItem(c.getSlot(), c.getItem());
		}
		
		// A slot counts as free when it is null or holds AIR; both get glass so the menu has no
		// gaps.
		for(int i = 0; i<45; i++) {
			if(inv.getItem(i) == null) {
				inv.setItem(i, glass);
			} else if(inv.getItem(i).getType().equals(Material.AIR)) {
				inv.setItem(i, glass);
			}
		}
		
		openInv(p, inv);
		
	}

	public void openMainInterface(Player p, Category category) {
		
		ItemStack ironBar = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.IRON_FENCE));
		
		ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));
		
		ItemStack admin = ItemBuilder.setLore(ItemBuilder.createItemStack(Material.NETHER_STAR, LanguageManager.getString(LanguageManager.Message.NetherStar_Help)), LanguageManager.getString(LanguageManager.Message.Lore_Help_Left), LanguageManager.getString(LanguageManager.Message.Lore_Help_Right));
		
		Inventory inv = Bukkit.createInventory(null, 45, invLoreSetupName+" - "+category.getName());
		
		inv.setItem(0, admin);
		inv.setItem(8, ironBar);
		inv.setItem(36, ironBar);
		inv.setItem(44, ironBar);
		
		// All warps of the category are placed, with no category check, since category.getWarps()
		// is the source.
		for(Warp w : category.getWarps()) {
			inv.setItem(w.getSlot(), w.getItem());
		}
		
		for(int i = 0; i<45; i++) {
			if(inv.getItem(i) == null) {
				inv.setItem(i, glass);
			} else if(inv.getItem(i).getType().equals(Material.AIR)) {
				inv.setItem(i, glass);
			}
		}
		
		openInv(p, inv);
		
	}
	
	/**
	 * The open is delayed one tick and closes the current view first, so a menu can be swapped
	 * from inside another menu's click handling.
	 */
	public void openInv(Player p, Inventory inv) {
		Bukkit.getScheduler().runTaskLater(WarpSystem.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				p.closeInventory();
				p.openInventory(inv);
			}
		}, 1);
	}

	/**
	 * Example: "§cLore - Spawn" loses the prefix to give " - Spawn", then the separator to give
	 * "Spawn", which is checked with categoryExists; the plain "§cLore" title fails the separator
	 * check and returns false.
	 */
	public boolean isCategoryInventory(Inventory inv) {
		String name = inv.getName();
		if(!name.startsWith(invLoreSetupName)) {return false;}
		name = name.replaceFirst(invLoreSetupName, "");
		if(!name.startsWith(" - ")) {return false;}
		name = name.replaceFirst(" - ", "");
		return WarpSystem.getInstance().warpManager.categoryExists(name);
	}
	
	/**
	 * Parses the title the same way as isCategoryInventory but returns null wherever that method
	 * returns false at a title check, otherwise whatever getCategory gives for the name.
	 */
	public Category getCategoryOfSetupInventory(Inventory inv) {
		String name = inv.getName();
		if(!name.startsWith(invLoreSetupName)) {return null;}
		name = name.replaceFirst(invLoreSetupName, "");
		if(!name.startsWith(" - ")) {return null;}
		name = name.replaceFirst(" - ", "");
		return WarpSystem.getInstance().warpManager.getCategory(name);
	}
	
}
