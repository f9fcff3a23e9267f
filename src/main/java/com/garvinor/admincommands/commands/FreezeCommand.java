/*
 * Toggles whether the sender or a named online player is frozen by adding or removing their UUID
 * in a static set; isFrozen lets other code query that set.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;
    /**
     * Static, so every FreezeCommand instance and any caller of isFrozen see one set; keyed by
     * UUID, so an entry stays across a rename or reconnect while the server runs, and the set
     * starts empty after a restart because this class never saves it.
     */
    private static final Set<UUID> frozenPlayers = new HashSet<>();

    public FreezeCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.freeze")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        if (args.length == 0) {
            // Self-freeze toggle
            if (!(sender instanceof Player player)) {
                messageUtils.sendPlayerOnly(sender);
                return true;
            }

            toggleFreeze(player);
            // Chosen after the toggle, so freeze-frozen-self means the player was just frozen.
            messageUtils.sendMessage(player,
                    isFrozen(player) ? "freeze-frozen-self" : "freeze-unfrozen-self"
            );
        } else {
            // Freeze other player
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                messageUtils.sendPlayerNotFound(sender);
                return true;
            }

            // Naming yourself takes this branch and sends you both the sender and target messages.
            toggleFreeze(target);
            if (isFrozen(target)) {
                messageUtils.sendMessage(sender, "freeze-frozen", "player", target.getName());
                messageUtils.sendMessage(target, "freeze-frozen-self");
            } else {
                messageUtils.sendMessage(sender, "freeze-unfrozen", "player", target.getName());
                messageUtils.sendMessage(target, "freeze-unfrozen-self");
            }
        }
        return true;
    }

    private void toggleFreeze(Player player) {
        UUID uuid = player.getUniqueId();
        // The same call freezes and unfreezes: a UUID present is removed, an absent one added.
        if (frozenPlayers.contains(uuid)) {
            frozenPlayers.remove(uuid);
        } else {
            frozenPlayers.add(uuid);
        }
    }

    public static boolean isFrozen(Player player) {
        return frozenPlayers.contains(player.getUniqueId());
    }
}
