package com.garvinor.admincommands.listeners;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.commands.LockdownCommand;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class LockdownListener implements Listener {

    private final LockdownCommand lockdown;

    public LockdownListener(AdminCommands plugin, LockdownCommand lockdown) {
        this.lockdown = lockdown;
    }

    /**
     * HIGHEST runs after most other pre-login listeners, so this disallow is the result kept; the
     * event is fired off the main server thread.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        // If lockdown isn't active, do nothing
        if (!lockdown.isLockdownActive()) {
            return;
        }

        String playerName = event.getName();
        // Bypass is matched by UUID, so a renamed account keeps it; the name is used only in the
        // log line.
        UUID playerUUID = event.getUniqueId();

        // If the player has a bypass, allow them in
        if (lockdown.isBypassed(playerUUID)) {
            return;
        }

        // Otherwise, disallow; use the configured kick message
        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, lockdown.getKickMessage());

        // Log for the plugin logger
        lockdown.getPlugin().getLogger().info("[Lockdown] Prevented login: " + playerName + " (UUID: " + playerUUID + ")");
    }
}
