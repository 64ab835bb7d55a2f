/*
 * Handles player deaths at every Bukkit event priority, but a handler acts only when the
 * configured DeathConfig.priority matches its own entry in the string table s, so one configured
 * level decides when the message is built. The acting handler picks the MessageSet for the dead
 * player's world, or a default entry, and fills placeholders in its main message with the player,
 * killer, held item, world and damage cause. It then sets the result as the event's death message
 * and, when DeathConfig.broadcast is on, also broadcasts it. The static initializer fills s once,
 * when the class loads, before any handler can run.
 */
package com.welvinia.customdeathmessage;

import com.welvinia.customdeathmessage.util.item.ItemDisplay;
import com.welvinia.customdeathmessage.plugin.util.PlayerUtils;

import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

class DeathMessageListener implements Listener {

    private CustomDeathMessage plugin;

    DeathMessageListener(final CustomDeathMessage plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onDeathLowest(PlayerDeathEvent event) {
        // The comparison ignores letter case, so a configured value that differs from this entry
        // only in case still selects this handler.
        if (DeathConfig.priority.equalsIgnoreCase(s[6])) {
            broadcastDeathMessage( event);
        }
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onDeathLow(PlayerDeathEvent event) {
        if (DeathConfig.priority.equalsIgnoreCase(s[8])) {
            broadcastDeathMessage( event);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onDeathNormal(PlayerDeathEvent event) {
        if (DeathConfig.priority.equalsIgnoreCase(s[13])) {
            broadcastDeathMessage( event);
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDeathHigh(PlayerDeathEvent event) {
        if (DeathConfig.priority.equalsIgnoreCase(s[0])) {
            broadcastDeathMessage( event);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDeathHighest(PlayerDeathEvent event) {
        if (DeathConfig.priority.equalsIgnoreCase(s[7])) {
            broadcastDeathMessage( event);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDeathMonitor(PlayerDeathEvent event) {
        if (DeathConfig.priority.equalsIgnoreCase(s[10])) {
            broadcastDeathMessage( event);
        }
    }

    private void broadcastDeathMessage(PlayerDeathEvent event) {
        // Any event whose entity is not a player ends here without changing the death message.
        if (event.getEntityType() != EntityType.PLAYER) {
            return;
        }

        final String world = event.getEntity().getWorld().getName();

        // A set keyed by the world's name wins; otherwise the entry under s[9] is the fallback,
        // and if neither exists ms is null and nothing changes.
        final MessageSet ms =  DeathConfig.messages.containsKey(world) ?
            DeathConfig.messages.get(world) :
            DeathConfig.messages.get(s[9]);

        if(ms == null) {
            return;
        }

        // The other two messages are formatted, but only the main message is sent
        if ((ms.primaryMessage != null && !ms.primaryMessage.isEmpty())
                || (ms.secondaryMessage != null && !ms.secondaryMessage.isEmpty())) {
            formatMessage(ms.primaryMessage, event);
            formatMessage(ms.secondaryMessage, event);
        }

        // A null or empty main message leaves the server's own death text in place.
        if (ms.message == null || ms.message.isEmpty()) {
            return;
        }
        final String msg = formatMessage(ms.message, event);

        // The same formatted text becomes the event's death message and, with broadcast on, is
        // also sent to all online players.
        event.setDeathMessage(msg);
        if (DeathConfig.broadcast) {
            Bukkit.getServer().broadcastMessage(msg);
        }
    }

    /**
     * Returns null for null input; otherwise applies each substitution in turn to a working copy.
     * Patterns from s are used as regular expressions, but replacements pass through
     * Matcher.quoteReplacement, so a display name such as a$b is inserted literally instead of
     * being read as a group reference.
     */
    private String formatMessage(final String message, PlayerDeathEvent event) {
        if (message == null) {
            return null;
        }
        final Player player =  event.getEntity();
        String msg = message;

        // Player's display name
        msg = msg.replaceAll(s[12], Matcher.quoteReplacement(player.getDisplayName()));

        final Player killer = player.getKiller();
        if (killer != null) {
            // Killer's display name
            msg = msg.replaceAll(s[2], Matcher.quoteReplacement(killer.getDisplayName()));

            // Name of the killer's item
            final ItemStack item = PlayerUtils.getMainHandItem(killer);
            final ItemMeta meta = item.getItemMeta();
            // When the item has no meta, the item placeholder is left in the text unreplaced.
            if(meta != null) {
                // A custom display name on the item is preferred; without one, ItemDisplay
                // supplies the name.
                msg = msg.replaceAll(s[11], Matcher.quoteReplacement(
                    (!meta.hasDisplayName()) ? ItemDisplay.getName(item) : meta.getDisplayName()));
            }
        } else {
            // Configured values used when there is no killer
            msg = msg.replaceAll(s[1], Matcher.quoteReplacement(DeathConfig.itemFallback));
            msg = msg.replaceAll(s[4], Matcher.quoteReplacement(DeathConfig.weaponFallback));
        }

        // World name
        msg = msg.replace(s[3], player.getWorld().getName());

        // Damage cause
        if (player.getLastDamageCause() != null) {
            // The inserted value is the damage cause's enum constant name, such as FALL, and is
            // used without quoting.
            msg = msg.replaceAll(s[5], player.getLastDamageCause().getCause().name());
        }

        return msg;
    }

    /**
     * Holds the placeholder patterns, world key and priority strings that the handlers read by
     * index.
     */
    private static final String[] s;

    // 14 String constants, decoded from two strings of XOR-encoded chunks;
    // the character after each chunk gives the length of the next one
    static {
        final String[] s1 = new String[14];
        // Counts entries written into s1 across both encoded strings, ending at 14.
        int n = 0;
        final String[] encoded = {"\14/:-\6a\17\11\0\4k\10a\15\24\11\5+\4a\7a\21\22\27\5*S",
            "a\21\30\4\31!\30a\7a\5\34\20\32+S\6\10)* :\32\7\14/:-,\35\"\3\10)*\7 \3\33\4\34\"\2\7\11)3,=\1$\17a\17\11\0\4k\12a\21\30\4\31!\30a\10a\26\21\4\20+\4a\6\12)/((\2"};
        // The length of the first chunk in each encoded string; later lengths are read from the
        // string itself.
        final int[] firstLength = {4, 8};
        for (int k = 0; k < encoded.length; k++) {
            final String s2 = encoded[k];
            int n2 = firstLength[k];
            // Starts at -1 so that the pre-increment gives 0 for the first chunk; after each
            // chunk, n4 sits on the length character, and the next increment skips past it, e.g.
            // with length 4 the chunk is 0 to 3, index 4 holds the next length, and the next chunk
            // begins at 5.
            int n4 = -1;
            while (true) {
                ++n4;
                final char[] array = s2.substring(n4, n4 + n2).toCharArray();
                int n7 = 0;
                do {
                    char c2;
                    // The key character depends on the position within the chunk, repeating every
                    // seven characters and restarting for each chunk.
                    switch (n7 % 7) {
                        case 0: {
                            c2 = 'D';
                            break;
                        }
                        case 1: {
                            c2 = 'f';
                            break;
                        }
                        case 2: {
                            c2 = '}';
                            break;
                        }
                        case 3: {
                            c2 = 'e';
                            break;
                        }
                        case 4: {
                            c2 = 'i';
                            break;
                        }
                        case 5: {
                            c2 = 'N';
                            break;
                        }
                        default: {
                            c2 = 'v';
                            break;
                        }
                    }
                    array[n7] = (char)(array[n7] ^ c2);
                    ++n7;
                } while (n7 < array.length);
                // Interning lets equal constants share one String instance.
                s1[n++] = new String(array).intern();
                n4 += n2;
                // Decoding of a string stops once a chunk ends at or past its last character.
                if (n4 >= s2.length()) {
                    break;
                }
                n2 = s2.charAt(n4);
            }
        }
        s = s1;
    }
}
