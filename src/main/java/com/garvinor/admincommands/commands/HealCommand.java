package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HealCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public HealCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check base permission
        if (!sender.hasPermission("admincommands.heal")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        // With no arguments the sender is healed and must be a player. With one or more arguments
        // the first names an online player, and the rest are ignored.
        if (args.length == 0) {
            // Self-heal
            if (!(sender instanceof Player player)) {
                messageUtils.sendPlayerOnly(sender);
                return true;
            }
            healPlayer(player);
            messageUtils.sendMessage(sender, "healed-self");
        } else {
            // Heal another player
            Player target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                messageUtils.sendPlayerNotFound(sender);
                return true;
            }
            healPlayer(target);
            messageUtils.sendMessage(sender, "healed", "player", target.getName());
            messageUtils.sendMessage(target, "healed-self");
        }
        return true;
    }

    private void healPlayer(Player player) {
        // Full health is the player's own maximum, so a changed maximum is filled too.
        player.setHealth(player.getMaxHealth());
    }
}
