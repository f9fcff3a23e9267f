/*
 * Checks permission, picks the sender's world (or the first loaded world for a non-player sender),
 * sets its time, and confirms through MessageUtils.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One executor serves both commands: the command named "day" sets day, and any other sets night.
 */
public class TimeCommand implements CommandExecutor {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public TimeCommand(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.time")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        World world;
        if (sender instanceof Player player) {
            world = player.getWorld();
        } else {
            // Index 0 of the server's world list is the first world loaded, which is the default
            // world.
            world = plugin.getServer().getWorlds().get(0); // Default to main world
        }

        String time;
        if (command.getName().equalsIgnoreCase("day")) {
            // Time is in ticks of a 24000-tick day; 1000 and 13000 are the values Minecraft's own
            // "time set day" and "time set night" use.
            world.setTime(1000);
            time = "day";
        } else {
            world.setTime(13000);
            time = "night";
        }

        // This passes the message key "time-set" with the placeholder name "time" and the value
        // "day" or "night".
        messageUtils.sendMessage(sender, "time-set", "time", time);
        return true;
    }
}
