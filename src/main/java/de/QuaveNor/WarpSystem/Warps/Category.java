/*
 * Holds a named group of warps together with an inventory slot and a display item. The item can be
 * passed in directly or as a "Material;data" code, and getItemCode turns an item back into that
 * code. Constructors without a list start with an empty list. Those given a list keep that same
 * reference, so addWarp and removeWarp change the caller's list.
 */
package de.QuaveNor.WarpSystem.Warps;

import de.QuaveNor.WarpSystem.Utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Category {
	private String name;
	private ItemStack item;
	
	private List<Warp> warps = new ArrayList<Warp>();
	private int slot;
	
	public Category(String name){
		this.name = name;
	}
	
	public Category(String name, int slot, ItemStack item, List<Warp> warps){
		this.name = name;
		this.slot = slot;
		this.item = item;
		this.warps = warps;
	}
	
	public Category(String name, int slot , String item, List<Warp> warps){
		this.name = name;
		this.slot = slot;
		// For a code such as "STONE;1", the part before ';' is looked up as a material name and
		// the part after it is parsed as the data value. A code without ';' throws
		// ArrayIndexOutOfBoundsException, and a non-numeric data value throws
		// NumberFormatException.
		this.item = ItemBuilder.createItemStack(Material.getMaterial(item.split(";")[0]), Integer.parseInt(item.split(";")[1]));
		this.warps = warps;
	}
	
	public Category(String name, int slot, ItemStack item){
		this.name = name;
		this.slot = slot;
		this.item = item;
	}
	
	public Category(String name, int slot, String item){
		this.name = name;
		this.slot = slot;
		this.item = ItemBuilder.createItemStack(Material.getMaterial(item.split(";")[0]), Integer.parseInt(item.split(";")[1]));
	}
	
	public String getName(){ return this.name; }
	public ItemStack getItem(){
		// Every call writes the styled category name onto the item and stores the result back into
		// the field.
		return this.item = ItemBuilder.setDisplayName(this.item, "§b§n" + name); 
	}
	
	public List<Warp> getWarps(){ return this.warps; }
	
	public List<String> getWarpNames(){
		List<String> names = new ArrayList<String>();
		for(Warp w : warps)
			names.add(w.getName());
		return names;
	}
	
	public void addWarp(Warp w){ warps.add(w); }
	
	public void removeWarp(Warp w){
		removeWarp(w.getName());
	}
	
	/**
	 * Only the first warp whose name matches, ignoring case, is removed. Nothing happens when no
	 * warp matches.
	 */
	public void removeWarp(String name){
		Warp w = null;
		for(Warp warp : warps){
			if(warp.getName().equalsIgnoreCase(name)){
				w = warp;
				break;
			}
		}
		if(w != null) warps.remove(w);
	}
	
	public int getSlot(){ return this.slot; }
	
	@SuppressWarnings("deprecation")
	public String getItemCode(){
		if(item == null) return null;
		// Produces the same "Material;data" form the string constructors parse. It returns null
		// for a category built from a name alone, since no item was set.
		return item.getType() + ";" + item.getData().getData();
	}
}
