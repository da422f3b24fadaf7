// Stand-in for Bukkit's entry point.
package org.bukkit;

public class Bukkit {
	public static Server server;

	public static Server getScheduler(){ return server; }
}
