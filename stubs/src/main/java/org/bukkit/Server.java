// Stand-in for a Bukkit server, its plugin manager and scheduler; its main is the README's example host.
package org.bukkit;

import com.gmail.filoghost.holographicdisplays.api.*;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public File data;
	final Map<Method, Listener> handlers = new HashMap<>();
	final Map<Runnable, long[]> tasks = new HashMap<>();
	final Map<String, Player> players = new HashMap<>();
	long tick;

	public Server(File folder) throws Exception {
		Bukkit.server = this;
		HologramsAPI.holograms.clear();
		Map<String, String> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		data = new File(folder, "plugins/" + yml.get("name"));
		((JavaPlugin) Class.forName(yml.get("main")).newInstance()).onEnable();
	}
	/**
	 * Returns the Server itself; Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager(){ return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin){
		for(Method m : listener.getClass().getMethods()){
			if(m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
		}
	}
	/**
	 * Returns nothing, where Bukkit's scheduler returns the task's int id.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		tasks.put(task, new long[]{tick + delay, period});
	}
	// One example host command; returns the holograms.
	public String run(String line) throws Exception {
		String[] w = line.split(" ");
		if(w[0].equals("tick")){
			for(int n = Integer.parseInt(w[1]); n > 0; n--, tick++){
				for(Runnable t : tasks.keySet()){
					long[] at = tasks.get(t);
					if(tick >= at[0] && (tick - at[0]) % at[1] == 0) t.run();
				}
			}
		}else{
			players.putIfAbsent(w[1], new Player(w[1], new Location(new World("world"), 0, 64, 0)));
			Player p = players.get(w[1]);
			Object event = w[0].equals("chat") ? new PlayerChatEvent(p, line.split(" ", 3)[2])
					: new PlayerMoveEvent(p, p.location = new Location(new World(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
			for(Map.Entry<Method, Listener> h : handlers.entrySet()){
				// Handlers run in hash-map order here; Bukkit calls them by EventPriority.
				if(h.getKey().getParameterTypes()[0].isInstance(event)) h.getKey().invoke(h.getValue(), event);
			}
		}
		String out = "";
		for(Hologram h : HologramsAPI.holograms){
			out += String.format("%s %.2f %.2f %.2f %s\n", h.location.world.getName(), h.location.x, h.location.y, h.location.z, h.lines);
		}
		return out;
	}
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for(Scanner in = new Scanner(System.in); in.hasNextLine();) System.out.print(server.run(in.nextLine()));
	}
}
