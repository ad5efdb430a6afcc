// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.*;

public abstract class FileConfiguration extends MemoryConfiguration {
    public FileConfiguration() { }

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) { parent.mkdirs(); }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(saveToString());
        }
    }

    public abstract String saveToString();

    public void load(File file) throws IOException, InvalidConfigurationException {
        load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader in = new BufferedReader(reader)) {
            char[] buffer = new char[4096];
            // Here the text is kept exactly as read, line endings included, while Bukkit's load
            // rebuilds it line by line with a '\n' after each line.
            for (int n; (n = in.read(buffer)) > 0;) { text.append(buffer, 0, n); }
        }
        loadFromString(text.toString());
    }

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    @Override public FileConfigurationOptions options() {
        if (options == null) { options = new FileConfigurationOptions(); }
        return (FileConfigurationOptions) options;
    }
}
