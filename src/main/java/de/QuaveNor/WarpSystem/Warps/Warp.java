/*
 * Holds one warp: its name, location, the menu item that represents it, the menu slot it occupies
 * and the name of its category. The category is stored as a name and looked up through warpManager
 * whenever getCategory is called. The item can be rebuilt from the "MATERIAL;data" code that
 * getItemCode writes.
 */
package de.QuaveNor.WarpSystem.Warps;

import de.QuaveNor.WarpSystem.Utils.GeneralFunctions;
import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import de.QuaveNor.WarpSystem.WarpSystem;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Warp {

	private String name;
	/**
	 * Null means the warp belongs to no category.
	 */
	private String category = null;
	private Location loc;
	private ItemStack item;
	private int slot;
	
	public Warp(String name, Category category, Location loc, ItemStack item, int slot) {
		this.name = name;
		if(category != null) {
			this.category = category.getName();
		}
		this.loc = loc;
		// The item's display name becomes the warp name, coloured aqua by the §b code.
		this.item = ItemBuilder.setLore(ItemBuilder.setDisplayName(item, "§b" + this.name));
		
		this.slot = slot;
	}
	
	public Warp(String name, String category, Location loc, String itemCode, int slot) {
		this.name = name;
		if(category != null) {
			this.category = category;
		}
		this.loc = loc;
		// Parses codes such as "WOOL;5" into material WOOL with data 5; a code without ';' makes
		// the [1] index throw, and a non-numeric data part makes parseInt throw
		// NumberFormatException.
		this.item = ItemBuilder.createItemStack(Material.getMaterial(itemCode.split(";")[0]), Integer.parseInt(itemCode.split(";")[1]));
		this.slot = slot;
	}

	public Location getLocation() {
		return loc;
	}

	public void setLocation(Location loc) {
		this.loc = loc;
	}

	public String getName() {
		return name;
	}

	public Category getCategory() {
		// Looked up by the stored name on every call, so the result follows warpManager's current
		// categories.
		return WarpSystem.getInstance().warpManager.getCategory(category);
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public String toString() {
		return this.name + ";" + GeneralFunctions.locToString(loc);
	}
	
	public ItemStack getItem() {
		if(this.item == null) {
			// With no item, a barrier named after the warp is created and cached in the field.
			return this.item = ItemBuilder.setLore(ItemBuilder.setDisplayName(new ItemStack(Material.BARRIER), "§b" + name));
		} else {
			// The display name is reapplied on each call, overwriting any other name set on the
			// stored item.
			return this.item = ItemBuilder.setDisplayName(this.item, "§b" + name);
		}
		
	}
	
	public String getItemCode() {
		if(this.item == null) {
			return null;
		} else {
			// Writes the type and data byte as "TYPE;data", the form the string constructor parses
			// back.
			return this.item.getType() + ";" + this.item.getData().getData();
		}
	}

	public int getSlot() {
		return this.slot;
	}
	
}
