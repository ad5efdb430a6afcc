/*
 * Static helpers for Bukkit inventories: building a holderless inventory, counting occupied slots,
 * testing fullness, finding the slot of a stack and finding a stack by material and data. The
 * fullness check is built on the occupied-slot count, so both share its notion of an empty slot.
 */
package de.QuaveNor.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class InventoryBuilder {
	
	public static Inventory createInventory(int size, String title){
		return Bukkit.createInventory(null, size, title);
	}
	
	public static int getItemAmount(Inventory inv){
		int i = 0;
		// Null slots and AIR stacks both count as empty; stack size is ignored.
		for(ItemStack item : inv.getContents()){
			if(item != null){
				if(!item.getType().equals(Material.AIR)){
					i++;
				}
			}
		}
		return i;
	}
	
	public static boolean isFull(Inventory inv){
		// Counts occupied slots, not items, so a 9-slot inventory with nine single stones is
		// already full.
		if(getItemAmount(inv) >= inv.getSize()){
			return true;
		}
		return false;
	}
	
	public static int getSlotOf(Inventory inv, ItemStack item){
		// Only slots 0 to 34 are searched, and ItemStack.equals also compares amount; -1 means no
		// match.
		for(int i = 0; i < 35; i++){
			if(inv.getItem(i) != null){
				if(inv.getItem(i).equals(item)){
					return i;
				}
			}
		}
		return -1;
	}
	
	public static ItemStack getItemStack(Inventory inv, Material m, MaterialData data){
		for(ItemStack items : inv.getContents()){
			if(items != null && items.getType().equals(m) && items.getData().equals(data)){
				return items;
			}
		}
		return null;
		
	}
}
