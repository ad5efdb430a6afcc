/*
 * Suggests warp names as players tab-complete the warp command: all names while the first argument
 * is empty, or after "delete" if the player has warps.modify; otherwise nothing.
 */
package de.QuaveNor.WarpSystem.Warps.Commands;

import de.QuaveNor.WarpSystem.WarpSystem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class WarpTabCompleter implements TabCompleter {
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Non-players get a message, and returning null lets Bukkit fall back to its default
        // suggestions.
        if (!(sender instanceof Player)) {
            sender.sendMessage(WarpSystem.onlyForPlayers);
            return null;
        }
        Player p = (Player) sender;
        if (args.length == 0 || args[0].isEmpty()) {
            return WarpSystem.getInstance().warpManager.getWarpNames();
        } else if (args[0].equalsIgnoreCase("delete")) {
            if (p.hasPermission("warps.modify")) {
                return WarpSystem.getInstance().warpManager.getWarpNames();
            }
        }
        // An empty list, unlike null, shows no suggestions.
        return new ArrayList<>();
    }
}
