// Part of the stand-in for the Bukkit server: what runs a command.
package org.bukkit.command;

public interface CommandExecutor {

    /** Returning false makes the server send the command's usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
