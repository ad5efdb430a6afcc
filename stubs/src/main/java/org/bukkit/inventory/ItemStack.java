// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private Meta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        meta = stack.meta == null ? null : stack.meta.clone();
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    /**
     * Here a new plain MaterialData is built on every call, while Bukkit caches it and uses the
     * material's own MaterialData class.
     */
    public MaterialData getData() { return new MaterialData(type, (byte) durability); }
    public boolean hasItemMeta() { return meta != null; }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) { return null; }
        return meta == null ? new Meta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (type == Material.AIR) { return false; }
        Meta m = new Meta();
        m.setDisplayName(itemMeta.getDisplayName());
        List<String> lore = itemMeta.getLore();
        m.setLore(lore == null || lore.isEmpty() ? null : lore);
        meta = m.name == null && m.lore == null ? null : m;
        return true;
    }

    @Override public ItemStack clone() { return new ItemStack(this); }

    public boolean isSimilar(ItemStack o) {
        return o != null && o.type == type && o.durability == durability && Objects.equals(meta, o.meta);
    }

    @Override public boolean equals(Object o) {
        return o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o);
    }

    @Override public int hashCode() { return Objects.hash(type, amount, durability, meta); }

    @Override public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", data=" + durability : "")
                + (meta != null ? ", " + meta : "") + "}";
    }

    private static final class Meta implements ItemMeta {
        private String name;
        private List<String> lore;

        @Override public boolean hasDisplayName() { return name != null; }
        @Override public String getDisplayName() { return name; }
        @Override public void setDisplayName(String name) { this.name = name; }
        @Override public boolean hasLore() { return lore != null && !lore.isEmpty(); }
        @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

        @Override
        public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

        @Override public Meta clone() {
            Meta m = new Meta();
            m.name = name;
            m.setLore(lore);
            return m;
        }

        @Override public boolean equals(Object o) {
            return o instanceof Meta && Objects.equals(name, ((Meta) o).name) && Objects.equals(lore, ((Meta) o).lore);
        }

        @Override public int hashCode() { return Objects.hash(name, lore); }
        @Override public String toString() { return "meta{name=" + name + ", lore=" + lore + "}"; }
    }
}
