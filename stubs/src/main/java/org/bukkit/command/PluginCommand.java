// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage, String permission, Plugin owner) {
        super(name, usage, permission);
        this.owner = owner;
    }

    /**
     * Null stays null here; Bukkit's setExecutor falls back to the owning plugin.
     */
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public CommandExecutor getExecutor() { return executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
    public TabCompleter getTabCompleter() { return completer; }
    public Plugin getPlugin() { return owner; }
}
