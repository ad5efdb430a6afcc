package de.QuaveNor.WarpSystem.Utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {
	
	public static ItemStack createItemStack(Material m) {
		return createItemStack(m, 0);
	}
	
	public static ItemStack createItemStack(Material m, String name) {
		return createItemStack(m, 0, name);
	}
	
	public static ItemStack createItemStack(Material m, int data) {
		return new ItemStack(m, 1, (short) data);
	}
	
	public static ItemStack createItemStack(Material m, int data, String name) {
		return setDisplayName(createItemStack(m, data), name);
	}
	
	public static ItemStack setDisplayName(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Replaces the lore with the given lines; no lines leave the item without lore.
	 */
	public static ItemStack setLore(ItemStack item, String... lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * The name "§0" marks a filler: the menus' listeners ignore clicks on it.
	 */
	public static ItemStack setItemStackWithoutNameAndLore(ItemStack item) {
		return setLore(setDisplayName(item, "§0"));
	}
}
