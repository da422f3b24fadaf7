// Stand-in for Bukkit's PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * No from location or cancelling here.
 */
public class PlayerMoveEvent {
	final Player player; final Location to;

	public PlayerMoveEvent(Player player, Location to){ this.player = player; this.to = to; }
	public Player getPlayer(){ return player; }
	public Location getTo(){ return to; }
}
