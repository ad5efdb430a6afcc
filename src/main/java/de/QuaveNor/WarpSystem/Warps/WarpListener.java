/*
 * Drives the warp menus through four click handlers that keep no fields of their own. Each
 * inventory click reaches all three inventory handlers, and each one acts only when the top
 * inventory's title matches its own menu. In the main menu a left click opens a category or
 * teleports to a warp. In the setup menu a click opens an anvil dialog to name a new warp or
 * category, or opens a delete preview. The anvil handler checks the typed name and opens a set
 * preview, and the preview handler then creates, removes or cancels and fires the matching event.
 * Slots, categories and preview kinds pass between these steps only inside inventory titles and
 * item display names.
 */
package de.QuaveNor.WarpSystem.Warps;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Managers.SoundManager;
import de.QuaveNor.WarpSystem.TeleportManager;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_8;
import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.Events.CategoryCancelCreateEvent;
import de.QuaveNor.WarpSystem.Warps.Events.CategoryCancelDeleteEvent;
import de.QuaveNor.WarpSystem.Warps.Events.CategoryCreateEvent;
import de.QuaveNor.WarpSystem.Warps.Events.CategoryDeleteEvent;
import de.QuaveNor.WarpSystem.Warps.Events.WarpCancelCreateEvent;
import de.QuaveNor.WarpSystem.Warps.Events.WarpCancelDeleteEvent;
import de.QuaveNor.WarpSystem.Warps.Events.WarpCreateEvent;
import de.QuaveNor.WarpSystem.Warps.Events.WarpDeleteEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Every lookup and change goes through the warpManager of the WarpSystem instance, so the handlers
 * act on whatever the manager holds at the moment of the click.
 */
public class WarpListener
implements Listener {
    /**
     * Handles the main menu, recognised by a top-inventory title that starts with
     * WarpManager.invName. A left click on a category item opens that category, and a left click
     * on any other item teleports the player to the warp of that name.
     */
    @EventHandler
    public void onMainInvClick(InventoryClickEvent e) {
        // The cast assumes that only players click in these menus.
        Player p = (Player)e.getWhoClicked();
        Inventory top = e.getView().getTopInventory();
        Inventory clicked = e.getClickedInventory();
        ItemStack item = e.getCurrentItem();
        int slot = e.getSlot();
        ClickType type = e.getClick();
        if (top == null) {
            return;
        }
        if (clicked == null) {
            return;
        }
        // Only the title prefix is compared, so any inventory whose title starts with invName
        // counts as a main menu, including category menus.
        if (!top.getName().startsWith(WarpManager.invName)) {
            return;
        }
        if (item == null) {
            return;
        }
        if (item.getType().equals(Material.AIR)) {
            return;
        }
        // Cancelling happens before the later filters, so once an item is non-empty nothing can be
        // taken or moved in this view. This includes the player's own inventory, because the
        // clicked inventory is not compared with the top one here.
        e.setCancelled(true);
        if (!item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
            return;
        }
        // Items whose display name is exactly this string are ignored, even though the click on
        // them has already been cancelled.
        if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a70")) {
            return;
        }
        // These four slots never trigger an action, whatever item they hold.
        if (slot == 0 || slot == 8 || slot == 36 || slot == 44) {
            return;
        }
        // Menus of nine slots or fewer are left to onPreviewInvClick, which acts only on a size of
        // exactly 9.
        if (top.getSize() <= 9) {
            return;
        }
        // Only a plain left click acts. Shift and right clicks are cancelled above and then do
        // nothing.
        if (type.equals(ClickType.LEFT)) {
            SoundManager.playClick(p);
            // A slot counts as a category only outside a category inventory. Inside a category
            // menu every item is treated as a warp.
            if (WarpSystem.getInstance().warpManager.isCategory(slot) && !WarpSystem.getInstance().warpManager.isCategoryInventory(top)) {
                // The category name is the display name with its prefix removed. An unknown name
                // gives an error message instead of opening anything.
                Category c = WarpSystem.getInstance().warpManager.getCategory(item.getItemMeta().getDisplayName().replace("\u00a7b\u00a7n", ""));
                if (c == null) {
                    p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.error_303));
                    return;
                }
                WarpSystem.getInstance().warpManager.openCategory(p, c, false);
            } else {
                // Warp items carry a shorter prefix than category items, so only that prefix is
                // stripped before the name lookup.
                Warp w = WarpSystem.getInstance().warpManager.getWarp(item.getItemMeta().getDisplayName().replace("\u00a7b", ""));
                if (w == null) {
                    p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.error_303));
                    return;
                }
                // The player is teleported first and the menu is closed afterwards.
                TeleportManager.teleport(p, w);
                p.closeInventory();
            }
        }
    }

    /**
     * Handles the setup menu and category setup menus, recognised by the invSetupName title
     * prefix. The click type selects the action: left starts a category, shift-left offers
     * category deletion, right starts a warp, and shift-right offers warp deletion.
     */
    @EventHandler
    public void onSetupInvClick(InventoryClickEvent e) {
        Player p = (Player)e.getWhoClicked();
        Inventory top = e.getView().getTopInventory();
        Inventory clicked = e.getClickedInventory();
        ItemStack item = e.getCurrentItem();
        int slot = e.getSlot();
        ClickType type = e.getClick();
        if (top == null) {
            return;
        }
        if (clicked == null) {
            return;
        }
        if (!top.getName().startsWith(WarpManager.invSetupName)) {
            return;
        }
        if (item == null) {
            return;
        }
        if (item.getType().equals(Material.AIR)) {
            return;
        }
        e.setCancelled(true);
        if (!item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
            return;
        }
        if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a70")) {
            return;
        }
        // Slots of the player's own inventory are no menu slots.
        if (!clicked.equals(top)) {
            return;
        }
        // These are the same ignored slots and the same size rule as in the main menu.
        if (slot == 0 || slot == 8 || slot == 36 || slot == 44) {
            return;
        }
        if (top.getSize() <= 9) {
            return;
        }
        // A left click acts only outside a category setup menu and only on an item that is not an
        // existing warp. A left click on an existing warp matches none of the branches below and
        // does nothing.
        if (type.equals(ClickType.LEFT) && !WarpSystem.getInstance().warpManager.isCategorySetupInventory(top) && !WarpSystem.getInstance().warpManager.warpExists(item.getItemMeta().getDisplayName().replace("\u00a7b", ""))) {
            SoundManager.playClick(p);
            p.closeInventory();
            // A category slot opens that category with true as the last argument, where the main
            // menu passes false. No anvil is opened in this case.
            if (WarpSystem.getInstance().warpManager.isCategory(slot)) {
                Category c = WarpSystem.getInstance().warpManager.getCategory(item.getItemMeta().getDisplayName().replace("\u00a7b\u00a7n", ""));
                WarpSystem.getInstance().warpManager.openCategory(p, c, true);
                return;
            }
            // A null hand item and an AIR hand item are both rejected with the same message, so
            // the player must hold a real item before naming starts.
            if (p.getInventory().getItemInHand() == null) {
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.neededItem));
                return;
            }
            if (p.getInventory().getItemInHand().getType().equals(Material.AIR)) {
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.neededItem));
                return;
            }
            // The anvil title carries the slot, for example "CategorySetup [12]", which
            // onAnvilClick parses back into 12.
            AnvilGUI_v1_8 gui = new AnvilGUI_v1_8(p, "CategorySetup [" + slot + "]");
            gui.setSlot(AnvilGUI_v1_8.AnvilSlot.INPUT_LEFT, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Name..."));
            gui.open();
        } else if (type.equals(ClickType.SHIFT_LEFT) && !WarpSystem.getInstance().warpManager.isCategorySetupInventory(top) && !WarpSystem.getInstance().warpManager.warpExists(item.getItemMeta().getDisplayName().replace("\u00a7b", ""))) {
            SoundManager.playClick(p);
            Category c = WarpSystem.getInstance().warpManager.getCategory(item.getItemMeta().getDisplayName().replace("\u00a7b\u00a7n", ""));
            if (c == null) {
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.error_303));
                return;
            }
            WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Category_Delete, c.getName(), c.getSlot());
            p.closeInventory();
        } else if (type.equals(ClickType.RIGHT) && (!WarpSystem.getInstance().warpManager.isCategory(slot) && top.getName().equalsIgnoreCase(WarpManager.invSetupName) || WarpSystem.getInstance().warpManager.isCategorySetupInventory(top))) {
            SoundManager.playClick(p);
            p.closeInventory();
            // The hand item rule is the same as for categories. The inventory is closed before the
            // check, so a failed check still closes the menu.
            if (p.getInventory().getItemInHand() == null) {
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.neededItem));
                return;
            }
            if (p.getInventory().getItemInHand().getType().equals(Material.AIR)) {
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.neededItem));
                return;
            }
            // In a category setup menu the title is, for example, "CategoryWarpSetup [5] - Shops".
            // Elsewhere it is "WarpSetup [5]". The category name after " - " is what onAnvilClick
            // later looks up.
            AnvilGUI_v1_8 gui = WarpSystem.getInstance().warpManager.isCategorySetupInventory(top) ? new AnvilGUI_v1_8(p, "CategoryWarpSetup [" + slot + "] - " + WarpSystem.getInstance().warpManager.getCategoryOfSetupInventory(top).getName()) : new AnvilGUI_v1_8(p, "WarpSetup [" + slot + "]");
            gui.setSlot(AnvilGUI_v1_8.AnvilSlot.INPUT_LEFT, ItemBuilder.setDisplayName(ItemBuilder.createItemStack(Material.PAPER), "Name..."));
            // The anvil is opened through the scheduler, so it opens on a later server tick
            // instead of inside this click event, which has just closed the inventory.
            Bukkit.getScheduler().runTask(WarpSystem.getInstance(), new Runnable(){

                @Override
                public void run() {
                    gui.open();
                }
            });
        } else if (type.equals(ClickType.SHIFT_RIGHT) && (!WarpSystem.getInstance().warpManager.isCategory(slot) && top.getName().equalsIgnoreCase(WarpManager.invSetupName) || WarpSystem.getInstance().warpManager.isCategorySetupInventory(top))) {
            SoundManager.playClick(p);
            Warp w = WarpSystem.getInstance().warpManager.getWarp(item.getItemMeta().getDisplayName().replace("\u00a7b", ""));
            if (w == null) {
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.error_303));
                return;
            }
            // A warp in a category setup menu gets the category-aware preview with the warp's
            // category added. Any other warp gets the plain warp preview.
            if (WarpSystem.getInstance().warpManager.isCategorySetupInventory(top)) {
                WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_CategoryWarp_Delete, w.getName(), w.getSlot(), w.getCategory());
            } else {
                WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Warp_Delete, w.getName(), w.getSlot());
            }
        }
    }

    /**
     * Handles the nine-slot set/delete previews. Slot 4 holds the subject item, slot 3 the confirm
     * button, and slot 5 cancels. Whether a cancel undoes a set or a delete is read from the label
     * of the item in slot 3.
     */
    @EventHandler
    public void onPreviewInvClick(InventoryClickEvent e) {
        Player p = (Player)e.getWhoClicked();
        Inventory top = e.getView().getTopInventory();
        Inventory clicked = e.getClickedInventory();
        ItemStack item = e.getCurrentItem();
        if (top == null) {
            return;
        }
        if (clicked == null) {
            return;
        }
        // This loose title test admits any title containing "Warp" or "Category". The exact size
        // of 9 below narrows it to previews.
        if (!top.getName().contains("Warp") && !top.getName().contains("Category")) {
            return;
        }
        if (item == null) {
            return;
        }
        if (item.getType().equals(Material.AIR)) {
            return;
        }
        e.setCancelled(true);
        if (!item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
            return;
        }
        if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a70")) {
            return;
        }
        if (top.getSize() != 9) {
            return;
        }
        // The display name of the slot-4 item supplies the warp or category name in every branch
        // below.
        ItemStack warpItem = top.getItem(4);
        int invSlot = e.getSlot();
        // The preview kind and target slot are encoded in the inventory title
        PreviewType type = null;
        // The three tests are evaluated in order, and later ones overwrite earlier ones. A title
        // with "Warp-Category" ends as WarpCategory. A title with "Category" but not
        // "Warp-Category" ends as Category. The guard above means at least one test always
        // matches, so type is never null here.
        if (top.getName().contains("Warp") && !top.getName().contains("Category")) {
            type = PreviewType.Warp;
        }
        if (top.getName().contains("Category") && !top.getName().contains("Warp-Category")) {
            type = PreviewType.Category;
        }
        if (top.getName().contains("Warp-Category")) {
            type = PreviewType.WarpCategory;
        }
        int slot = 0;
        if (type.equals(PreviewType.Warp)) {
            // The title is reduced to its slot number. For example, a title ending in "Preview
            // [7]" becomes "7]" after the first replace and "7" after the second, giving slot 7.
            slot = Integer.parseInt(top.getName().replace("\u00a7cWarp - Preview [", "").replace("]", ""));
        } else if (type.equals(PreviewType.Category)) {
            slot = Integer.parseInt(top.getName().replace("\u00a7cCategory - Preview [", "").replace("]", ""));
        } else if (type.equals(PreviewType.WarpCategory)) {
            // Here text may follow the closing bracket, so the title is split at "]" and only the
            // first piece is parsed. For example, "...Preview [7] ..." gives 7.
            slot = Integer.parseInt(top.getName().replace("\u00a7cWarp-Category - Preview [", "").split("]")[0]);
        }
        if (type.equals(PreviewType.Warp) || type.equals(PreviewType.WarpCategory)) {
            Warp w;
            // Confirming a plain warp first removes whatever warp already occupies that slot
            // outside any category. The new warp is then added at the player's current location,
            // with the slot-4 item as its icon.
            if (invSlot == 3 && item.getItemMeta().getDisplayName().equals(LanguageManager.getString(LanguageManager.Message.Preview_Set))) {
                if (type.equals(PreviewType.Warp)) {
                    WarpSystem.getInstance().warpManager.removeOldWarp(slot, null);
                    w = WarpSystem.getInstance().warpManager.addWarp(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", ""), null, p.getLocation(), warpItem, slot);
                } else {
                    // For category warps the item name holds the warp name before an "@"
                    // separator. An existing warp of that name keeps its category, and the old
                    // warp at the slot in that category is replaced.
                    w = WarpSystem.getInstance().warpManager.getWarp(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0]);
                    if (w != null) {
                        WarpSystem.getInstance().warpManager.removeOldWarp(slot, w.getCategory());
                        w = WarpSystem.getInstance().warpManager.addWarp(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0], w.getCategory(), p.getLocation(), warpItem, slot);
                    } else {
                        // With no existing warp, the category comes from the text after "@" in the
                        // item name. The warp already at this slot of that category is removed first.
                        WarpSystem.getInstance().warpManager.removeOldWarp(slot, WarpSystem.getInstance().warpManager.getCategory(warpItem.getItemMeta().getDisplayName().split("@")[1]));
                        w = WarpSystem.getInstance().warpManager.addWarp(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0], WarpSystem.getInstance().warpManager.getCategory(warpItem.getItemMeta().getDisplayName().split("@")[1]), p.getLocation(), warpItem, slot);
                    }
                }
                p.closeInventory();
                // The message uses the name taken from the item rather than from the stored warp,
                // so it is the same whichever branch created it.
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Warp_Set).replace("%WarpName%", warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0]));
                // The event is fired after the change has been made and the inventory closed. It
                // carries the warp returned by addWarp.
                Bukkit.getPluginManager().callEvent(new WarpCreateEvent(p, w));
                SoundManager.playClick(p);
                return;
            }
            if (invSlot == 3 && item.getItemMeta().getDisplayName().equals(LanguageManager.getString(LanguageManager.Message.Preview_Delete))) {
                // The warp is looked up by the name before the separator and passed to remove. The
                // returned value is what the delete event carries.
                w = WarpSystem.getInstance().warpManager.remove(WarpSystem.getInstance().warpManager.getWarp(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0]));
                p.closeInventory();
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Warp_Deleted).replace("%WarpName%", warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0]));
                Bukkit.getPluginManager().callEvent(new WarpDeleteEvent(p, w));
                SoundManager.playClick(p);
                return;
            }
            // A cancel changes nothing. It reports and fires a cancel event that carries the warp
            // currently stored under that name, if there is one.
            if (invSlot == 5 && top.getItem(3).getItemMeta().getDisplayName().equals(LanguageManager.getString(LanguageManager.Message.Preview_Set))) {
                p.closeInventory();
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Warp_Set_Cancel).replace("%WarpName%", warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0]));
                Bukkit.getPluginManager().callEvent(new WarpCancelCreateEvent(p, WarpSystem.getInstance().warpManager.getWarp(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0])));
                SoundManager.playClick(p);
                return;
            }
            if (invSlot == 5 && top.getItem(3).getItemMeta().getDisplayName().equals(LanguageManager.getString(LanguageManager.Message.Preview_Delete))) {
                p.closeInventory();
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Warp_Delete_Cancel).replace("%WarpName%", warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0]));
                Bukkit.getPluginManager().callEvent(new WarpCancelDeleteEvent(p, WarpSystem.getInstance().warpManager.getWarp(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "").split("\u00a77@")[0])));
                SoundManager.playClick(p);
                return;
            }
        } else {
            // Confirming a category first removes the category at that slot, then adds a new one
            // built from the item name, the slot and the item.
            if (invSlot == 3 && item.getItemMeta().getDisplayName().equals(LanguageManager.getString(LanguageManager.Message.Preview_Set))) {
                WarpSystem.getInstance().warpManager.removeOldCategory(slot);
                Category c = WarpSystem.getInstance().warpManager.addCategory(new Category(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", ""), slot, warpItem));
                p.closeInventory();
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Category_Set).replace("%CategoryName%", warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "")));
                Bukkit.getPluginManager().callEvent(new CategoryCreateEvent(p, c));
                SoundManager.playClick(p);
                return;
            }
            if (invSlot == 3 && item.getItemMeta().getDisplayName().equals(LanguageManager.getString(LanguageManager.Message.Preview_Delete))) {
                // removeOldCategory both deletes the category and returns it, and the delete event
                // carries that returned value.
                Category c = WarpSystem.getInstance().warpManager.removeOldCategory(slot);
                p.closeInventory();
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Category_Deleted).replace("%CategoryName%", warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "")));
                Bukkit.getPluginManager().callEvent(new CategoryDeleteEvent(p, c));
                SoundManager.playClick(p);
                return;
            }
            if (invSlot == 5 && top.getItem(3).getItemMeta().getDisplayName().equals(LanguageManager.getString(LanguageManager.Message.Preview_Set))) {
                p.closeInventory();
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Category_Set_Cancel).replace("%CategoryName%", warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "")));
                // Cancel events for categories carry a freshly built Category from the preview
                // item rather than a stored one.
                Bukkit.getPluginManager().callEvent(new CategoryCancelCreateEvent(p, new Category(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", ""), slot, warpItem)));
                SoundManager.playClick(p);
                return;
            }
            if (invSlot == 5 && top.getItem(3).getItemMeta().getDisplayName().equals(LanguageManager.getString(LanguageManager.Message.Preview_Delete))) {
                p.closeInventory();
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Category_Delete_Cancel).replace("%CategoryName%", warpItem.getItemMeta().getDisplayName().replace("\u00a7b", "")));
                Bukkit.getPluginManager().callEvent(new CategoryCancelDeleteEvent(p, new Category(warpItem.getItemMeta().getDisplayName().replace("\u00a7b", ""), slot, warpItem)));
                SoundManager.playClick(p);
                return;
            }
        }
    }

    /**
     * Handles the naming anvils opened by onSetupInvClick, recognised by "Setup" in their title.
     * Only a click on the output slot is acted on. There the typed name is checked and the
     * matching set preview is opened.
     */
    @EventHandler
    public void onAnvilClick(AnvilGUI_v1_8.AnvilClickEvent e) {
        Player p = e.getPlayer();
        AnvilGUI_v1_8 gui = e.getAnvil();
        AnvilGUI_v1_8.AnvilSlot slot = e.getSlot();
        if (gui == null) {
            return;
        }
        if (!gui.getName().contains("Setup")) {
            return;
        }
        // By default the anvil stays open, is not destroyed, and the click is cancelled. Only an
        // accepted name below switches all three, which lets the dialog close and the preview take
        // over.
        e.setWillClose(false);
        e.setWillDestroy(false);
        e.setCancelled(true);
        if (slot == null) {
            return;
        }
        if (slot.equals(AnvilGUI_v1_8.AnvilSlot.OUTPUT)) {
            SoundManager.playClick(p);
            String name = e.getItem().getItemMeta().getDisplayName();
            // A missing display name on the output item keeps the anvil open with a prompt for a
            // name.
            if (name == null) {
                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.neededName));
                return;
            }
            if (gui.getName().startsWith("WarpSetup")) {
                // For example, "WarpSetup [12]" becomes "12]" and then "12", giving slot 12.
                int s = Integer.parseInt(gui.getName().replace("WarpSetup [", "").replace("]", ""));
                Warp w = WarpSystem.getInstance().warpManager.getOldWarp(s, null);
                // Retyping the name of the warp already at this slot, in any letter case, is
                // accepted before the availability check. This lets a warp be set again under its
                // own name.
                if (w != null && w.getName().equalsIgnoreCase(name)) {
                    e.setWillClose(true);
                    e.setWillDestroy(true);
                    e.setCancelled(false);
                    WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Warp_Set, name, s);
                    return;
                }
                // Any other name must pass isWarpAvailable. If it does not, the anvil stays open
                // with an error.
                if (!WarpSystem.getInstance().warpManager.isWarpAvailable(name)) {
                    p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.notAvailableName));
                    return;
                }
                e.setWillClose(true);
                e.setWillDestroy(true);
                e.setCancelled(false);
                WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Warp_Set, name, s);
            }
            // The extra test means that a CategorySetup title containing "-" is not handled as a
            // plain category.
            if (gui.getName().startsWith("CategorySetup") && !gui.getName().contains("-")) {
                int s = Integer.parseInt(gui.getName().replace("CategorySetup [", "").replace("]", ""));
                Category c = WarpSystem.getInstance().warpManager.getOldCategory(s);
                // The category rules match the warp ones: the category already at the slot may
                // keep its name in any case, and otherwise isCategoryAvailable decides.
                if (c != null && c.getName().equalsIgnoreCase(name)) {
                    e.setWillClose(true);
                    e.setWillDestroy(true);
                    e.setCancelled(false);
                    WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Category_Set, name, s);
                    return;
                }
                if (!WarpSystem.getInstance().warpManager.isCategoryAvailable(name)) {
                    p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.notAvailableName));
                    return;
                }
                e.setWillClose(true);
                e.setWillDestroy(true);
                e.setCancelled(false);
                WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_Category_Set, name, s);
            }
            if (gui.getName().startsWith("CategoryWarpSetup")) {
                // For example, "CategoryWarpSetup [5] - Shops" loses its prefix to give "5] -
                // Shops", and splitting at "] - " leaves "5". The category name is the part after
                // the first "- ", here "Shops".
                int s = Integer.parseInt(gui.getName().replace("CategoryWarpSetup [", "").split("] - ")[0]);
                Warp w = WarpSystem.getInstance().warpManager.getOldWarp(s, WarpSystem.getInstance().warpManager.getCategory(gui.getName().split("- ")[1]));
                if (w != null && w.getName().equalsIgnoreCase(name)) {
                    e.setWillClose(true);
                    e.setWillDestroy(true);
                    e.setCancelled(false);
                    WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_CategoryWarp_Set, name, s, w.getCategory());
                    return;
                }
                // Category warps are checked with the same warp-name availability test as plain
                // warps.
                if (!WarpSystem.getInstance().warpManager.isWarpAvailable(name)) {
                    p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.notAvailableName));
                    return;
                }
                e.setWillClose(true);
                e.setWillDestroy(true);
                e.setCancelled(false);
                // On a new name the category is looked up again from the title, since there is no
                // old warp to take it from.
                WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Preview_CategoryWarp_Set, name, s, WarpSystem.getInstance().warpManager.getCategory(gui.getName().split("- ")[1]));
            }
        }
    }

    /**
     * The three preview kinds that onPreviewInvClick derives from the preview title. WarpCategory
     * is a warp that belongs to a category, and it shares the warp branch with Warp.
     */
    public static enum PreviewType {
        Warp,
        Category,
        WarpCategory;

    }
}
