/*
 * Tests the death-message plugin through the stub server. One plugin instance is enabled once for
 * the class. Before each test, DeathConfig is reloaded from the plugin's config, so field changes
 * made by one test do not carry into the next. Each death is simulated by firing a
 * PlayerDeathEvent and reading back its message. The last two tests call PlayerUtils directly,
 * without events.
 */
package com.welvinia.customdeathmessage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.welvinia.customdeathmessage.plugin.util.PlayerUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CustomDeathMessageTest {
    /**
     * Created and enabled once for the whole class, because Bukkit.getServer() is one static
     * server shared by every test.
     */
    static final CustomDeathMessage plugin = new CustomDeathMessage();
    /**
     * The expected nether message for Steve dying in lava with no killer, reused by several tests.
     */
    static final String BURNED = "Steve burned in world_nether (LAVA)";

    static {
        plugin.onEnable();
    }

    @BeforeEach
    void reload() {
        // Tests assign to DeathConfig.priority, broadcast and the messages map. In the stub,
        // getConfig reads config.yml fresh on every call, so this reload restores every value.
        DeathConfig.load(plugin.getConfig());
    }

    /**
     * The killer has a null world. Passing null as itemName leaves the item with no display name,
     * so the material name is expected instead.
     */
    static Player alexHolding(Material held, String itemName) {
        final Player alex = new Player("Alex", null);
        alex.getInventory().setItemInMainHand(new ItemStack(held));
        // The name sticks because the stub ItemStack returns its own meta object rather than a
        // copy.
        alex.getItemInHand().getItemMeta().setDisplayName(itemName);
        return alex;
    }

    static String die(String world, Player killer) throws Exception {
        // The world and the damage cause are given as lambdas, because World and EntityDamageEvent
        // are single-method interfaces in the stubs.
        final Player steve = new Player("Steve", () -> world);
        steve.setLastDamageCause(() -> DamageCause.LAVA);
        steve.setKiller(killer);
        return die(steve);
    }

    /**
     * Returns the message after every handler has run. If no handler changes it, the result is
     * "Steve died", the text set by the event's constructor.
     */
    static String die(Player steve) throws Exception {
        final PlayerDeathEvent event = new PlayerDeathEvent(steve);
        Bukkit.getServer().callEvent(event);
        return event.getDeathMessage();
    }

    @Test
    void worldMessageElseDefaultWithNoKillerFallbacks() throws Exception {
        assertEquals(BURNED, die("world_nether", null));
        // The plain "world" template is expected here. With no killer, %killer% stays literal and
        // the two fallbacks give "nothing" and "bare hands".
        assertEquals("Steve died in world of LAVA (%killer%, nothing, bare hands)", die("world", null));
        // This edit only lasts for this test, because reload rebuilds the map before the next one.
        DeathConfig.messages.get("world_nether").secondaryMessage = "%cause%";
        // This Steve has no last damage cause and no killer, and the expected text keeps %cause%
        // literal.
        assertEquals("Steve burned in world_nether (%cause%)", die(new Player("Steve", () -> "world_nether")));
    }

    @Test
    void messageNamesKillerAndHeldItem() throws Exception {
        assertEquals("Steve died in world of LAVA (Alex, Excalibur, Excalibur)",
            die("world", alexHolding(Material.BOW, "Excalibur")));
        // With no display name, the expected text is ItemDisplay's form of BOW, "bow".
        assertEquals("Steve died in world of LAVA (Alex, bow, bow)", die("world", alexHolding(Material.BOW, null)));
    }

    @Test
    void eachPriorityNameActsAndOthersDoNot() throws Exception {
        // Priority names are tried in mixed case. URGENT is not an EventPriority, so for it the
        // unchanged constructor message "Steve died" is expected.
        for (String priority : new String[] {"lowest", "Low", "NORMAL", "high", "HIGHEST", "monitor", "URGENT"}) {
            DeathConfig.priority = priority;
            assertEquals(priority.equals("URGENT") ? "Steve died" : BURNED, die("world_nether", null));
        }
    }

    @Test
    void broadcastSendsTheMessageThroughTheServer() throws Exception {
        final PrintStream out = System.out;
        final ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard output is captured, because the stub server's broadcastMessage prints there.
        System.setOut(new PrintStream(captured));
        // This first death runs with broadcast as loaded from the config. Since the assertion
        // expects exactly one line, it must print nothing.
        die("world_nether", null);
        DeathConfig.broadcast = true;
        die("world_nether", null);
        System.setOut(out);
        // The trimmed capture must be only the single line from the second death.
        assertEquals("[Broadcast] " + BURNED, captured.toString().trim());
    }

    @Test
    void setExperienceGivesLevelAndProgress() {
        final Player steve = new Player("Steve", null);
        // Worked numbers for 30 points: levels 0, 1 and 2 need 7, 9 and 11 points, which adds up
        // to 27 and reaches level 3. Level 3 needs 2*3+7 = 13, so the 3 points left give progress
        // 3/13.
        PlayerUtils.setExperience(steve, 30);
        assertEquals(30, PlayerUtils.getTotalExperience(steve));
        assertEquals(3, steve.getLevel());
        assertEquals(3f / 13, steve.getExp());
    }

    @Test
    void bothHandsItemsAreFound() {
        final Player alex = alexHolding(Material.BOW, null);
        // The off hand is set separately from the main-hand bow, so each getter must read its own
        // slot.
        alex.getInventory().setItemInOffHand(new ItemStack(Material.IRON_AXE));
        assertEquals(Material.BOW, PlayerUtils.getMainHandItem(alex).getType());
        assertEquals(Material.IRON_AXE, PlayerUtils.getOffHandItem(alex).getType());
    }
}
