/*
 * Blocks placing and breaking blocks while building is switched off through
 * DisableBuildingCommand's static state, which both handlers read on every event. Players with
 * admincommands.build.bypass are exempt. Everyone else has the event cancelled and gets the
 * building-disabled message from a MessageUtils built once from the plugin.
 */
package com.garvinor.admincommands.listeners;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.commands.DisableBuildingCommand;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class DisableBuildingListener implements Listener {

    private final MessageUtils messageUtils;

    public DisableBuildingListener(AdminCommands plugin) {
        this.messageUtils = new MessageUtils(plugin);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();

        // Check if building is disabled and player doesn't have bypass permission
        if (DisableBuildingCommand.isBuildingDisabled() && !player.hasPermission("admincommands.build.bypass")) {
            // Cancelling leaves the world unchanged, and the message that follows tells the player
            // why.
            event.setCancelled(true);
            messageUtils.sendMessage(player, "building-disabled");
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();

        // Check if building is disabled and player doesn't have bypass permission
        if (DisableBuildingCommand.isBuildingDisabled() && !player.hasPermission("admincommands.build.bypass")) {
            // Breaking runs the same check as placing, so while building is disabled a bypass
            // holder can do both and no one else can do either.
            event.setCancelled(true);
            messageUtils.sendMessage(player, "building-disabled");
        }
    }
}
