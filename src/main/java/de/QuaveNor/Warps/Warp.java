/*
 * A named warp with a location, an icon item and a menu slot. Its category is kept only by name
 * and looked up through the plugin's warp manager each time it is requested.
 */
package de.QuaveNor.Warps;

import de.QuaveNor.WarpSystem.Utils.GeneralFunctions;
import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.Category;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Warp {

	private String name;
	private Location loc;
	private ItemStack item;
	/**
	 * Stays null when no category is given, so getCategory then looks up a null name.
	 */
	private String category = null;
	private int slot;
	
	public Warp(String name, Category category, Location loc, ItemStack item, int slot){
		this.name = name;
		if(category != null){
			this.category = category.getName();
		}
		this.loc = loc;
		// This constructor names the icon at once; the item-code constructor leaves that to
		// getItem.
		this.item = ItemBuilder.setLore(ItemBuilder.setDisplayName(item, "§b" + this.name));
		this.slot = slot;
	}
	
	public Warp(String name, String category, Location loc, String itemcode, int slot){
		this.name = name;
		if(category != null){
			this.category = category;
		}
		this.loc = loc;
		// Item code "MATERIAL;number", as written by getItemCode, e.g. "STONE;1".
		this.item = ItemBuilder.createItemStack(Material.getMaterial(itemcode.split(";")[0]), Integer.parseInt(itemcode.split(";")[1]));
		this.slot = slot;
	}
	
	public Location getLocation(){
		return this.loc;
	}
	
	public void setLocation(Location loc){
		this.loc = loc;
	}
	
	public String getName(){
		return this.name;
	}
	
	public Category getCategory(){
		return WarpSystem.getInstance().warpManager.getCategory(this.category);
	}
	
	public void setCategory(String category){
		this.category = category;
	}
	
	public String toString(){
		// Joins the name and the location string with a semicolon.
		return this.name + ";" + GeneralFunctions.locToString(this.loc);
	}
	
	public ItemStack getItem(){
		if(this.item == null){
			// Warps without an icon show a barrier named after the warp, and it is kept for later
			// calls.
			item = ItemBuilder.setLore(ItemBuilder.setDisplayName(new ItemStack(Material.BARRIER), "§b" + this.name));
		}else{
			this.item = ItemBuilder.setLore(ItemBuilder.setDisplayName(item, "§b" + this.name));
		}
		return item;
	}
	
	public String getItemCode(){
		if(this.item == null){
			return null;
		}
		return this.item.getType() + ";" + this.item.getData().getData();
	}
	
	public int getSlot(){
		return this.slot;
	}
}
