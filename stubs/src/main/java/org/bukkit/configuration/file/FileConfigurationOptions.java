// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemoryConfigurationOptions;

/**
 * Tied to no configuration, unlike Bukkit, whose options object takes its configuration when
 * built.
 */
public class FileConfigurationOptions extends MemoryConfigurationOptions {
    private String header;
    private boolean copyHeader = true;

    protected FileConfigurationOptions() { }

    @Override public FileConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }

    public String header() { return header; }

    public FileConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    public boolean copyHeader() { return copyHeader; }

    public FileConfigurationOptions copyHeader(boolean value) {
        copyHeader = value;
        return this;
    }
}
