// Stand-in of the server console (Bukkit API stand-in), written for this project's plug-in:
// starts a StandInServer with one plug-in and acts out the lines read from standard input.
package standin;

import java.io.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;

public final class Console {
    private Console() { }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        File folder = new File("plugins");
        String plugin = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--plugins") && i + 1 < args.length) {
                folder = new File(args[++i]);
            } else {
                plugin = args[i];
            }
        }
        if (plugin == null) {
            System.err.println("usage: java -jar bukkit-standin-1.8.8.jar [--plugins <folder>] <plugin jar or folder>");
            System.exit(2);
        }
        StandInServer server = new StandInServer(folder);
        try {
            server.loadPlugin(new File(plugin));
        } catch (RuntimeException e) {
            System.out.println("[error] " + e.getMessage());
            System.exit(1);
        }
        server.enablePlugins();
        server.runDue();
        System.out.println("Ready. Commands: join, <player> /<cmd>, console /<cmd>, tab, hold, move, click, type, drop, "
                + "close, show, where, wait, stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Here the loop reads stop itself and leaves before server.stop(), while on a server stop
        // is run as a command.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) { continue; }
            try {
                run(server, line.replaceFirst("^\\s+", ""));
            } catch (IllegalArgumentException | IllegalStateException e) {
                String bad = e instanceof NumberFormatException ? "bad number: " : "";
                System.out.println("[error] " + bad + e.getMessage());
            } catch (IndexOutOfBoundsException e) {
                System.out.println("[error] missing arguments: " + line.trim());
            }
            server.runDue();
        }
        server.stop();
    }

    /** The text after the first n words (leading blanks dropped, trailing ones kept). */
    private static String rest(String line, int n) {
        for (int i = 0; i < n; i++) { line = line.replaceFirst("^\\s*\\S+", ""); }
        return line.replaceFirst("^\\s+", "");
    }

    private static void run(StandInServer server, String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].equals("join")) {
            server.join(w[1], Arrays.copyOfRange(w, 2, w.length));
        } else if (w[0].equals("wait")) {
            server.tick(Long.parseLong(w[1]));
        } else if (w.length > 1 && w[1].startsWith("/")) {
            // A server console sends every command as the console sender, but here a leading
            // player name dispatches the command as that player.
            CommandSender sender = w[0].equals("console") ? server.getConsoleSender() : player(server, w[0]);
            server.dispatchCommand(sender, rest(line, 1).trim());
        } else if (!Arrays.asList("tab", "hold", "move", "click", "type", "drop", "close", "show", "where")
                .contains(w[0])) {
            throw new IllegalArgumentException("unknown command: " + w[0]);
        } else {
            run(server, player(server, w[1]), w, line);
        }
    }

    private static void run(StandInServer server, StandInPlayer p, String[] w, String line) {
        switch (w[0]) {
            case "tab":
                List<String> completions = server.tabComplete(p, rest(line, 2));
                System.out.println(completions.isEmpty() ? "[tab]" : "[tab] " + String.join(", ", completions));
                break;
            case "hold":
                String[] spec = w[2].split(":");
                Material m = Material.matchMaterial(spec[0]);
                if (m == null) { throw new IllegalArgumentException("unknown material: " + spec[0]); }
                p.hold(new ItemStack(m, 1, spec.length > 1 ? Short.parseShort(spec[1]) : 0));
                break;
            case "move":
                World world = server.getWorld(w[2]);
                p.move(new Location(world, Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
                break;
            case "click":
                ClickType click = w.length > 3 ? ClickType.valueOf(w[3].toUpperCase(Locale.ROOT)) : ClickType.LEFT;
                p.click(Integer.parseInt(w[2]), click);
                break;
            case "type":
                p.type(rest(line, 2));
                break;
            case "drop":
                p.drop();
                break;
            case "close":
                p.closeInventory();
                break;
            case "show":
                show(p.getOpenInventory().getTopInventory());
                break;
            default:
                Location l = p.getLocation();
                System.out.println("[where] " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " "
                        + l.getZ());
        }
    }

    private static StandInPlayer player(StandInServer server, String name) {
        StandInPlayer p = server.getPlayer(name);
        if (p == null) { throw new IllegalArgumentException("unknown player: " + name); }
        return p;
    }

    private static void show(Inventory top) {
        if (top.getType() == InventoryType.CRAFTING) {
            System.out.println("[show] nothing open");
            return;
        }
        System.out.println("[show] " + top.getTitle() + " (" + top.getSize() + ")");
        for (int i = 0; i < top.getSize(); i++) {
            ItemStack item = top.getItem(i);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                System.out.println("  " + i + ": " + item.getType() + ":" + item.getDurability()
                        + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "")
                        + (meta.hasLore() ? " [" + String.join("|", meta.getLore()) + "]" : ""));
            }
        }
    }
}
