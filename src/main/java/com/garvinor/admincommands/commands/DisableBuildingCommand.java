/*
 * Switches a server-wide building ban on or off and announces the change to everyone; the flag is
 * static so the /disablebuilding and /db executors share it and other code reads it through
 * isBuildingDisabled.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class DisableBuildingCommand implements CommandExecutor {

    private final MessageUtils messageUtils;
    /**
     * Held only in memory, so it starts false, meaning building allowed, each time the class is
     * loaded.
     */
    private static boolean buildingDisabled = false;

    public DisableBuildingCommand(AdminCommands plugin) {
        this.messageUtils = new MessageUtils(plugin); // Initialize MessageUtils
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.disablebuilding")) {
            messageUtils.sendNoPermission(sender);
            return true;
        }

        // Exactly one argument, matched in any case: "OFF" is accepted, while "on now" or no
        // argument shows the usage text.
        if (args.length != 1 || (!args[0].equalsIgnoreCase("on") && !args[0].equalsIgnoreCase("off"))) {
            sender.sendMessage(messageUtils.getMessage("usage", "usage", "/disablebuilding <on|off>"));
            return true;
        }

        boolean requestedState = args[0].equalsIgnoreCase("on");

        // Check if already in requested state
        if (requestedState == buildingDisabled) {
            messageUtils.sendMessage(sender, "building-already",
                    "state", requestedState ? "on" : "off");
            return true;
        }

        // Apply requested state
        buildingDisabled = requestedState;

        // Broadcast and send messages
        String broadcastMessage = messageUtils.getMessage(
                buildingDisabled ? "building-disabled" : "building-enabled"
        );
        Bukkit.broadcastMessage(broadcastMessage);

        // The broadcast above already reached a player sender, so that player sees this message
        // twice.
        messageUtils.sendMessage(sender,
                buildingDisabled ? "building-disabled" : "building-enabled"
        );

        return true;
    }

    public static boolean isBuildingDisabled() {
        return buildingDisabled;
    }
}
