/*
 * Keeps the plugin's YAML files in a list of ConfigFile objects, each tied to a file under the
 * plugin data folder and backed by a same-named bundled resource as defaults. loadFiles must run
 * before getFile or reloadAll find anything; each ConfigFile loads and saves itself when
 * constructed, so missing files are created on disk with their defaults.
 */
package de.QuaveNor.WarpSystem.Files;

import de.QuaveNor.WarpSystem.WarpSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	private List<ConfigFile> configList = new ArrayList<ConfigFile>();
	
	/**
	 * Matches names case-insensitively and returns null when no file is registered under that
	 * name.
	 */
	public ConfigFile getFile(String name){
		for(ConfigFile config : configList){
			if(config.getName().equalsIgnoreCase(name)){
				return config;
			}
		}
		return null;
	}
	
	public void loadFiles(){
		WarpSystem.log("Loading files.");
		// A fresh list keeps repeated calls from registering the same file twice.
		configList = new ArrayList<ConfigFile>();
		
		configList.add(new ConfigFile("Warps", "/Memory/"));
		configList.add(new ConfigFile("Categories", "/Memory/"));
		configList.add(new ConfigFile("Language", "/"));
		configList.add(new ConfigFile("Rating", "/Memory/"));
		configList.add(new ConfigFile("Config", "/"));
	}
	
	/**
	 * Rereads every file from disk, so in-memory changes not yet saved are dropped.
	 */
	public void reloadAll(){
		for(ConfigFile file : this.configList){
			file.reloadConfig();
		}
	}
	public class ConfigFile {
		private FileConfiguration config = null;
		private File configFile = null;
		private String name;
		private String path;

		public ConfigFile(String name, String path) {
			this.name = name;
			this.path = path;
			// reloadConfig must run first so config is not null; copying defaults and saving then
			// writes bundled defaults into the disk file.
			reloadConfig();
			this.config.options().copyDefaults(true);
			this.config.options().copyHeader(true);
			saveConfig();
		}

		public void reloadConfig() {
			if (this.configFile == null) {
				// The path resolves relative to the data folder, e.g. "/Memory/" and "Warps" give
				// Memory/Warps.yml.
				this.configFile = new File(WarpSystem.getInstance().getDataFolder(), this.path + this.name + ".yml");
			}
			this.config = YamlConfiguration.loadConfiguration(this.configFile);
			
			Reader defConfigStream = null;
			try {
				// getResource returns null when no bundled file exists, the reader then throws,
				// and defConfigStream stays null.
				defConfigStream = new InputStreamReader(WarpSystem.getInstance().getResource(this.name + ".yml"), "UTF8");
	        } catch (Exception e) {
	            // no bundled defaults for this file
	        }
			
			if (defConfigStream != null) {
				@SuppressWarnings("deprecation")
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				this.config.setDefaults(defConfig);
			}
		}

		public FileConfiguration getConfig() {
			if (this.config == null) {
				reloadConfig();
			}
			return this.config;
		}

		public void saveConfig() {
			if ((this.config == null) || (this.configFile == null)) {
				return;
			}
			try {
				getConfig().save(this.configFile);
				// Reloading after saving rereads the file and attaches the defaults again.
				reloadConfig();
			} catch (IOException ex) {
				WarpSystem.getInstance().getLogger().log(Level.SEVERE, "Could not save config to " + this.configFile, ex);
			}
		}
		
		public String getName(){
			return this.name;
		}
		
		public String getPath(){
			return this.path;
		}
	}
}
