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
