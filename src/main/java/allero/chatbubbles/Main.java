/*
 * Shows each player's chat message as a hologram above their head, with the text wrapped into
 * lines of about 20 characters. The chat handler builds the hologram, places it with addPositions
 * and works out how many ticks it stays by evaluating a configured expression. It then stores the
 * hologram and its remaining ticks in maps keyed by player name. A repeating task counts those
 * ticks down and deletes expired holograms. The move handler re-places a player's hologram using
 * the last message stored in msgs.
 */
package allero.chatbubbles;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.ArrayList;
import java.util.HashMap;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Read once when the plugin object is built; onEnable and later handlers add defaults to and
	 * set values on this same object.
	 */
	FileConfiguration config = getConfig();
	/**
	 * holos and times are filled together in onPlayerChat and emptied together by the tick task,
	 * both keyed by player name.
	 */
	HashMap<String, Hologram> holos = new HashMap<String, Hologram>();
	HashMap<String, Integer> times = new HashMap<String, Integer>();
	HashMap<String, String> msgs = new HashMap<String, String>();
	HashMap<String, String> displays = new HashMap<String, String>();

	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
	      // With a three-line bubble the default becomes "3*30", so the bubble lasts 90 ticks.
	      config.addDefault("hologram-stay-time", "%LINES%*30");
	      ArrayList<String> worlds= new ArrayList<String>();
	      worlds.add("none");
	      // A list holding only "none" is the default, so no real world is blocked unless the
	      // config lists it.
	      config.addDefault("disallowed-worlds", worlds);
	      config.options().header("More information and variables at https://www.spigotmc.org/resources/chatbubbles.40147/");
	      config.options().copyDefaults(true);
	      saveConfig();
		// Every tick, count down each bubble's remaining time and remove expired ones
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				// Expired names are removed after the loop, because removing keys from times while
				// iterating its keySet would throw ConcurrentModificationException.
				ArrayList<String> rems = new ArrayList<String>();
				for(String p : times.keySet()){	
					times.put(p, times.get(p) - 1);
					if(times.get(p) <= 0){
						rems.add(p);
						if(holos.containsKey(p)){
							holos.get(p).delete();
							holos.remove(p);
						}
					}
				}
				for(String p : rems){
					times.remove(p);
				}
			}
		}, 0L, 1L);
	}
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		if(holos.containsKey(e.getPlayer().getName())){
			// The destination is raised by the player's eye height, then lifted again by
			// addPositions, matching the placement used when the bubble was created.
			holos.get(e.getPlayer().getName()).teleport(addPositions(e.getTo().clone().add(0, e.getPlayer().getEyeHeight(), 0), msgs.get(e.getPlayer().getName())));
		}
	}
	// Measures the height of the wrapped message with a temporary hologram and returns the location above it
	public Location addPositions(Location l, String m){
		Hologram tst = HologramsAPI.createHologram(this, l);
		String line = "";
		int len = 0;
		for(int i = 0; i < m.length(); i++){	
			 String c = Character.toString(m.charAt(i));
			 line = line + c;
			 len++;
			 // A line is broken only where the counter reaches 20 on a space. Otherwise it is held
			 // at 19, so a 25-character word stays on one line and breaks at the first
			 // space after it.
			 if(len%20==0&&len!=0&&c.equals(" ")){
				 tst.appendTextLine(line);
				 line="";
				 len=0;
			 }
			if(len%20==0&&len!=0){
				len--;
			}
		}
		tst.appendTextLine(line);
		Location offs = l.clone();
		offs.add(0,tst.getHeight(),0);
		// A fixed 0.87 block gap is added on top of the measured text height.
		offs.add(0,.87f,0);
		tst.delete();
		return offs;
	}
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e){
		Player p = e.getPlayer();
		String m = e.getMessage();
		displays.put(e.getPlayer().getName(), e.getPlayer().getDisplayName());
		msgs.put(p.getName(), m);
		if(isInCorrectWorld(e.getPlayer().getWorld().getName())){
			// The height is measured on the raw message, while the shown lines have each &
			// replaced by §, the Minecraft colour-code prefix.
			Hologram textholo = HologramsAPI.createHologram(this, addPositions(p.getEyeLocation(), m));
				String line = "";
				int len = 0;
				for(int i = 0; i < m.length(); i++){
					String c = Character.toString(m.charAt(i));
					line = line + c;
					len++;
					if(len%20==0&&len!=0&&c.equals(" ")){
						textholo.appendTextLine(line.replace("&", "§"));
						line = "";
						len = 0;
					}
					if(len%20==0&&len!=0){
						len--;
					}
				}
				textholo.appendTextLine(line.replace("&", "§"));
					Integer staytime = 0;
					CharSequence variable = "%LINES%";
					// The last line is always appended, even when empty, so the line count is at
					// least one.
					CharSequence lines = Integer.toString(textholo.size());
					try{
					// If the stored expression fails, the setting is reset to "%LINES%*30" and
					// saved, and the evaluation below runs against that value.
					staytime = evaluate(config.getString("hologram-stay-time").replace(variable, lines));
					}catch(Exception ex){
						config.set("hologram-stay-time", "%LINES%*30");
						System.out.println("[ChatBubbles] Reset \"hologram-stay-time\" due to incorrect format!");
					    config.options().copyDefaults(true);
					    saveConfig();
					}
					staytime = evaluate(config.getString("hologram-stay-time").replace(variable, lines));
					// The old bubble is deleted and its timer replaced, so each player has at most
					// one hologram.
					if(holos.containsKey(e.getPlayer().getName())){
						holos.get(e.getPlayer().getName()).delete();
					}
					holos.put(e.getPlayer().getName(), textholo);
					times.put(e.getPlayer().getName(), staytime);
		}
	}
	/**
	 * Allows any world not named in disallowed-worlds; an emptied list is put back to ["none"] and
	 * saved.
	 */
	private boolean isInCorrectWorld(String world) {
		if(config.getList("disallowed-worlds").isEmpty()){
		      ArrayList<String> worlds= new ArrayList<String>();
		      worlds.add("none");
		      config.set("disallowed-worlds", worlds);
		      config.options().copyDefaults(true);
		      saveConfig();
		      return true;
		}
		if(config.getList("disallowed-worlds").contains(world)){
			return false;
		}
		return true;
	}
	/**
	 * Runs the text through the JavaScript engine inside eval(...). Any result that is not a
	 * number, or any script error, becomes an IllegalArgumentException. intValue truncates
	 * fractions, so "1.5*25" gives 37.
	 */
	public static Integer evaluate(String expr){
	    ScriptEngine engine = new ScriptEngineManager().getEngineByName("JavaScript");
	    try {
	         Object result = engine.eval("eval(" + expr + ")");
	         if (result == null || !(result instanceof Number))
	              throw new IllegalArgumentException("Invalid input: '" + expr + "'");
	         return ((Number) result).intValue();
	    } catch (ScriptException e) {
	             throw new IllegalArgumentException("Invalid input: '" + expr + "'", e);
	         }       
	}
}
