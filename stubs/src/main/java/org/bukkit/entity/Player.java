// Stand-in for a Bukkit player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Player {
	final String name;
	public Location location;

	public Player(String name, Location location){ this.name = name; this.location = location; }
	public String getName(){ return name; }
	public String getDisplayName(){ return name; }
	public World getWorld(){ return location.world; }
	/**
	 * Always 1.62 here; Bukkit's changes with pose.
	 */
	public double getEyeHeight(){ return 1.62; }
	public Location getEyeLocation(){ return location.clone().add(0, getEyeHeight(), 0); }
}
