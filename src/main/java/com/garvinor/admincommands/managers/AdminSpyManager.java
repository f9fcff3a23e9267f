package com.garvinor.admincommands.managers;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * Spying state lives only in this in-memory set, so it lasts as long as this instance.
 */
public class AdminSpyManager {

    // Toggled on the main thread and read on the async chat thread, so the set is concurrent.
    private final Set<UUID> spyPlayers = ConcurrentHashMap.newKeySet();

    /**
     * Each call flips the player between spying and not spying.
     */
    public void toggleSpy(Player player) {
        if (spyPlayers.contains(player.getUniqueId())) {
            spyPlayers.remove(player.getUniqueId());
        } else {
            spyPlayers.add(player.getUniqueId());
        }
    }

    public boolean isSpying(Player player) {
        return spyPlayers.contains(player.getUniqueId());
    }
}
