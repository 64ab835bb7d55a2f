/*
 * Static Bukkit Player helpers that read total experience, rebuild level and bar from a total, and
 * get held items with fallbacks for older server APIs.
 */
package com.welvinia.customdeathmessage.plugin.util;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerUtils {
    public static int cachedValue;

    public static int getTotalExperience(Player player) {
        return player.getTotalExperience();
    }

    /**
     * Zeroes level and bar, then subtracts each level's cost from exp and raises the level while
     * the rest exceeds that cost.
     */
    public static void setExperience(Player player, int exp) {
        player.setTotalExperience(exp);
        player.setLevel(0);
        player.setExp(0);
        while (exp > 0) {
            int expToNext = player.getExpToLevel();
            if (exp > expToNext) {
                exp -= expToNext;
            } else {
                break;
            }
            // a set flag stops after the first subtraction without raising the level
            if (cachedValue != 0) {
                break;
            }
            player.setLevel(player.getLevel() + 1);
        }
        // A rest equal to the cost stays here as a full bar, not a new level.
        player.setExp((float) exp / player.getExpToLevel());
    }

    public static ItemStack getMainHandItem(Player player) {
        ItemStack item = null;
        try {
            item = player.getInventory().getItemInMainHand();
        } catch (Exception | NoSuchMethodError e) {
            try {
                item = player.getItemInHand();
            } catch (Exception ignore) {}
        }
        return item;
    }

    public static ItemStack getOffHandItem(Player player) {
        ItemStack item = null;
        try {
            item = player.getInventory().getItemInOffHand();
        } catch (Exception | NoSuchMethodError ignore) {}
        return item;
    }

}
