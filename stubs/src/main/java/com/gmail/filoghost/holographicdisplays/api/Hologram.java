// Stand-in for a HolographicDisplays hologram, drawn by nothing.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.*;

import org.bukkit.Location;

/**
 * A class here; in HolographicDisplays, Hologram is an interface.
 */
public class Hologram {
	public Location location;
	public final List<String> lines = new ArrayList<>();

	Hologram(Location location){ this.location = location; HologramsAPI.holograms.add(this); }
	public void appendTextLine(String text){ lines.add(text); }
	public int size(){ return lines.size(); }
	public double getHeight(){ return Math.max(0, size() * 0.25 - 0.02); }
	public void teleport(Location location){ this.location = location; }
	public void delete(){ HologramsAPI.holograms.remove(this); }
}
