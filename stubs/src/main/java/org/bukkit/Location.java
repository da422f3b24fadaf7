// Stand-in for a Bukkit location.
package org.bukkit;

/**
 * No yaw or pitch, unlike Bukkit's Location.
 */
public class Location {
	public final World world;
	public double x, y, z;

	public Location(World world, double x, double y, double z){ this.world = world; this.x = x; this.y = y; this.z = z; }
	public Location clone(){ return new Location(world, x, y, z); }
	public Location add(double x, double y, double z){ this.x += x; this.y += y; this.z += z; return this; }
}
