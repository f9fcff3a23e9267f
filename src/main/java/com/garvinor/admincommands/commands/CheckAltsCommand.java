/*
 * Lists the other online players whose connection comes from the same IP address as a named online
 * player, or reports that there are none.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CheckAltsCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public CheckAltsCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.checkalts")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(messageUtils.getMessage("usage", "usage", "/checkalts <player>"));
            return true;
        }

        // Bukkit.getPlayer falls back to an online name starting with the argument, so "ste" can
        // match Steve; offline players give null.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            messageUtils.sendPlayerNotFound(sender);
            return true;
        }

        // Comparison uses the host address text, so port numbers are ignored and only players
        // online now are checked.
        String ip = target.getAddress().getAddress().getHostAddress();
        List<String> alts = new ArrayList<>();

        for (Player player : Bukkit.getOnlinePlayers()) {
            // Excluding the target means a lone player yields an empty list and the no-alts
            // message; three players on one address list the other two, joined as "A, B".
            if (player.getAddress().getAddress().getHostAddress().equals(ip) && !player.equals(target)) {
                alts.add(player.getName());
            }
        }

        if (alts.isEmpty()) {
            messageUtils.sendMessage(sender, "no-alts", "player", target.getName());
        } else {
            messageUtils.sendMessage(sender, "alt-accounts",
                    "player", target.getName(),
                    "accounts", String.join(", ", alts));
        }

        return true;
    }
}
