/*
 * Floods chat with blank lines to push older messages out of view, either for every non-operator
 * online or for one named player, then confirms to the sender and, in the single-player case, to
 * the target.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChatCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public ClearChatCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check permission
        if (!sender.hasPermission("admincommands.clearchat")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        // Handle /cc (clear chat for all non-OPs)
        if (args.length == 0) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Operators are skipped, so an OP sender keeps their history around the
                // confirmation, while a non-OP sender is cleared like anyone else.
                if (!player.isOp()) {
                    // Clear chat for non-OPs
                    for (int i = 0; i < 100; i++) {
                        player.sendMessage("");
                    }
                }
            }
            messageUtils.sendMessage(sender, "chat-cleared");
        }
        // Handle /cc <player> (clear chat for one player)
        else {
            Player target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                messageUtils.sendPlayerNotFound(sender);
                return true;
            }

            // Clear chat for target player
            for (int i = 0; i < 100; i++) {
                target.sendMessage("");
            }

            messageUtils.sendMessage(sender, "chat-cleared-player",
                    "player", target.getName());
            // Sent after the blank lines so the notice stays visible at the bottom of the target's
            // chat.
            messageUtils.sendMessage(target, "chat-cleared-self");
        }

        return true;
    }
}
