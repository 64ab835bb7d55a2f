// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }
    /**
     * Returns the stored meta itself, so edits stick; Bukkit returns a copy that must be written
     * back with setItemMeta.
     */
    public ItemMeta getItemMeta() { return meta; }
}
