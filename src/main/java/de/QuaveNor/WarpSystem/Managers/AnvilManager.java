/*
 * Opens anvil text-entry screens through AnvilGUI so a player can type a warp or category name, a
 * lore line or a permission, and passes the text on to the matching WarpManager preview or
 * LoreManager screen. Each public method builds an anonymous AnvilListener whose onClick resets
 * the close and destroy flags, cancels the click, ignores clicks with no slot and acts only on the
 * output slot. The name prompts reject a missing name and accept the current name of the entry in
 * the clicked slot, ignoring case; any other name must be available. On success the anvil is
 * marked for destruction, emptied and force-closed before the next screen opens, and the slot from
 * the original InventoryClickEvent is captured by the listener and passed along.
 */
package de.QuaveNor.WarpSystem.Managers;

import de.QuaveNor.WarpSystem.Utils.Anvil.AnvilGUI;
import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.Category;
import de.QuaveNor.WarpSystem.Warps.Warp;
import de.QuaveNor.WarpSystem.Warps.WarpManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class AnvilManager {

    /**
     * Asks for a top-level warp name; event.getSlot() identifies the menu slot being edited and is
     * read later, when the output is clicked. The anvil starts with a paper item named "Name...".
     */
    public static void openAnvilGUI_Type_Warp(Player p, InventoryClickEvent event) {

        AnvilGUI.openAnvil(p, new AnvilGUI.AnvilListener() {
            @Override
            public void onClick(AnvilGUI.AnvilClickEvent e) {
                Player p = e.getPlayer();
                AnvilGUI.AnvilSlot slot = e.getSlot();
                // Defaults on every click: keep the anvil open and alive and cancel the click so
                // the item stays in place; only the success branch below sets willDestroy to true.
                e.setWillClose(false);
                e.setWillDestroy(false);
                e.setCancelled(true);

                // A click that reports no anvil slot is ignored and changes nothing.
                if (slot == null) return;

                if (slot.equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                    SoundManager.playClick(p);
                    // The typed text is read from the output item's display name; if it has none,
                    // the player gets the neededName message and the anvil stays open.
                    String name = e.getItem().getItemMeta().getDisplayName();
                    if (name == null) {
                        p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.neededName));
                        return;
                    }
                    // Looks up the warp already stored at the slot of the originating menu, with
                    // no category, so an existing warp can keep its own name.
                    Warp w = WarpSystem.getInstance().warpManager.getOldWarp(event.getSlot(), null);

                    // If the typed name matches the existing warp's name ignoring case, for
                    // example stored "Spawn" and typed "spawn", the availability check is skipped
                    // and the preview opens with the typed spelling.
                    if (w != null && w.getName().equalsIgnoreCase(name)) {
                        // Teardown runs before openInterface so the preview opens after this anvil
                        // has been destroyed, cleared and closed.
                        e.setWillDestroy(true);
                        e.clearInventory();
                        e.forcedClose();
                        e.setCancelled(true);
                        WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Warp_Set, name, event.getSlot());
                        return;
                    }

                    // Any new name must pass isWarpAvailable; if it fails, the player gets
                    // notAvailableName and the anvil stays open for another try.
                    if (!WarpSystem.getInstance().warpManager.isWarpAvailable(name)) {
                        p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.notAvailableName));
                        return;
                    }

                    e.setWillDestroy(true);
                    e.clearInventory();
                    e.forcedClose();
                    e.setCancelled(true);
                    WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Warp_Set, name, event.getSlot());
                }
            }

            @Override
            public void onClose(AnvilGUI.AnvilCloseEvent e) {}
        }, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Name..."));
    }

    /**
     * Same flow as the warp prompt, but it checks against categories and opens the
     * Preview_Category_Set screen.
     */
    public static void openAnvilGUI_Type_Category(Player p, InventoryClickEvent event) {

        AnvilGUI.openAnvil(p, new AnvilGUI.AnvilListener() {
            @Override
            public void onClick(AnvilGUI.AnvilClickEvent e) {
                Player p = e.getPlayer();
                AnvilGUI.AnvilSlot slot = e.getSlot();
                e.setWillClose(false);
                e.setWillDestroy(false);
                e.setCancelled(true);

                if (slot == null) return;

                if (slot.equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                    SoundManager.playClick(p);
                    String name = e.getItem().getItemMeta().getDisplayName();
                    if (name == null) {
                        p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.neededName));
                        return;
                    }
                    // Finds the category at the clicked slot of the originating menu so that its
                    // current name is accepted unchanged.
                    Category c = WarpSystem.getInstance().warpManager.getOldCategory(event.getSlot());

                    if (c != null && c.getName().equalsIgnoreCase(name)) {
                        e.setWillDestroy(true);
                        e.clearInventory();
                        e.forcedClose();
                        e.setCancelled(true);
                        WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Category_Set, name, event.getSlot());
                        return;
                    }

                    // New category names are checked with isCategoryAvailable, not with the warp
                    // check.
                    if (!WarpSystem.getInstance().warpManager.isCategoryAvailable(name)) {
                        p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.notAvailableName));
                        return;
                    }

                    e.setWillDestroy(true);
                    e.clearInventory();
                    e.forcedClose();
                    e.setCancelled(true);
                    WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Category_Set, name, event.getSlot());
                }
            }

            @Override
            public void onClose(AnvilGUI.AnvilCloseEvent e) {}
        }, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Name..."));
    }

    /**
     * Asks for the name of a warp inside category c; the captured c is used for the lookup and is
     * passed on to the preview.
     */
    public static void openAnvilGUI_Type_CategoryWarp(Player p, InventoryClickEvent event, Category c) {
        AnvilGUI.openAnvil(p, new AnvilGUI.AnvilListener() {
            @Override
            public void onClick (AnvilGUI.AnvilClickEvent e){
                Player p = e.getPlayer();
                AnvilGUI.AnvilSlot slot = e.getSlot();
                e.setWillClose(false);
                e.setWillDestroy(false);
                e.setCancelled(true);

                if (slot == null) return;

                if (slot.equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                    SoundManager.playClick(p);
                    String name = e.getItem().getItemMeta().getDisplayName();
                    if (name == null) {
                        p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.neededName));
                        return;
                    }
                    // Looks up the existing warp at the clicked slot within category c, not among
                    // the top-level warps.
                    Warp w = WarpSystem.getInstance().warpManager.getOldWarp(event.getSlot(), c);

                    if (w != null && w.getName().equalsIgnoreCase(name)) {
                        e.setWillDestroy(true);
                        e.clearInventory();
                        e.forcedClose();
                        e.setCancelled(true);
                        WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_CategoryWarp_Set, name, event.getSlot(), c);
                        return;
                    }

                    // Availability is checked with the same isWarpAvailable call as for top-level
                    // warps, with no category passed.
                    if (!WarpSystem.getInstance().warpManager.isWarpAvailable(name)) {
                        p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.notAvailableName));
                        return;
                    }

                    e.setWillDestroy(true);
                    e.clearInventory();
                    e.forcedClose();
                    e.setCancelled(true);
                    // The extra argument c keeps the preview tied to the category the warp belongs
                    // to.
                    WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_CategoryWarp_Set, name, event.getSlot(), c);
                }

            }

            @Override
            public void onClose (AnvilGUI.AnvilCloseEvent e){
            }
        }, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Name..."));
    }

    /**
     * Adds one lore line to warp, then reopens that warp's lore screen; no name validation happens
     * here.
     */
    public static void openAnvilGUI_Type_Lore_Warp(Player p, InventoryClickEvent event, Warp warp) {
        AnvilGUI.openAnvil(p, new AnvilGUI.AnvilListener() {
            @Override
            public void onClick(AnvilGUI.AnvilClickEvent e) {
                AnvilGUI.AnvilSlot slot = e.getSlot();
                e.setWillClose(false);
                e.setWillDestroy(false);
                e.setCancelled(true);

                if (slot == null) return;


                // Reads the text through e.getName() rather than from the output item's display
                // name, and does so before the slot check.
                String line = e.getName();

                if (slot.equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                    // Lines without a leading color code get "&f": "Hello" becomes "&fHello",
                    // while "&cHello" is kept as typed.
                    if (!line.startsWith("&")) {
                        line = "&f" + line;
                    }
                    WarpSystem.getInstance().warpManager.addLore(warp, line);
                    p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Set));
                    e.setWillDestroy(true);
                    e.clearInventory();
                    e.forcedClose();
                    e.setCancelled(true);
                    // The lore screen reopens after the anvil is torn down, and the click sound
                    // plays last.
                    WarpSystem.getInstance().loreManager.openLoreInterface(p, warp);
                    SoundManager.playClick(p);
                }
            }

            @Override
            public void onClose(AnvilGUI.AnvilCloseEvent e) {}
        }, ItemBuilder.createItemStack(Material.PAPER, "Line..."));
    }

    /**
     * Same as the warp lore prompt, but the line is added to category and the category's lore
     * screen reopens.
     */
    public static void openAnvilGUI_Type_Lore_Category(Player p, InventoryClickEvent event, Category category) {
        AnvilGUI.openAnvil(p, new AnvilGUI.AnvilListener() {
            @Override
            public void onClick(AnvilGUI.AnvilClickEvent e) {
                AnvilGUI.AnvilSlot slot = e.getSlot();
                e.setWillClose(false);
                e.setWillDestroy(false);
                e.setCancelled(true);

                if (slot == null) return;


                String line = e.getName();

                if (slot.equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                    // Same color default: text that does not start with "&" is prefixed with "&f".
                    if (!line.startsWith("&")) {
                        line = "&f" + line;
                    }
                    WarpSystem.getInstance().warpManager.addLore(category, line);
                    p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Set));
                    e.setWillDestroy(true);
                    e.clearInventory();
                    e.forcedClose();
                    e.setCancelled(true);
                    WarpSystem.getInstance().loreManager.openLoreInterface(p, category);
                    SoundManager.playClick(p);
                }
            }

            @Override
            public void onClose(AnvilGUI.AnvilCloseEvent e) {}
        }, ItemBuilder.createItemStack(Material.PAPER, "Line..."));

    }

    /**
     * Asks for a permission for a warp whose name and slot (slot_) were chosen earlier. The
     * trailing underscore keeps slot_ apart from the listener's local slot variable.
     */
    public static void openAnvilGUI_Type_Warp_Permission(Player p, InventoryClickEvent event, String name, int slot_) {

        AnvilGUI.openAnvil(p, new AnvilGUI.AnvilListener() {
            @Override
            public void onClick(AnvilGUI.AnvilClickEvent e) {
                Player p = e.getPlayer();
                AnvilGUI.AnvilSlot slot = e.getSlot();
                e.setWillClose(false);
                e.setWillDestroy(false);
                e.setCancelled(true);

                if (slot == null) return;

                if (slot.equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                    SoundManager.playClick(p);

                    // The permission is taken from the output item's display name with no null or
                    // availability check.
                    String permission = e.getItem().getItemMeta().getDisplayName();

                    e.setWillDestroy(true);
                    e.clearInventory();
                    e.forcedClose();
                    e.setCancelled(true);
                    // Reopens the warp preview with the earlier name and slot, no category and the
                    // typed permission as the last argument.
                    WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Warp_Set, name, slot_, null, permission);
                }
            }

            @Override
            public void onClose(AnvilGUI.AnvilCloseEvent e) {}
        }, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Permission..."));
    }

    /**
     * Category version of the permission prompt; it returns to Preview_Category_Set.
     */
    public static void openAnvilGUI_Type_Category_Permission(Player p, InventoryClickEvent event, String name, int slot_) {

        AnvilGUI.openAnvil(p, new AnvilGUI.AnvilListener() {
            @Override
            public void onClick(AnvilGUI.AnvilClickEvent e) {
                Player p = e.getPlayer();
                AnvilGUI.AnvilSlot slot = e.getSlot();
                e.setWillClose(false);
                e.setWillDestroy(false);
                e.setCancelled(true);

                if (slot == null) return;

                if (slot.equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                    SoundManager.playClick(p);

                    String permission = e.getItem().getItemMeta().getDisplayName();

                    e.setWillDestroy(true);
                    e.clearInventory();
                    e.forcedClose();
                    e.setCancelled(true);
                    // The category argument is null here as well, and the permission travels in
                    // the final position.
                    WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Category_Set, name, slot_, null, permission);
                }
            }

            @Override
            public void onClose(AnvilGUI.AnvilCloseEvent e) {}
        }, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Permission..."));
    }

    /**
     * Permission prompt for a warp inside category c; it carries c, the earlier name and slot_
     * back to the category-warp preview.
     */
    public static void openAnvilGUI_Type_CategoryWarp_Permission(Player p, InventoryClickEvent event, Category c, String name, int slot_) {

        AnvilGUI.openAnvil(p, new AnvilGUI.AnvilListener() {
            @Override
            public void onClick(AnvilGUI.AnvilClickEvent e) {
                Player p = e.getPlayer();
                AnvilGUI.AnvilSlot slot = e.getSlot();
                e.setWillClose(false);
                e.setWillDestroy(false);
                e.setCancelled(true);

                if (slot == null) return;

                if (slot.equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                    SoundManager.playClick(p);

                    // As in the other permission prompts, whatever display name the output item
                    // has is passed on unchecked.
                    String permission = e.getItem().getItemMeta().getDisplayName();

                    e.setWillDestroy(true);
                    e.clearInventory();
                    e.forcedClose();
                    e.setCancelled(true);
                    // Unlike the two other permission prompts, this one passes the captured
                    // category c instead of null.
                    WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_CategoryWarp_Set, name, slot_, c, permission);
                }
            }

            @Override
            public void onClose(AnvilGUI.AnvilCloseEvent e) {}
        }, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Permission..."));
    }

}
