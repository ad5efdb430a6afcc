package de.QuaveNor.WarpSystem;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * The stand-in server with the plug-in from target/classes, enabled in the given plugins folder.
 * Each step runs the clock on as the console does after a line.
 */
public class Host {
	public final File plugins;
	public final StandInServer server;
	
	public Host(File plugins) {
		this.plugins = plugins;
		server = new StandInServer(plugins);
		try {
			server.loadPlugin(new File(WarpSystem.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch(java.net.URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		server.enablePlugins();
		server.runDue();
	}
	
	/**
	 * Writes the memory files before a start: a warp Spawn at slot 20, a category Shops (a book)
	 * at slot 22 and in it the warp Market at slot 12, with the given extra lines.
	 */
	public static void writeWarps(File plugins, String marketExtra) throws java.io.IOException {
		File memory = new File(plugins, "Warps/Memory");
		memory.mkdirs();
		java.nio.file.Files.write(new File(memory, "Warps.yml").toPath(), ("Spawn:\n  Location: world;1.0;64.0;2.0;0.0;0.0\n  Item: DIAMOND;0\n  Slot: 20\n"
				+ "Market:\n  Category: Shops\n  Location: world;10.0;70.0;-5.0;0.0;0.0\n  Item: EMERALD;0\n  Slot: 12\n" + marketExtra).getBytes("UTF-8"));
		java.nio.file.Files.write(new File(memory, "Categories.yml").toPath(), "Shops:\n  Slot: 22\n  Item: BOOK;0\n  Warps:\n  - Market\n".getBytes("UTF-8"));
	}
	
	public File data(String name) {
		return new File(plugins, "Warps/" + name);
	}
	
	public StandInPlayer join(String name, String... permissions) {
		StandInPlayer p = server.join(name, permissions);
		server.runDue();
		return p;
	}
	
	public StandInPlayer joinHolding(String name, Material m, String... permissions) {
		StandInPlayer p = join(name, permissions);
		p.hold(new ItemStack(m));
		return p;
	}
	
	public void cmd(CommandSender sender, String line) {
		server.dispatchCommand(sender, line);
		server.runDue();
	}
	
	public void click(StandInPlayer p, int slot, ClickType type) {
		p.click(slot, type);
		server.runDue();
	}
	
	public void click(StandInPlayer p, int slot) {
		click(p, slot, ClickType.LEFT);
	}
	
	/** Types the text into the open anvil and takes the output. */
	public void name(StandInPlayer p, String text) {
		p.type(text);
		click(p, 2);
	}
	
	public Inventory top(StandInPlayer p) {
		return p.getOpenInventory().getTopInventory();
	}
	
	public String title(StandInPlayer p) {
		return top(p).getTitle();
	}
	
	public String last(StandInPlayer p) {
		List<String> m = p.getMessages();
		return m.isEmpty() ? null : m.get(m.size() - 1);
	}
	
	public Host restart() {
		server.stop();
		return new Host(plugins);
	}
}
