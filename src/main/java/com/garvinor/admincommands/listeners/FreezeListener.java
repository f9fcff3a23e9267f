package com.garvinor.admincommands.listeners;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.commands.FreezeCommand;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Holds frozen players in place; the frozen state lives in FreezeCommand.
 */
public class FreezeListener implements Listener {

    public FreezeListener(AdminCommands plugin) {
    }

    /**
     * No message is sent, because move attempts repeat many times a second.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (FreezeCommand.isFrozen(event.getPlayer())) {
            event.setCancelled(true);
        }
    }
}
