// Bukkit API stand-in.
package org.bukkit;

public enum Material { AIR, BOW, IRON_AXE, DIAMOND_SWORD }
