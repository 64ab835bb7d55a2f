/*
 * Holds the plugin's settings in static fields that load fills from a configuration section. Each
 * call replaces every field and builds a new messages map, so load must run before any field is
 * read, and it discards edits made to the old values.
 */
package com.welvinia.customdeathmessage;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

class DeathConfig {
    static String priority;
    static boolean broadcast;
    static String itemFallback;
    static String weaponFallback;
    static Map<String, MessageSet> messages;

    static void load(final ConfigurationSection config) {
        priority = config.getString("priority");
        broadcast = config.getBoolean("broadcast");
        itemFallback = config.getString("item-fallback");
        weaponFallback = config.getString("weapon-fallback");
        messages = new HashMap<>();
        final ConfigurationSection worlds = config.getConfigurationSection("messages");
        // Each key under messages is taken as a world name. A missing messages section, or a world
        // entry that is not a section, leaves a null here and throws NullPointerException.
        for (final String world : worlds.getKeys(false)) {
            final ConfigurationSection section = worlds.getConfigurationSection(world);
            final MessageSet ms = new MessageSet();
            ms.message = section.getString("message");
            ms.primaryMessage = section.getString("primary-message");
            ms.secondaryMessage = section.getString("secondary-message");
            messages.put(world, ms);
        }
    }
}
