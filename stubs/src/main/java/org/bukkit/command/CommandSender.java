// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    void sendMessage(String[] messages);

    String getName();

    boolean hasPermission(String permission);
}
