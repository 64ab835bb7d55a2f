// Bukkit API stand-in.
package org.bukkit;

public final class Bukkit {
    /**
     * Built here, unlike Bukkit, where the running server supplies this instance.
     */
    private static final Server server = new Server();

    public static Server getServer() { return server; }
}
