/*
 * Toggles flight for the sender or a named online player, and chooses the messages by reading
 * allowFlight after the toggle.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public FlyCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check base permission
        if (!sender.hasPermission("admincommands.fly")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        if (args.length == 0) {
            // Self-fly
            if (!(sender instanceof Player player)) {
                messageUtils.sendPlayerOnly(sender);
                return true;
            }

            toggleFly(player);
            // Read after toggling, so true here means flight was just turned on.
            if (player.getAllowFlight()) {
                messageUtils.sendMessage(sender, "fly-enabled-self");
            } else {
                messageUtils.sendMessage(sender, "fly-disabled-self");
            }
        } else {
            // Fly for another player
            Player target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                messageUtils.sendPlayerNotFound(sender);
                return true;
            }

            toggleFly(target);
            // A player whose allowFlight was already true, as in creative mode, has it turned off
            // by the first use.
            if (target.getAllowFlight()) {
                messageUtils.sendMessage(sender, "fly-enabled", "player", target.getName());
                messageUtils.sendMessage(target, "fly-enabled-self");
            } else {
                messageUtils.sendMessage(sender, "fly-disabled", "player", target.getName());
                messageUtils.sendMessage(target, "fly-disabled-self");
            }
        }
        return true;
    }

    /**
     * Order matters: setFlying(true) needs allowFlight already true, so allowFlight is flipped
     * first and flying then follows it, starting flight at once when enabled and stopping it when
     * disabled.
     */
    private void toggleFly(Player player) {
        player.setAllowFlight(!player.getAllowFlight());
        player.setFlying(player.getAllowFlight());
    }
}
