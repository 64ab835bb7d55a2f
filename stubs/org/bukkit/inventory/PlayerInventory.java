// Bukkit API stand-in.
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack mainHand, offHand;

    /**
     * An empty hand gives null here; Bukkit gives an air stack.
     */
    public ItemStack getItemInMainHand() { return mainHand; }
    public void setItemInMainHand(ItemStack item) { mainHand = item; }
    public ItemStack getItemInOffHand() { return offHand; }
    public void setItemInOffHand(ItemStack item) { offHand = item; }
}
