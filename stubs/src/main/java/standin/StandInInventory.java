// Stand-in of the server's inventories, written for this project's plug-in: chest, anvil,
// crafting and (nested) player inventories.
package standin;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;

/**
 * Holds items in a plain slot array; the player variant's hand is fixed at slot 0, where Bukkit
 * follows the selected hotbar slot.
 */
public class StandInInventory implements Inventory {
    private final InventoryType type;
    private final String title;
    private final ItemStack[] slots;

    public StandInInventory(InventoryType type, int size, String title) {
        this.type = type;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    @Override public String getName() { return title; }
    @Override public String getTitle() { return title; }
    @Override public int getSize() { return slots.length; }

    /** The stack in the slot itself (changing it changes the slot), null when empty. */
    @Override public ItemStack getItem(int index) { return slots[index]; }

    @Override public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override public ItemStack[] getContents() { return slots.clone(); }

    @Override public boolean contains(Material material) {
        for (ItemStack item : slots) {
            if (item != null && item.getType() == material) { return true; }
        }
        return false;
    }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) { return i; }
        }
        return -1;
    }

    /**
     * Bukkit rejects a null element, but here null and air are skipped; every material stacks to
     * 64 here, where Bukkit caps at the material's maximum (one for a sword).
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null || item.getType() == Material.AIR) { continue; }
            int left = item.getAmount();
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(item) && slots[s].getAmount() < 64) {
                    int n = Math.min(left, 64 - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + n);
                    left -= n;
                }
            }
            for (int s = firstEmpty(); s >= 0 && left > 0; s = firstEmpty()) {
                ItemStack stack = item.clone();
                stack.setAmount(Math.min(left, 64));
                slots[s] = stack;
                left -= stack.getAmount();
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override public InventoryType getType() { return type; }

    /** A player's 36 slots; the hand is slot 0. */
    public static class Player extends StandInInventory implements PlayerInventory {
        public Player() { super(InventoryType.PLAYER, 36, "container.inventory"); }

        @Override public ItemStack getItemInHand() {
            ItemStack item = getItem(getHeldItemSlot());
            return item != null ? item : new ItemStack(Material.AIR);
        }

        public void setItemInHand(ItemStack item) { setItem(getHeldItemSlot(), item); }
        public int getHeldItemSlot() { return 0; }
    }
}
