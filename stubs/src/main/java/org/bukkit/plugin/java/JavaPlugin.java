// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	/**
	 * Unlike Bukkit, no defaults from a bundled config.yml.
	 */
	final FileConfiguration config = new FileConfiguration(new File(Bukkit.server.data, "config.yml"));

	public Server getServer(){ return Bukkit.server; }
	public void onEnable(){}
	public FileConfiguration getConfig(){ return config; }
	public void saveConfig(){ config.save(); }
}
