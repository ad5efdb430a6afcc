// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    Configuration getDefaults();

    ConfigurationOptions options();
}
