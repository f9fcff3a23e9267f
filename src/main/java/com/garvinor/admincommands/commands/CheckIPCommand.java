/*
 * Shows the sender the IP address that a named online player is connected from.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CheckIPCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public CheckIPCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.checkip")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(messageUtils.getMessage("usage", "usage", "/checkip <player>"));
            return true;
        }

        // Arguments beyond the first are ignored; the lookup covers online players only.
        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            messageUtils.sendPlayerNotFound(sender);
            return true;
        }

        // getAddress is the player's socket address; the inner getAddress().getHostAddress() drops
        // the port and gives only the numeric address text.
        String ip = target.getAddress().getAddress().getHostAddress();
        messageUtils.sendMessage(sender, "ip-shown",
                "player", target.getName(),
                "ip", ip);

        return true;
    }
}
