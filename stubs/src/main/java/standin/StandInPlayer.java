// Stand-in of a player on the server (Bukkit API), written for this project's plug-in: keeps
// messages, permissions, location and inventories, and acts out clicks, anvil typing and drops.
package standin;

import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps one player's messages, permissions, location and inventories in memory, and acts out
 * clicks, anvil typing and drops by firing events through the server.
 */
public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final StandInInventory.Player inventory = new StandInInventory.Player();
    private final View craftingView = new View(new StandInInventory(InventoryType.CRAFTING, 5, "container.crafting"));
    private View view = craftingView;
    private boolean closing;
    private Location location;

    public StandInPlayer(StandInServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location.clone();
    }

    @Override public String getName() { return name; }

    @Override public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    @Override public void sendMessage(String[] lines) {
        for (String line : lines) { sendMessage(line); }
    }

    public List<String> getMessages() { return messages; }
    public void clearMessages() { messages.clear(); }
    /**
     * Only names added through addPermission count here; unlike Bukkit, operator status and
     * permission defaults grant nothing.
     */
    @Override public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public void addPermission(String permission) { permissions.add(permission); }
    @Override public Location getLocation() { return location.clone(); }

    /**
     * Moves the player without the PlayerTeleportEvent that Bukkit fires, so no listener can
     * cancel the move and the result is always true.
     */
    @Override public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public void move(Location to) { teleport(to); }
    @Override public void playSound(Location at, Sound sound, float volume, float pitch) { }

    @Override public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
    public void hold(ItemStack item) { setItemInHand(item); }

    public InventoryView getOpenInventory() { return view; }

    /**
     * No InventoryOpenEvent is fired, unlike Bukkit, so listeners can't cancel the opening; only
     * the InventoryCloseEvent of a replaced view is raised.
     */
    @Override public InventoryView openInventory(Inventory inv) {
        if (view != craftingView && !closing) { closeInventory(); }
        detach();
        view = new View(inv);
        return view;
    }

    @Override public void closeInventory() {
        if (view == craftingView || closing) { return; }
        View old = view;
        closing = true;
        try {
            server.callEvent(new InventoryCloseEvent(old));
        } finally {
            closing = false;
        }
        if (view == old) { detach(); }
    }

    private void detach() { view = craftingView; }

    /** Clicks a slot of the open top inventory; unless cancelled, its item moves to the player's inventory. */
    public InventoryClickEvent click(int slot, ClickType type) {
        Inventory top = view.getTopInventory();
        if (slot < 0 || slot >= top.getSize()) {
            throw new IllegalArgumentException("no slot " + slot + " in " + top.getTitle());
        }
        InventoryClickEvent event = new InventoryClickEvent(view, top, slot, slot, type);
        server.callEvent(event);
        ItemStack item = top.getItem(slot);
        if (!event.isCancelled() && item != null) {
            top.setItem(slot, null);
            ItemStack rest = inventory.addItem(item).get(0);
            if (rest != null) { top.setItem(slot, rest); }
        }
        return event;
    }

    /** In an open anvil: OUTPUT (slot 2) becomes slot 0 renamed (null or "": no name). */
    public void type(String text) {
        Inventory top = view.getTopInventory();
        if (top.getType() != InventoryType.ANVIL) { throw new IllegalStateException(name + " has no anvil open"); }
        ItemStack left = top.getItem(0);
        if (left == null) {
            top.setItem(2, null);
            return;
        }
        ItemStack output = left.clone();
        ItemMeta meta = output.getItemMeta();
        meta.setDisplayName(text == null || text.isEmpty() ? null : text);
        output.setItemMeta(meta);
        top.setItem(2, output);
    }

    public PlayerDropItemEvent drop() {
        final ItemStack hand = getItemInHand().clone();
        if (hand.getType() == Material.AIR) { return null; }
        final Location at = getLocation();
        Item item = new Item() {
            @Override public ItemStack getItemStack() { return hand.clone(); }
            @Override public Location getLocation() { return at.clone(); }
            @Override public boolean teleport(Location to) { return false; }
        };
        PlayerDropItemEvent event = new PlayerDropItemEvent(this, item);
        server.callEvent(event);
        if (!event.isCancelled()) { setItemInHand(null); }
        return event;
    }

    private final class View extends InventoryView {
        private final Inventory top;

        View(Inventory top) { this.top = top; }
        @Override public Inventory getTopInventory() { return top; }
        @Override public HumanEntity getPlayer() { return StandInPlayer.this; }
    }
}
