// Server stand-in; main is the start.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<Listener> listeners = new ArrayList<>();

    public Server getPluginManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    /**
     * Prints to standard output instead of sending the message to players as Bukkit does.
     */
    public void broadcastMessage(String message) { System.out.println("[Broadcast] " + message); }

    /**
     * Runs handlers priority by priority, from LOWEST to MONITOR, matching them on their first
     * parameter type only. It looks only at methods declared by the listener's own class, and
     * never reads ignoreCancelled, unlike Bukkit.
     */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getDeclaredMethods()) {
                    final EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority
                            && method.getParameterTypes()[0].isInstance(event)) {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        final Map<String, String> plugin = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((JavaPlugin) Class.forName(plugin.get("main")).getDeclaredConstructor().newInstance()).onEnable();
        final Player player = new Player(args[0], () -> args[1]);
        player.setLastDamageCause(() -> DamageCause.valueOf(args[2]));
        if (args.length > 3) {
            final Player killer = new Player(args[3], player.getWorld());
            killer.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(args[4])));
            if (args.length > 5) {
                killer.getItemInHand().getItemMeta().setDisplayName(args[5]);
            }
            player.setKiller(killer);
        }
        final PlayerDeathEvent event = new PlayerDeathEvent(player);
        Bukkit.getServer().callEvent(event);
        System.out.println(event.getDeathMessage());
    }
}
