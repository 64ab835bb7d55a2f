/*
 * Turns an item's material into readable text; for example, IRON_AXE becomes "iron axe".
 */
package com.welvinia.customdeathmessage.util.item;

import org.bukkit.inventory.ItemStack;

public class ItemDisplay {
    public static String getName(ItemStack item) {
        return item.getType().name().toLowerCase().replace('_', ' ');
    }
}
