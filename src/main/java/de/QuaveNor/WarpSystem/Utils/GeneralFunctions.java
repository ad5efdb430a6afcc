/*
 * Turns a location into semicolon-separated text and back, with world name, coordinates, yaw and
 * pitch in that order.
 */
package de.QuaveNor.WarpSystem.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class GeneralFunctions {
	
	/**
	 * "world;x;y;z;yaw;pitch", the form stringToLoc reads.
	 */
	public static String locToString(Location loc) {
		return loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";" + loc.getYaw() + ";" + loc.getPitch();
	}
	
	/**
	 * Splits on ';' and reads six fields in order; a world that isn't loaded gives a null world,
	 * and fewer than six fields throw ArrayIndexOutOfBoundsException.
	 */
	public static Location stringToLoc(String s) {
		String[] a = s.split(";");
		return new Location(Bukkit.getWorld(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Float.parseFloat(a[4]), Float.parseFloat(a[5]));
	}
}
