// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A class built from a name and a world here, whereas Bukkit's Player is an interface that the
 * server implements.
 */
public class Player {
    private final String name;
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory();
    private Player killer;
    private EntityDamageEvent lastDamage;
    private int totalExperience, level;
    private float exp;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public String getDisplayName() { return name; }
    public World getWorld() { return world; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public EntityDamageEvent getLastDamageCause() { return lastDamage; }
    public void setLastDamageCause(EntityDamageEvent lastDamage) { this.lastDamage = lastDamage; }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }
    public int getTotalExperience() { return totalExperience; }
    public void setTotalExperience(int totalExperience) { this.totalExperience = totalExperience; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public float getExp() { return exp; }
    public void setExp(float exp) { this.exp = exp; }
    public int getExpToLevel() { return level <= 15 ? 2 * level + 7 : level <= 30 ? 5 * level - 38 : 9 * level - 158; }
}
