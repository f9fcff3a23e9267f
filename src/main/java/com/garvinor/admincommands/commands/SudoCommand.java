/*
 * Lets a holder of admincommands.sudo make an online player run a command line as if that player
 * had typed it, then tells the sender which player ran what. Every path returns true, so the
 * server never adds the declared usage. A missing permission, too few arguments and an unknown
 * player each get their own configured message instead.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SudoCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public SudoCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.sudo")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        // The first argument names the player and the rest is the command line, without a slash.
        if (args.length < 2) {
            // The usage always shows /sudo, whatever label was typed, and it is sent directly
            // instead of returning false.
            sender.sendMessage(messageUtils.getMessage("usage", "usage", "/sudo <player> <command...>"));
            return true;
        }

        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            messageUtils.sendPlayerNotFound(sender);
            return true;
        }

        // The command runs as the target, so the target's permissions apply, not the sender's.
        String commandLine = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        // The report below is sent whatever performCommand returns.
        target.performCommand(commandLine);
        messageUtils.sendMessage(sender, "sudo-executed",
                "player", target.getName(),
                "command", commandLine);

        return true;
    }
}
