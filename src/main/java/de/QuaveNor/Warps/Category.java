/*
 * A named warp category with an inventory slot, an icon item and a list of warps. The icon can
 * come from an item code "MATERIAL;number", which getItemCode writes back in the same form.
 */
package de.QuaveNor.Warps;

import de.QuaveNor.WarpSystem.Utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Category {
	
	private String name;
	private ItemStack item;
	/**
	 * Constructors taking a list store that list itself, so addWarp and removeWarp change the
	 * caller's list; the others keep this empty one.
	 */
	private List<Warp> warps = new ArrayList<Warp>();
	private int slot;
	
	public Category(String name, int slot, ItemStack item, List<Warp> warps){
		this.name = name;
		this.slot = slot;
		this.item = item;
		this.warps = warps;
	}
	
	public Category(String name, int slot, String itemCode, List<Warp> warps){
		this.name = name;
		this.slot = slot;
		// For "STONE;1" the material is STONE and 1 goes to ItemBuilder.createItemStack; a code
		// without a semicolon throws ArrayIndexOutOfBoundsException.
		this.item = ItemBuilder.createItemStack(Material.getMaterial(itemCode.split(";")[0]), Integer.parseInt(itemCode.split(";")[1]));
		this.warps = warps;
	}
	
	public Category(String name, int slot, ItemStack item){
		this.name = name;
		this.slot = slot;
		this.item = item;
	}
	
	public Category(String name, int slot, String itemCode){
		this.name = name;
		this.slot = slot;
		this.item = ItemBuilder.createItemStack(Material.getMaterial(itemCode.split(";")[0]), Integer.parseInt(itemCode.split(";")[1]));
	}
	
	public String getName(){
		return this.name;
	}
	
	public ItemStack getItem(){
		// Each call relabels the stored icon with the name in aqua underlined text and keeps the
		// result.
		this.item = ItemBuilder.setLore(ItemBuilder.setDisplayName(item, "§b§n" + this.name));
		return this.item;
	}
	
	public List<Warp> getWarps(){
		return this.warps;
	}
	public List<String> getWarpNames(){
		List<String> names = new ArrayList<String>();
		
		for(Warp w : this.warps){
			names.add(w.getName());
		}
		return names;
	}
	
	public void addWarp(Warp warp){
		this.warps.add(warp);
	}
	
	public void removeWarp(Warp warp){
		this.removeWarp(warp.getName());
	}
	
	/**
	 * The match is case-insensitive and only the first is removed; removing after the loop avoids
	 * changing the list while iterating it.
	 */
	public void removeWarp(String name){
		Warp w = null;
		for(Warp warp : this.warps){
			if(warp.getName().equalsIgnoreCase(name)){
				w = warp;
				break;
			}
		}
		if(w != null){
			this.warps.remove(w);
		}
		
	}
	
	public int getSlot(){
		return this.slot;
	}
	
	/**
	 * Produces the same "MATERIAL;data" form the string constructors read.
	 */
	public String getItemCode(){
		if(this.item == null){
			return null;
		}
		return this.item.getType() + ";" + this.item.getData().getData();
	}

}
