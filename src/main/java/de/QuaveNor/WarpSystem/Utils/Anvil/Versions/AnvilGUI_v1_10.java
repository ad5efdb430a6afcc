package de.QuaveNor.WarpSystem.Utils.Anvil.Versions;

import org.bukkit.entity.Player;

/**
 * The anvil on 1.10 servers: the same as AnvilGUI_v1_8.
 */
public class AnvilGUI_v1_10 extends AnvilGUI_v1_8 {
	
	public AnvilGUI_v1_10(Player player, String name, AnvilClickEventHandler handler, AnvilCloseEventHandler closeHandler) {
		super(player, name, handler, closeHandler);
	}
}
