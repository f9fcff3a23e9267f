/*
 * Sets the game mode chosen by the command name for the sender or a named online player, and
 * reports the mode by its enum name.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GamemodeCommands implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public GamemodeCommands(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check base permission
        if (!sender.hasPermission("admincommands.gamemode")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        // Convert the command's name to GameMode; the typed label may carry the plugin's prefix
        GameMode gameMode = getGameModeFromCommand(command.getName());
        // Returning false makes Bukkit print the command's usage from plugin.yml, which happens
        // only if this executor is bound to a name outside the eight cases.
        if (gameMode == null) return false;

        if (args.length == 0) {
            // Self-change
            if (!(sender instanceof Player target)) {
                messageUtils.sendPlayerOnly(sender);
                return true;
            }

            // The message is sent even if the player was already in that mode.
            target.setGameMode(gameMode);
            // name() gives the enum constant, for example "CREATIVE" for /gmc.
            messageUtils.sendMessage(sender, "gamemode-changed-self",
                    "gamemode", gameMode.name());
        } else {
            // Change for another player
            Player target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                messageUtils.sendPlayerNotFound(sender);
                return true;
            }

            target.setGameMode(gameMode);
            messageUtils.sendMessage(sender, "gamemode-changed",
                    "player", target.getName(),
                    "gamemode", gameMode.name());
            messageUtils.sendMessage(target, "gamemode-changed-self",
                    "gamemode", gameMode.name());
        }
        return true;
    }

    /**
     * Matches the command's name in any letter case, so "GMC" gives CREATIVE. Any other name gives
     * null.
     */
    private GameMode getGameModeFromCommand(String command) {
        // Switches on the registered command name, so an alias declared for a command in
        // plugin.yml still resolves to that command's mode.
        switch (command.toLowerCase()) {
            case "gm0": case "gms": return GameMode.SURVIVAL;
            case "gm1": case "gmc": return GameMode.CREATIVE;
            case "gm2": case "gma": return GameMode.ADVENTURE;
            case "gm3": case "gmsp": return GameMode.SPECTATOR;
            default: return null;
        }
    }
}
