/*
 * Toggles an inventory lock for the sender or a named online player by adding or removing their
 * UUID in a static set; isLocked lets other code query that set.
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

public class InvLockCommand implements CommandExecutor {

    /**
     * No plugin reference is kept here; the plugin is used only to build MessageUtils.
     */
    private final MessageUtils messageUtils;
    /**
     * Static so every InvLockCommand instance and any isLocked caller share one set; it lives in
     * memory only and starts empty on each load.
     */
    private static final Set<UUID> lockedPlayers = new HashSet<>();

    public InvLockCommand(AdminCommands plugin) {
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.invlock")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        if (args.length == 0) {
            // Self-lock toggle
            if (!(sender instanceof Player player)) {
                messageUtils.sendPlayerOnly(sender);
                return true;
            }

            toggleLock(player);
            // Chosen after the toggle, so invlock-locked-self confirms a new lock.
            messageUtils.sendMessage(player,
                    isLocked(player) ? "invlock-locked-self" : "invlock-unlocked-self"
            );
        } else {
            // Lock other player
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                messageUtils.sendPlayerNotFound(sender);
                return true;
            }

            // Naming yourself takes this path, and you get both the sender and target messages.
            toggleLock(target);
            if (isLocked(target)) {
                messageUtils.sendMessage(sender, "invlock-locked", "player", target.getName());
                messageUtils.sendMessage(target, "invlock-locked-self");
            } else {
                messageUtils.sendMessage(sender, "invlock-unlocked", "player", target.getName());
                messageUtils.sendMessage(target, "invlock-unlocked-self");
            }
        }
        return true;
    }

    private void toggleLock(Player player) {
        UUID id = player.getUniqueId();
        // One call both locks and unlocks: a present UUID is removed, an absent one added, so two
        // calls in a row return the player to where they started.
        if (lockedPlayers.contains(id)) {
            lockedPlayers.remove(id);
        } else {
            lockedPlayers.add(id);
        }
    }

    /**
     * Keyed by UUID, so a lock holds over a reconnect while the server runs.
     */
    public static boolean isLocked(Player player) {
        return lockedPlayers.contains(player.getUniqueId());
    }
}
