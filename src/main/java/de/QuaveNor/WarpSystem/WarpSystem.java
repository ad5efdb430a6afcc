/*
 * Plugin entry point: onEnable loads the files, then the warps, then checks for an update using
 * the address from the Config file, and only then registers the listeners and commands, so
 * everything they use exists first. The static instance is set before all of this, so other
 * classes can reach the managers through getInstance. onDisable saves the warps.
 */
package de.QuaveNor.WarpSystem;

import de.QuaveNor.WarpSystem.Files.FileCMD;
import de.QuaveNor.WarpSystem.Files.FileManager;
import de.QuaveNor.WarpSystem.Warps.Commands.LoreCMD;
import de.QuaveNor.WarpSystem.Warps.Commands.WarpCMD;
import de.QuaveNor.WarpSystem.Warps.Commands.WarpTabCompleter;
import de.QuaveNor.WarpSystem.Warps.EditManagers.LoreManager;
import de.QuaveNor.WarpSystem.Warps.SetupCMD;
import de.QuaveNor.WarpSystem.Warps.WarpListener;
import de.QuaveNor.WarpSystem.Warps.WarpManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class WarpSystem extends JavaPlugin {
	
	public static enum Version {
		v1_8,
		v1_9,
		v1_10,
		v1_11;
	}
	
	private static WarpSystem instance;
	
	/**
	 * Built once when the class loads, so it holds the prefix as it was at that moment.
	 */
	public static String onlyForPlayers = WarpManager.prefix + "§cThis command is only for players.";
	public static boolean updateAvailable = false;
	
	public FileManager fileManager = new FileManager();
	public WarpManager warpManager = new WarpManager();
	public UpdateChecker updateChecker;
	public LoreManager loreManager = new LoreManager();
	
	@Override
	public void onEnable() {
		instance = this;
		
		fileManager.loadFiles();
		warpManager.load();
		
		updateChecker = new UpdateChecker(fileManager.getFile("Config").getConfig().getString("Update_URL", ""));
		// Blocks enabling while the network check runs, for up to the 5-second connect and read
		// timeouts set in UpdateChecker.
		updateAvailable = updateChecker.isUpdateAvailable();
		
		Bukkit.getPluginManager().registerEvents(new WarpListener(), this);
		Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
		
		getCommand("warps").setExecutor(new WarpCMD());
		getCommand("warps").setTabCompleter(new WarpTabCompleter());
		getCommand("setup").setExecutor(new SetupCMD());
		getCommand("lore").setExecutor(new LoreCMD());
		getCommand("files").setExecutor(new FileCMD());
		
		// A separate JoinListener instance, not the registered one, runs onReload.
		new JoinListener().onReload();
	}
	
	@Override
	public void onDisable() {
		warpManager.save();
	}
	
	public static WarpSystem getInstance() {
		return instance;
	}
	
	/**
	 * Throws a NullPointerException if called before onEnable has set instance.
	 */
	public static void log(String message) {
		instance.getLogger().info(message);
	}
	
	/**
	 * Reads the server's Bukkit version, e.g. "1.8.8-R0.1-SNAPSHOT" gives v1_8. Null when unknown.
	 */
	public static Version getVersion() {
		// Keeps the part before the first '-' and splits it on dots: "1.11.2" gives v[1] = "11"
		// and so v1_11, while "1.12" matches no constant and gives null.
		String[] v = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
		if(v.length < 2) return null;
		for(Version version : Version.values()) {
			if(version.name().equals("v1_" + v[1])) return version;
		}
		return null;
	}
}
