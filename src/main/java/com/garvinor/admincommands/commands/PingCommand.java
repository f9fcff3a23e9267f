/*
 * Reports a player's latency in milliseconds: the sender's own when no argument is given, which
 * requires the sender to be a player, or else the online player named by the first argument.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public PingCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.ping")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        if (args.length == 0) {
            // The pattern binds the sender as a Player; a console sender gets the player-only
            // message.
            if (!(sender instanceof Player target)) {
                messageUtils.sendPlayerOnly(sender);
                return true;
            }

            sender.sendMessage("§aYour ping: §f" + target.getPing() + "ms");
        } else {
            // This lookup only finds online players; for anyone else it returns null and the
            // not-found message is sent.
            Player target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                messageUtils.sendPlayerNotFound(sender);
                return true;
            }

            sender.sendMessage("§a" + target.getName() + "'s ping: §f" + target.getPing() + "ms");
        }

        return true;
    }
}
