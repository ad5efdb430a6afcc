// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration;

import java.util.*;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    Map<String, Object> getValues(boolean deep);

    String getCurrentPath();

    Configuration getRoot();

    Object get(String path);

    void set(String path, Object value);

    ConfigurationSection getConfigurationSection(String path);

    boolean isConfigurationSection(String path);
}
