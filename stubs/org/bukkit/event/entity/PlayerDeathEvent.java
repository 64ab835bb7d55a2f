// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayerDeathEvent {
    private final Player player;
    private String deathMessage;

    public PlayerDeathEvent(Player player) {
        this.player = player;
        // Bukkit's constructor takes the message as an argument; this one builds its own default
        // text.
        deathMessage = player.getDisplayName() + " died";
    }

    public Player getEntity() { return player; }
    public EntityType getEntityType() { return EntityType.PLAYER; }
    public String getDeathMessage() { return deathMessage; }
    public void setDeathMessage(String deathMessage) { this.deathMessage = deathMessage; }
}
