// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender { }
