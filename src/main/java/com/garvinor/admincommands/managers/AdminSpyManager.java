package com.garvinor.admincommands.managers;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Spying state lives only in this in-memory set, so it lasts as long as this instance.
 */
public class AdminSpyManager {

    private final Set<UUID> spyPlayers = new HashSet<>();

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
