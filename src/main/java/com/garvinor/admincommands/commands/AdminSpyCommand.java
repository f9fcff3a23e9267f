/*
 * Handles the spy toggle for operators: it rejects non-player and non-operator senders, flips the
 * player's state in the shared spy manager, then reports the resulting state.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminSpyCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public AdminSpyCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every branch returns true, so Bukkit never prints the command's usage text, even after a
        // rejection.
        if (!(sender instanceof Player player)) {
            messageUtils.sendPlayerOnly(sender);
            return true;
        }

        if (!player.isOp()) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        plugin.getAdminSpyManager().toggleSpy(player);
        // The state is read back after toggling, so the reply matches the manager's set: a first
        // call reports enabled, a second reports disabled.
        boolean enabled = plugin.getAdminSpyManager().isSpying(player);
        messageUtils.sendMessage(player, enabled ? "admin-spy-enabled" : "admin-spy-disabled");

        return true;
    }
}
