// Part of the stand-in for the Bukkit server: a player that may or may not be online.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    boolean isOnline();

    /** The online player, or null while offline. */
    Player getPlayer();

    long getFirstPlayed();

    long getLastPlayed();

    boolean isOp();
}
