// Stand-in for the HolographicDisplays API.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class HologramsAPI {
	public static final List<Hologram> holograms = new ArrayList<>();

	/**
	 * Ignores plugin here; HolographicDisplays records it as owner.
	 */
	public static Hologram createHologram(JavaPlugin plugin, Location location){ return new Hologram(location); }
}
