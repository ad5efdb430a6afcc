// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.configuration.*;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

/** A configuration read from and written to YAML with snakeyaml (block style, indent 2). */
public class YamlConfiguration extends FileConfiguration {
    @Override public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        Map<String, Object> tree = toMap(this);
        return buildHeader() + (tree.isEmpty() ? "" : new Yaml(options).dump(tree));
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : section.getValues(false).entrySet()) {
            Object value = e.getValue();
            result.put(e.getKey(), value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
        }
        return result;
    }

    private String buildHeader() {
        String header = options().header();
        if (header == null && getDefaults() instanceof FileConfiguration) {
            header = ((FileConfiguration) getDefaults()).options().header();
        }
        // Here turning copyHeader off drops every header, this one's too. In Bukkit it only stops
        // the defaults' header from being used, and with it on the defaults' header takes
        // precedence over this configuration's own header.
        if (!options().copyHeader() || header == null || header.isEmpty()) { return ""; }
        StringBuilder text = new StringBuilder();
        for (String line : header.split("\r?\n", -1)) { text.append(line.isEmpty() ? "#" : "# " + line).append('\n'); }
        return text.append('\n').toString();
    }

    @Override public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(String.valueOf(e.getMessage()).replaceAll("\\s+", " ").trim(), e);
        }
        if (input != null && !(input instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        StringBuilder header = new StringBuilder();
        for (String line : contents.split("\r?\n")) {
            if (!line.startsWith("#")) { break; }
            header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
        }
        if (header.length() > 0) { options().header(header.toString()); }
        map.clear();
        if (input != null) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) input).entrySet()) { set(String.valueOf(e.getKey()), e.getValue()); }
        }
    }

    /** The configuration in the file: empty when it is missing, or broken (then one line is logged). */
    public static YamlConfiguration loadConfiguration(File file) { return load(file, null); }
    public static YamlConfiguration loadConfiguration(Reader reader) { return load(null, reader); }

    private static YamlConfiguration load(File file, Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file != null) {
                config.load(file);
            } else {
                config.load(reader);
            }
        } catch (FileNotFoundException e) {
            return config;
        } catch (IOException | InvalidConfigurationException e) {
            Object source = file != null ? file : "configuration from stream";
            // Here only the message is logged, while Bukkit logs the exception itself along with
            // its stack trace.
            Bukkit.getLogger().severe("Cannot load " + source + ": " + e.getMessage());
        }
        return config;
    }
}
