package com.garvinor.admincommands.utils;

import com.garvinor.admincommands.AdminCommands;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Reads message texts from the "messages" section of config.yml, so server owners can reword
 * every message without touching code.
 */
public class MessageUtils {

    private final AdminCommands plugin;

    public MessageUtils(AdminCommands plugin) {
        this.plugin = plugin;
    }

    /**
     * Placeholders come as name/value pairs: getMessage("fed", "player", "Bob") fills {player} with
     * Bob. A key missing from the config gives the key itself, so the gap is visible in chat.
     */
    public String getMessage(String key, String... placeholders) {
        // The text is translated before the values go in, so an & that a player typed stays as it is.
        String message = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("messages." + key, key));
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            message = message.replace("{" + placeholders[i] + "}", placeholders[i + 1]);
        }
        return message;
    }

    public void sendMessage(CommandSender sender, String key, String... placeholders) {
        sender.sendMessage(getMessage(key, placeholders));
    }

    public void sendNoPermission(CommandSender sender) {
        sendMessage(sender, "no-permission");
    }

    public void sendPlayerOnly(CommandSender sender) {
        sendMessage(sender, "player-only");
    }

    public void sendPlayerNotFound(CommandSender sender) {
        sendMessage(sender, "player-not-found");
    }
}
