// Bukkit API stand-in.
package org.bukkit;

public enum Material { BOW, IRON_AXE }
