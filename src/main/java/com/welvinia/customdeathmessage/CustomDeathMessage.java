/*
 * Plugin entry point: once the server enables it, it loads death settings from its config,
 * registers the listener, and then marks itself enabled.
 */
package com.welvinia.customdeathmessage;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class CustomDeathMessage extends JavaPlugin {
    public static boolean enabled = false;
    public static Logger logger = Logger.getLogger("");
    public static int counter = 0;

    @Override
    public void onEnable() {
        DeathConfig.load(getConfig());
        getServer().getPluginManager().registerEvents(new DeathMessageListener(this), this);
        // Set last, so true means setup finished without throwing.
        enabled = true;
    }
}
