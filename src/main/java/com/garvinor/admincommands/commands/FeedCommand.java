/*
 * Fills the hunger bar and saturation of the sender or of a named online player and tells both
 * sides.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FeedCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public FeedCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check base permission
        if (!sender.hasPermission("admincommands.feed")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        if (args.length == 0) {
            // Self-feed
            if (!(sender instanceof Player player)) {
                messageUtils.sendPlayerOnly(sender);
                return true;
            }
            feedPlayer(player);
            messageUtils.sendMessage(sender, "fed-self");
        } else {
            // Feed another player
            Player target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                messageUtils.sendPlayerNotFound(sender);
                return true;
            }
            feedPlayer(target);
            messageUtils.sendMessage(sender, "fed", "player", target.getName());
            // If the named player is the sender, they get both the fed and fed-self messages.
            messageUtils.sendMessage(target, "fed-self");
        }
        return true;
    }

    private void feedPlayer(Player player) {
        // 20 is the full food bar; saturation is set to 20 as well, and the game keeps saturation
        // at or below the food level, which is 20 here.
        player.setFoodLevel(20);
        player.setSaturation(20f);
    }
}
