package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The staff channel: /modmsg and /mm send one line to every online holder of
 * admincommands.modmsg, and to the console.
 */
public class ModMsgCommand implements CommandExecutor {

    private final MessageUtils messageUtils;

    public ModMsgCommand(AdminCommands plugin) {
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.modmsg")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(messageUtils.getMessage("usage", "usage", "/" + label + " <message>"));
            return true;
        }

        String message = messageUtils.getMessage("modmsg-format",
                "sender", sender.getName(),
                "message", String.join(" ", args));

        // The permission that lets a player send to the channel is also the one that lets them
        // read it, and the sender is one of the recipients.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission("admincommands.modmsg")) {
                player.sendMessage(message);
            }
        }
        Bukkit.getConsoleSender().sendMessage(message);

        return true;
    }
}
