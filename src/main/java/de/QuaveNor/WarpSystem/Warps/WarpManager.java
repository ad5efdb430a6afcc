/*
 * Keeps the plugin's warps and categories in two in-memory lists, loads them from the "Warps" and
 * "Categories" config files and saves them back, and builds the chest menus players use to pick,
 * set or delete them. The lists are empty until load runs, and categories are read after warps
 * because a category only links warp names that already exist. Every menu is filled at once and
 * then opened one tick later by a scheduled task that first closes whatever the player has open.
 * Category menus are later recognised again from their titles, which are built from invName and
 * invSetupName.
 */
package de.QuaveNor.WarpSystem.Warps;

import de.QuaveNor.WarpSystem.Files.FileManager;
import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Utils.GeneralFunctions;
import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import de.QuaveNor.WarpSystem.WarpSystem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class WarpManager
{
    /**
     * Selects which menu openInterface builds; the six Preview values are the confirm rows for
     * setting or deleting a plain warp, a category, or a warp inside a category.
     */
    public enum InterfaceType
    {
        Main, Setup, Preview_Warp_Set, Preview_Warp_Delete ,Preview_Category_Set, Preview_Category_Delete, Preview_CategoryWarp_Set, Preview_CategoryWarp_Delete;
    }


    /**
     * getCategories and getWarps hand out these live lists, so callers see and can change the
     * manager's own state.
     */
    private List<Category> categories = new ArrayList<>();
    private List<Warp> warps = new ArrayList<>();

    public static String prefix = "§8[§6§lWarps§8] ";
    /**
     * Both titles are used to create menus and also to match them in the isCategory... methods, so
     * changing one changes which inventories those methods accept.
     */
    public static String invSetupName = "§cSetup";
    public static String invName = "§cWarps";

    public void load()
    {
        WarpSystem.log("Loading warps.");

        FileManager.ConfigFile file = WarpSystem.getInstance().fileManager.getFile("Warps");
        FileConfiguration config = file.getConfig();

        for(String key : config.getKeys(false))
        {
            // Uses the String overload, so the category is passed only as a name; a missing Slot
            // reads as 0, and the lore lines are appended afterwards with & turned into §.
            addWarp(key, config.getString(key + ".Category"), GeneralFunctions.stringToLoc(config.getString(key + ".Location")), config.getString(key + ".Item"), config.getInt(key + ".Slot"));
            addLore(getWarp(key), config.getStringList(key + ".Lore").toArray(new String[0]));
        }

        file = WarpSystem.getInstance().fileManager.getFile("Categories");
        config = file.getConfig();

        for(String key : config.getKeys(false))
        {
            // Names listed under a category that match no loaded warp are dropped without notice.
            List<Warp> warps = new ArrayList<>();

            for(String name : config.getStringList(key + ".Warps"))
            {
                if(warpExists(name))
                    warps.add(getWarp(name));
            }

            // Added straight to the list with no name check; config keys are distinct, so one load
            // creates no duplicates.
            categories.add( new Category(key, config.getInt(key + ".Slot"), config.getString(key + ".Item"), warps) );
            addLore(getCategory(key), config.getStringList(key + ".Lore").toArray(new String[0]));
        }
    }
    public void save()
    {
        WarpSystem.log("Saving warps.");

        FileManager.ConfigFile file = WarpSystem.getInstance().fileManager.getFile("Warps");
        FileConfiguration config = file.getConfig();

        // Sections whose key no longer matches a stored warp are removed first, because setting a
        // path to null deletes it; then every current warp is written in full.
        for(String key : config.getKeys(false))
        {
            if(!warpExists(key))
                config.set(key, null);
        }

        for(Warp warp : warps)
        {
            // A warp without a category gets its Category entry deleted, so the next load passes
            // null for it.
            if(warp.getCategory() != null)
                config.set(warp.getName() + ".Category", warp.getCategory().getName());
            else
                config.set(warp.getName() + ".Category", null);

            config.set(warp.getName() + ".Location", GeneralFunctions.locToString(warp.getLocation()));
            config.set(warp.getName() + ".Item", warp.getItemCode());
            config.set(warp.getName() + ".Slot", warp.getSlot());
            config.set(warp.getName() + ".Lore", warp.getItem().getItemMeta().getLore());
        }

        file.saveConfig();

        file = WarpSystem.getInstance().fileManager.getFile("Categories");
        config = file.getConfig();

        for(String key : config.getKeys(false))
        {
            if(!categoryExists(key))
                config.set(key, null);
        }

        for(Category c : categories)
        {
            config.set(c.getName() + ".Slot", c.getSlot());
            config.set(c.getName() + ".Item", c.getItemCode());
            // Only warp names are stored for a category; the warps themselves live in the Warps
            // file, which is why load reads that file first.
            config.set(c.getName() + ".Warps", c.getWarpNames());
            config.set(c.getName() + ".Lore", c.getItem().getItemMeta().getLore());
        }

        file.saveConfig();
    }
    /**
     * Each short overload fills the missing arguments with null or -1 and hands on to the full
     * version; Main and Setup ignore name, slot and category.
     */
    public void openInterface(final Player p, InterfaceType type)
    {
        openInterface(p, type, null, -1);
    }
    public void openInterface(final Player p, InterfaceType type, String name, int slot)
    {
        openInterface(p, type, name, slot, null);
    }
    public void openInterface(final Player p, InterfaceType type, String name, int slot, Category category)
    {
        openInterface(p, type, name, slot, category, null);
    }
    /**
     * The program keeps no permission on a warp; a given permission is only shown on the set
     * preview, under the Preview_Permission text.
     */
    public void openInterface(final Player p, InterfaceType type, String name, int slot, Category category, String permission)
    {

        // Set previews copy the item in the player's hand and rename it, leaving the held item
        // unchanged; the nine-slot row holds accept at 3, the preview at 4 and cancel at 5, and
        // the title carries the slot, e.g. "§cWarp - Preview [12]".
        if(type.equals(InterfaceType.Preview_Warp_Set) || type.equals(InterfaceType.Preview_Category_Set) || type.equals(InterfaceType.Preview_CategoryWarp_Set))
        {
            final Inventory inv;

            if(type.equals(InterfaceType.Preview_Warp_Set))
                inv = Bukkit.createInventory(null, 9, "§cWarp - Preview [" + slot + "]");
            else if(type.equals(InterfaceType.Preview_Category_Set))
                inv = Bukkit.createInventory(null, 9, "§cCategory - Preview [" + slot + "]");
            else
                inv = Bukkit.createInventory(null, 9, "§cWarp-Category - Preview [" + slot + "]");

            if(inv == null)return;


            ItemStack accept = ItemBuilder.createItemStack(Material.WOOL, 5, LanguageManager.getString(LanguageManager.Message.Preview_Set));
            ItemStack denied = ItemBuilder.createItemStack(Material.WOOL, 14, LanguageManager.getString(LanguageManager.Message.Preview_Cancel));
            ItemStack preview;

            // The CategoryWarp types need a non-null category, since its name is added after the
            // "@".
            if(type.equals(InterfaceType.Preview_CategoryWarp_Set))
                preview = ItemBuilder.setDisplayName(p.getInventory().getItemInHand().clone(), "§b" + name + "§7@" + category.getName());
            else
                preview = ItemBuilder.setDisplayName(p.getInventory().getItemInHand().clone(), "§b" + name);

            if(permission != null)
                ItemBuilder.setLore(preview, LanguageManager.getString(LanguageManager.Message.Preview_Permission), permission);

            inv.setItem(3, accept);
            inv.setItem(4, preview);
            inv.setItem(5, denied);

            // The menu opens on the next server tick (delay 1), after the player's current
            // inventory is closed.
            Bukkit.getScheduler().runTaskLater(WarpSystem.getInstance(), new Runnable()
            {
                @Override
                public void run()
                {
                    p.closeInventory();
                    p.openInventory(inv);
                }
            }, 1);
        }
        // Delete previews use the titles of the set previews, so the title alone does not tell set
        // from delete; a warp or category named by name must be stored, since its item is cloned
        // for the preview.
        if(type.equals(InterfaceType.Preview_Warp_Delete) || type.equals(InterfaceType.Preview_Category_Delete) || type.equals(InterfaceType.Preview_CategoryWarp_Delete))
        {
            final Inventory inv;

            if(type.equals(InterfaceType.Preview_Warp_Delete))
                inv = Bukkit.createInventory(null, 9, "§cWarp - Preview [" + slot + "]");
            else if(type.equals(InterfaceType.Preview_Category_Delete))
                inv = Bukkit.createInventory(null, 9, "§cCategory - Preview [" + slot + "]");
            else
                inv = Bukkit.createInventory(null, 9, "§cWarp-Category - Preview [" + slot + "]");

            if(inv == null)return;


            ItemStack accept = ItemBuilder.createItemStack(Material.WOOL, 5, LanguageManager.getString(LanguageManager.Message.Preview_Delete));
            ItemStack denied = ItemBuilder.createItemStack(Material.WOOL, 14, LanguageManager.getString(LanguageManager.Message.Preview_Cancel));
            ItemStack preview;

            if(type.equals(InterfaceType.Preview_CategoryWarp_Delete))
                preview = ItemBuilder.setDisplayName(getWarp(name).getItem().clone(), "§b" + name + "§7@" + category.getName());
            else if(type.equals(InterfaceType.Preview_Warp_Delete))
                preview = ItemBuilder.setDisplayName(getWarp(name).getItem().clone(), "§b" + name);
            else
                preview = ItemBuilder.setDisplayName(getCategory(name).getItem().clone(), "§b" + name);

            inv.setItem(3, accept);
            inv.setItem(4, preview);
            inv.setItem(5, denied);

            Bukkit.getScheduler().runTaskLater(WarpSystem.getInstance(), new Runnable()
            {
                @Override
                public void run()
                {
                    p.closeInventory();
                    p.openInventory(inv);
                }
            }, 1);
        }
        // The main menu has 45 slots (five rows of nine), with iron bars in the corners 0, 8, 36
        // and 44; later placements overwrite earlier ones, so a warp or category slot that hits a
        // corner replaces the bar.
        if(type.equals(InterfaceType.Main))
        {
            ItemStack ironBar = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.IRON_FENCE));
            ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));
            final Inventory inv = Bukkit.createInventory(null, 45, invName);

            inv.setItem(0, ironBar);
            inv.setItem(8, ironBar);
            inv.setItem(36, ironBar);
            inv.setItem(44, ironBar);

            // Only warps without a category appear here; categorised warps show only inside their
            // category's menu.
            for(Warp w : warps)
            {
                if(w.getCategory() == null)
                    inv.setItem(w.getSlot(), w.getItem());
            }
            for(Category c : categories)
            {
                inv.setItem(c.getSlot(), c.getItem());
            }

            // An empty slot can read as null or as AIR, so both are filled with glass.
            for(int i = 0; i < 45; i++)
            {
                if(inv.getItem(i) == null)
                    inv.setItem(i, glass);
                else if(inv.getItem(i).getType().equals(Material.AIR))
                    inv.setItem(i, glass);
            }

            Bukkit.getScheduler().runTaskLater(WarpSystem.getInstance(), new Runnable()
            {
                @Override
                public void run() {
                    p.closeInventory();
                    p.openInventory(inv);
                }
            }, 1);
        }
        // Here the barrier fill runs before warps and categories are placed, so every unused slot
        // shows the Warp_UnUsed barrier and used slots overwrite it; slot 0 holds the nether star
        // help item instead of a bar.
        if(type.equals(InterfaceType.Setup))
        {
            ItemStack ironBar = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.IRON_FENCE));
            ItemStack barrier = ItemBuilder.createItemStack(Material.BARRIER, LanguageManager.getString(LanguageManager.Message.Warp_UnUsed));

            ItemStack admin = ItemBuilder.setLore(ItemBuilder.createItemStack(Material.NETHER_STAR, LanguageManager.getString(LanguageManager.Message.NetherStar_Help)),
                    LanguageManager.getString(LanguageManager.Message.NetherStar_Left),
                    LanguageManager.getString(LanguageManager.Message.NetherStar_ShiftLeft),
                    LanguageManager.getString(LanguageManager.Message.NetherStar_Right),
                    LanguageManager.getString(LanguageManager.Message.NetherStar_ShiftRight));

            final Inventory inv = Bukkit.createInventory(null, 45, invSetupName);

            inv.setItem(0, admin);
            inv.setItem(8, ironBar);
            inv.setItem(36, ironBar);
            inv.setItem(44, ironBar);

            for(int i = 0; i < 45; i++)
            {
                if(inv.getItem(i) == null)
                    inv.setItem(i, barrier);
                else if(inv.getItem(i).getType().equals(Material.AIR))
                    inv.setItem(i, barrier);
            }

            for(Warp w : warps)
            {
                if(w.getCategory() == null)
                    inv.setItem(w.getSlot(), w.getItem());
            }
            for(Category c : categories)
            {
                inv.setItem(c.getSlot(), c.getItem());
            }

            Bukkit.getScheduler().runTaskLater(WarpSystem.getInstance(), new Runnable()
            {
                @Override
                public void run() {
                    p.closeInventory();
                    p.openInventory(inv);
                }
            }, 1);
        }
    }
    /**
     * The title is the menu name, " - " and the category name, which isCategoryInventory and
     * getCategoryOfSetupInventory later split apart again.
     */
    public void openCategory(final Player p, Category c, boolean edit)
    {
        ItemStack ironBar = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.IRON_FENCE));
        ItemStack barrier = ItemBuilder.createItemStack(Material.BARRIER, LanguageManager.getString(LanguageManager.Message.Warp_UnUsed));

        ItemStack admin = ItemBuilder.setLore(ItemBuilder.createItemStack(Material.NETHER_STAR, LanguageManager.getString(LanguageManager.Message.NetherStar_Help)),
                LanguageManager.getString(LanguageManager.Message.NetherStar_Right),
                LanguageManager.getString(LanguageManager.Message.NetherStar_ShiftRight));

        ItemStack glass = ItemBuilder.setItemStackWithoutNameAndLore(ItemBuilder.createItemStack(Material.STAINED_GLASS_PANE, 15));

        Inventory inv;

        if(edit)
            inv = Bukkit.createInventory(null, 45, invSetupName + " - " + c.getName());
        else
            inv = Bukkit.createInventory(null, 45, invName + " - " + c.getName());

        inv.setItem(0, ironBar);
        inv.setItem(8, ironBar);
        inv.setItem(36, ironBar);
        inv.setItem(44, ironBar);

        // In edit mode every empty slot becomes a barrier before the glass loop, which then finds
        // nothing left to fill; in view mode a category with one warp at slot 13 shows four corner
        // bars, that warp and 40 glass panes.
        if(edit)
        {
            inv.setItem(0, admin);

            for(int i = 0; i < 45; i++)
            {
                if(inv.getItem(i) == null)
                    inv.setItem(i, barrier);
                else if(inv.getItem(i).getType().equals(Material.AIR))
                    inv.setItem(i, barrier);
            }
        }

        // Warps overwrite barriers or bars at their slots; the slot is relative to this category's
        // menu.
        for(Warp w : c.getWarps())
        {
            inv.setItem(w.getSlot(), w.getItem());
        }
        for(int i = 0; i < 45; i++)
        {
            if(inv.getItem(i) == null)
                inv.setItem(i, glass);
            else if(inv.getItem(i).getType().equals(Material.AIR))
                inv.setItem(i, glass);
        }

        Bukkit.getScheduler().runTaskLater(WarpSystem.getInstance(), new Runnable()
        {
            @Override
            public void run() {
                p.closeInventory();
                p.openInventory(inv);
            }
        }, 1);
    }


    /**
     * Compares names exactly, unlike getWarp, which ignores case: with a warp "Spawn",
     * warpExists("spawn") is false while getWarp("spawn") returns it.
     */
    public boolean isWarpAvailable(String name)
    {
        for(Warp warp : warps)
        {
            if(warp.getName().equals(name))
                return false;
        }
        return true;
    }
    public boolean isCategoryAvailable(String name)
    {
        for(Category c : categories)
        {
            if(c.getName().equals(name))
                return false;
        }
        return true;
    }
    public boolean warpExists(String name)
    {
        return !isWarpAvailable(name);
    }
    public boolean categoryExists(String name)
    {
        return !isCategoryAvailable(name);
    }

    /**
     * This overload touches no Category object; on load, category links come from the Categories
     * file instead.
     */
    public void addWarp(String name, String category, Location loc, String item, int slot)
    {
        if(!isWarpAvailable(name))return;
        warps.add( new Warp(name , category, loc, item, slot) );
    }
    /**
     * Returns null when the name is already taken; otherwise the warp is also put in its
     * category's list so both sides agree.
     */
    public Warp addWarp(String name, Category category, Location loc, ItemStack item, int slot)
    {
        if(!isWarpAvailable(name))return null;
        Warp w = new Warp(name, category, loc, item, slot);

        warps.add( w );

        if(category != null)
            category.addWarp(w);

        return w;
    }
    /**
     * No name check is made here, unlike addWarp.
     */
    public Category addCategory(Category c)
    {
        categories.add(c);
        return c;
    }

    /**
     * The warp is looked up again by name, ignoring case, so a different object with the same name
     * removes the stored one; a warp of that name must be stored.
     */
    public Warp remove(Warp w)
    {
        if(w == null)return null;
        w = getWarp(w.getName());
        warps.remove(w);

        if(w.getCategory() != null)
            w.getCategory().removeWarp(w.getName());

        return w;
    }
    public Warp getWarp(String name)
    {
        for(Warp warp : warps)
            if(warp.getName().equalsIgnoreCase(name))
                return warp;
        return null;
    }
    /**
     * Slot numbers are per menu: null means the main menu's uncategorised warps, otherwise warps
     * whose category name matches c's ignoring case, so slot 5 can hold one plain warp and one in
     * each category.
     */
    public Warp getOldWarp(int slot, Category c)
    {
        for(Warp w : warps)
        {
            if(c == null)
            {
                if(w.getCategory() == null && w.getSlot() == slot)
                    return w;
            }
            else if(w.getCategory() != null && w.getSlot() == slot)
                if(w.getCategory().getName().equalsIgnoreCase(c.getName()))
                    return w;
        }
        return null;
    }
    /**
     * Like remove(Warp), this also takes the warp out of its category's list, so a category warp
     * set again under its own name is listed once.
     */
    public Warp removeOldWarp(int slot, Category c)
    {
        Warp w = getOldWarp(slot, c);
        if(w != null)
        {
            warps.remove(w);
            // The warp is taken out of c itself, which matched the warp's category by name in
            // getOldWarp.
            if(c != null)
                c.removeWarp(w);
        }
        return w;
    }

    /**
     * Only the category leaves the list; its warps keep their category reference, unlike in
     * removeOldCategory.
     */
    public void remove(Category c)
    {
        categories.remove( c );
    }
    public Category getCategory(String name)
    {
        for(Category c : categories)
            if(c.getName().equalsIgnoreCase(name))
                return c;
        return null;
    }
    /**
     * Categories all sit in the main menu, so the slot alone picks one; the first match is
     * returned.
     */
    public Category getOldCategory(int slot)
    {
        for(Category c : categories)
            if(c.getSlot() == slot)
                return c;
        return null;
    }
    public Category removeOldCategory(int slot)
    {
        Category c = getOldCategory(slot);
        if(c != null)
        {
            categories.remove( c );

            // The category is cleared on each warp before remove(w), so remove skips the category
            // step and leaves c's warp list as it is while the loop walks it; the category's warps
            // are deleted along with it.
            for(Warp w : c.getWarps())
            {
                w.setCategory(null);
                remove(w);
            }

            return c;
        }
        else
            return c;
    }

    public List<Warp> getWarps()
    {
        return warps;
    }
    public List<Category> getCategories()
    {
        return categories;
    }
    /**
     * Builds a new list on each call, so changing it does not affect the stored warps.
     */
    public List<String> getWarpNames()
    {
        List<String> names = new ArrayList<>();
        for(Warp w : warps)
            names.add(w.getName());
        return names;
    }

    /**
     * Appends the lines to the item's lore; & codes become § colour codes.
     */
    public void addLore(Warp w, String... lines)
    {
        addLore(w.getItem(), lines);
    }
    public void addLore(Category c, String... lines)
    {
        addLore(c.getItem(), lines);
    }
    /**
     * The meta's lore list is changed and then written back through ItemBuilder.setLore; a line
     * "&aHello" is stored as "§aHello".
     */
    private void addLore(ItemStack item, String... lines)
    {
        List<String> lore = item.getItemMeta().hasLore() ? item.getItemMeta().getLore() : new ArrayList<>();
        for(String line : lines)
            lore.add(line.replace("&", "§"));
        ItemBuilder.setLore(item, lore.toArray(new String[0]));
    }
    public void removeLore(Warp w)
    {
        ItemBuilder.setLore(w.getItem());
    }
    public void removeLore(Category c)
    {
        ItemBuilder.setLore(c.getItem());
    }

    public boolean isCategory(int slot)
    {
        for(Category c : categories)
            if(c.getSlot() == slot)
                return true;
        return false;
    }
    /**
     * Counts warps in every category too, so a slot used only inside a category also reports true
     * here.
     */
    public boolean isWarp(int slot)
    {
        for(Warp w : warps)
            if(w.getSlot() == slot)
                return true;
        return false;
    }

    /**
     * The title must start with the setup name and contain " - "; the rest, e.g. "Nether" from
     * "§cSetup - Nether", must match a category name exactly, while getCategory ignores case.
     */
    public boolean isCategorySetupInventory(Inventory inv)
    {
        String name = inv.getName();

        if(!name.startsWith(invSetupName))
            return false;
        if(!name.contains(" - "))
            return false;

        name = name.replace(invSetupName + " - ", "");
        return categoryExists(name);
    }
    /**
     * Preview titles such as "§cWarp - Preview [3]" do not start with "§cWarps", so they are not
     * taken for category menus.
     */
    public boolean isCategoryInventory(Inventory inv)
    {
        String name = inv.getName();

        if(!name.startsWith(invName))
            return false;
        if(!name.contains(" - "))
            return false;

        name = name.replace(invName + " - ", "");
        return categoryExists(name);
    }
    /**
     * Returns null when the title is not a category setup title or no category matches the name,
     * compared ignoring case.
     */
    public Category getCategoryOfSetupInventory(Inventory inv)
    {
        String name = inv.getName();

        if(!name.startsWith(invSetupName))
            return null;
        if(!name.contains(" - "))
            return null;

        name = name.replace(invSetupName + " - ", "");
        return getCategory(name);
    }
}
