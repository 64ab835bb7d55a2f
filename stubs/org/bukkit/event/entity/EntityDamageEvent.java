// Bukkit API stand-in.
package org.bukkit.event.entity;

/**
 * An interface here, not Bukkit's class, so tests can supply the cause with a lambda.
 */
public interface EntityDamageEvent {
    DamageCause getCause();

    enum DamageCause { ENTITY_ATTACK, FALL, LAVA }
}
