/*
 * Builds chest menus for editing the lore of warp and category display items. The 45-slot main
 * menu shows warps with no category and every category at their stored slots. Left-clicking a
 * category opens its lore editor, and right-clicking opens a submenu of that category's warps.
 * Each lore editor is a 9-slot menu showing the item, an add button that hands off to an anvil
 * input, and a bucket that clears existing lore. Every menu closes the player's current inventory
 * first and is then built and opened inside a scheduled task.
 */
package de.QuaveNor.WarpSystem.Warps.EditManagers;

import de.QuaveNor.WarpSystem.Managers.AnvilManager;
import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Managers.SoundManager;
import de.QuaveNor.WarpSystem.Utils.Interface;
import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.Category;
import de.QuaveNor.WarpSystem.Warps.Warp;
import de.QuaveNor.WarpSystem.Warps.WarpManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class LoreManager {

    /**
     * Title shared by both 45-slot setup menus, the top-level one and the per-category one.
     */
    public static String invLoreSetupName = "§cLore";
    /**
     * Title shared by both 9-slot editors, so warp and category editors carry the same title.
     */
    public static String invEditLoreName = "§cEdit Lore";


    /**
     * Opens the lore editor for one warp. The layout is glass at slots 0, 2, 6 and 8, the warp
     * item at 1, the add button at 4 and the bucket at 7, with slots 3 and 5 left unset.
     */
    public void openLoreInterface(Player p, Warp warp) {
        // Unlike the category overload, closing happens one tick later inside this task, and
        // building is scheduled once more from there, so the menu appears on a later tick than the
        // close.
        Bukkit.getScheduler().runTaskLater(WarpSystem.getInstance(), new Runnable() {
            public void run() {
                p.closeInventory();
                Bukkit.getScheduler().runTask(WarpSystem.getInstance(), () -> {
                    ItemStack bukket_empty = ItemBuilder.createItemStack(Material.BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Empty));
                    ItemStack bukket_full = ItemBuilder.createItemStack(Material.WATER_BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Clearable));
                    ItemStack add = ItemBuilder.createItemStack(Material.WOOL, 5, LanguageManager.getString(LanguageManager.Message.Lore_Add));
                    ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));

                    Interface inv = new Interface(null, invEditLoreName, 9, WarpSystem.getInstance());
                    inv.setEditableItems(false);
                    inv.setItem(0, glass);
                    // The warp's own item is placed with setItem rather than addButton, so it is
                    // shown without a click handler.
                    inv.setItem(1, warp.getItem());
                    inv.setItem(2, glass);
                    inv.addButton(4, new Interface.ItemButton(add) {
                        public void onClick(InventoryClickEvent e) {
                            // This handler reacts to any click type, while both bucket buttons act
                            // only on a left click.
                            AnvilManager.openAnvilGUI_Type_Lore_Warp(p, e, warp);
                        }
                    }.setClickSound(SoundManager.getClickSound()));
                    inv.setItem(6, glass);
                    // The bucket is full only when lore is present and not empty. Lore of ["a"]
                    // gives the water bucket, while no lore or an empty list gives the empty
                    // bucket.
                    boolean fullBukket = false;
                    // Checking hasLore first means getLore is read only when the meta reports
                    // lore.
                    if (warp.getItem().getItemMeta().hasLore()) {
                        if (warp.getItem().getItemMeta().getLore().size() != 0) fullBukket = true;
                    }
                    if (fullBukket)
                        inv.addButton(7, new Interface.ItemButton(bukket_full) {
                            public void onClick(InventoryClickEvent e) {
                                if (e.getClick().equals(ClickType.LEFT)) {
                                    // After the lore is removed, the editor is rebuilt through the
                                    // plugin's shared loreManager, so the bucket at slot 7
                                    // switches to the empty variant.
                                    WarpSystem.getInstance().warpManager.removeLore(warp);
                                    p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Set));
                                    WarpSystem.getInstance().loreManager.openLoreInterface(p, warp);
                                }
                            }
                        }.setClickSound(SoundManager.getClickSound()));
                    else inv.addButton(7, new Interface.ItemButton(bukket_empty) {
                        public void onClick(InventoryClickEvent e) {
                            if (e.getClick().equals(ClickType.LEFT)) {
                                // The empty bucket only informs the player and changes nothing.
                                p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Already_Empty));
                            }
                        }
                    }.setClickSound(SoundManager.getClickSound()));
                    inv.setItem(8, glass);
                    inv.open(p);
                });
            }
        }, 1);
    }

    /**
     * Same editor for a category. It closes the inventory immediately on the caller's thread and
     * builds on the next tick, without the extra one-tick delay of the warp overload. Adding uses
     * the category anvil path, and clearing calls removeLore with the category.
     */
    public void openLoreInterface(Player p, Category category) {
        p.closeInventory();
        Bukkit.getScheduler().runTask(WarpSystem.getInstance(), () -> {
            ItemStack bukket_empty = ItemBuilder.createItemStack(Material.BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Empty));
            ItemStack bukket_full = ItemBuilder.createItemStack(Material.WATER_BUCKET, LanguageManager.getString(LanguageManager.Message.Lore_Clearable));
            ItemStack add = ItemBuilder.createItemStack(Material.WOOL, 5, LanguageManager.getString(LanguageManager.Message.Lore_Add));
            ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));

            Interface inv = new Interface(null, invEditLoreName, 9, WarpSystem.getInstance());
            inv.setEditableItems(false);
            inv.setItem(0, glass);
            inv.setItem(1, category.getItem());
            inv.setItem(2, glass);
            inv.addButton(4, new Interface.ItemButton(add) {
                public void onClick(InventoryClickEvent e) {
                    AnvilManager.openAnvilGUI_Type_Lore_Category(p, e, category);
                }
            }.setClickSound(SoundManager.getClickSound()));
            inv.setItem(6, glass);
            boolean fullBukket = false;
            if (category.getItem().getItemMeta().hasLore()) {
                // An item whose lore is an empty list still counts as empty here, as in the warp
                // editor.
                if (category.getItem().getItemMeta().getLore().size() != 0) fullBukket = true;
            }
            if (fullBukket)
                inv.addButton(7, new Interface.ItemButton(bukket_full) {
                    public void onClick(InventoryClickEvent e) {
                        if (e.getClick().equals(ClickType.LEFT)) {
                            WarpSystem.getInstance().warpManager.removeLore(category);
                            p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Set));
                            WarpSystem.getInstance().loreManager.openLoreInterface(p, category);
                        }
                    }
                }.setClickSound(SoundManager.getClickSound()));
            else inv.addButton(7, new Interface.ItemButton(bukket_empty) {
                public void onClick(InventoryClickEvent e) {
                    if (e.getClick().equals(ClickType.LEFT)) {
                        p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Lore_Already_Empty));
                    }
                }
            }.setClickSound(SoundManager.getClickSound()));
            inv.setItem(8, glass);
            inv.open(p);
        });
    }

    /**
     * Top-level setup menu of five rows. The help star is at slot 0 and iron bars mark corner
     * slots 8, 36 and 44.
     */
    public void openMainInterface(Player p) {
        p.closeInventory();
        Bukkit.getScheduler().runTask(WarpSystem.getInstance(), () -> {
            ItemStack ironBar = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.IRON_FENCE));
            ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));
            // The help star's two lore lines come from the language strings for the left-click and
            // right-click help.
            ItemStack admin = ItemBuilder.setLore(ItemBuilder.createItemStack(Material.NETHER_STAR, LanguageManager.getString(LanguageManager.Message.NetherStar_Help)),
                    LanguageManager.getString(LanguageManager.Message.Lore_Help_Left), LanguageManager.getString(LanguageManager.Message.Lore_Help_Right));

            Interface inv = new Interface(null, invLoreSetupName, 45, WarpSystem.getInstance());
            inv.setEditableItems(false);
            inv.setItem(0, admin);
            inv.setItem(8, ironBar);
            inv.setItem(36, ironBar);
            inv.setItem(44, ironBar);

            // Only uncategorized warps appear here. A warp with a category is reachable only
            // through its category's submenu.
            WarpSystem.getInstance().warpManager.getWarps().forEach(w -> {
                if (w.getCategory() == null)
                    inv.addButton(w.getSlot(), new Interface.ItemButton(w.getItem()) {
                        public void onClick(InventoryClickEvent e) {
                            if (e.getClick().equals(ClickType.LEFT)) {
                                WarpSystem.getInstance().loreManager.openLoreInterface(p, w);
                            }
                        }
                    }.setClickSound(SoundManager.getClickSound()));
            });
            // Categories are added after the warps and also use their stored slots.
            WarpSystem.getInstance().warpManager.getCategories().forEach(c -> {
                inv.addButton(c.getSlot(), new Interface.ItemButton(c.getItem()) {
                    public void onClick(InventoryClickEvent e) {
                        if (e.getClick().equals(ClickType.LEFT)) {
                            // A left click edits the category's own lore. A right click lists the
                            // warps inside it.
                            openLoreInterface(p, c);
                        } else if (e.getClick().equals(ClickType.RIGHT)) {
                            openMainInterface(p, c);
                        }
                    }
                }.setClickSound(SoundManager.getClickSound()));
            });
            inv.setBackground(glass);
            inv.open(p);
        });
    }

    /**
     * Submenu for one category, with the same frame as the main menu except that slot 36 holds a
     * back door instead of an iron bar.
     */
    public void openMainInterface(Player p, Category category) {
        p.closeInventory();
        Bukkit.getScheduler().runTask(WarpSystem.getInstance(), () -> {
            ItemStack ironBar = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.IRON_FENCE));
            ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));
            ItemStack back = ItemBuilder.createItemStack(Material.WOOD_DOOR, LanguageManager.getString(LanguageManager.Message.Item_GoBack));
            ItemStack admin = ItemBuilder.setLore(ItemBuilder.createItemStack(Material.NETHER_STAR, LanguageManager.getString(LanguageManager.Message.NetherStar_Help)),
                    LanguageManager.getString(LanguageManager.Message.Lore_Help_Left), LanguageManager.getString(LanguageManager.Message.Lore_Help_Right));

            Interface inv = new Interface(null, invLoreSetupName, 45, WarpSystem.getInstance());
            inv.setEditableItems(false);
            inv.setItem(0, admin);
            inv.setItem(8, ironBar);
            inv.addButton(36, new Interface.ItemButton(back) {
                public void onClick(InventoryClickEvent e) {
                    if (e.getClick().equals(ClickType.LEFT)) {
                        // The back button reopens the top-level menu for whoever clicked. It acts
                        // only on a left click, like the other buttons here.
                        WarpSystem.getInstance().loreManager.openMainInterface((Player) e.getWhoClicked());
                    }
                }
            }.setClickSound(SoundManager.getClickSound()));
            inv.setItem(44, ironBar);

            WarpSystem.getInstance().warpManager.getWarps().forEach(w -> {
                // The null check comes first so that equals is never called on a missing category.
                // Matching uses equals rather than identity.
                if (w.getCategory() != null) if (w.getCategory().equals(category)) {
                    inv.addButton(w.getSlot(), new Interface.ItemButton(w.getItem()) {
                        public void onClick(InventoryClickEvent e) {
                            if (e.getClick().equals(ClickType.LEFT)) {
                                // This opens the warp editor for the clicking player, taken from
                                // the event rather than from the captured parameter.
                                openLoreInterface((Player) e.getWhoClicked(), w);
                            }
                        }
                    }.setClickSound(SoundManager.getClickSound()));
                }
            });
            inv.setBackground(glass);
            inv.open(p);
        });
    }
}
