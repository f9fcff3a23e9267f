/*
 * Runs a server lockdown: with no arguments it flips a boolean stored in the plugin config under
 * "lockdown-active", saves it, broadcasts the new state, and on enabling kicks every online player
 * who is neither an operator nor holds "admincommands.bypasslockdown". The "list", "add <player>"
 * and "remove <player>" forms read and rewrite a list of UUID strings under
 * "lockdown-bypass-uuids", saving after each change. The public isLockdownActive, getKickMessage
 * and isBypassed methods read the same config keys. Any other argument shape ends at the usage
 * text.
 */
package com.garvinor.admincommands.commands;

import com.garvinor.admincommands.AdminCommands;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class LockdownCommand implements CommandExecutor {

    private final AdminCommands plugin;

    public AdminCommands getPlugin() {
        return plugin;
    }

    public LockdownCommand(AdminCommands plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every branch returns true, so Bukkit never prints the plugin.yml usage line; this
        // command sends its own error and usage messages.
        if (!sender.hasPermission("admincommands.lockdown")) {
            sender.sendMessage(ChatColor.RED + "No permission!");
            return true;
        }

        if (args.length == 0) {
            // Toggle lockdown mode
            boolean newState = !isLockdownActive();
            // The current state is read with a default of false, so when the key is missing the
            // first toggle turns lockdown on.
            plugin.getConfig().set("lockdown-active", newState);
            // Saving right away writes the new flag to disk, so the state survives a restart.
            plugin.saveConfig();

            Bukkit.broadcastMessage(ChatColor.DARK_RED + "[Lockdown] " +
                    (newState ? ChatColor.RED + "ENABLED" : ChatColor.GREEN + "DISABLED"));

            // Only the off-to-on change kicks anyone; turning lockdown off kicks no one.
            if (newState) {
                kickOnlineNonStaff();
            }

            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
            // When the key is absent this yields an empty list, which takes the "No UUIDs" branch.
            List<String> bypassList = plugin.getConfig().getStringList("lockdown-bypass-uuids");
            if (bypassList.isEmpty()) {
                sender.sendMessage(ChatColor.YELLOW + "No UUIDs in bypass list.");
            } else {
                sender.sendMessage(ChatColor.GREEN + "Bypass UUIDs:");
                bypassList.forEach(uuid -> sender.sendMessage(ChatColor.GRAY + "- " + uuid));
            }
            return true;
        }

        // Two arguments with a first word other than add or remove match neither branch and fall
        // through to the usage text.
        if (args.length == 2) {
            String subcommand = args[0];
            String playerName = args[1];

            // The name-based lookup returns a player object even for a name that never joined, so
            // a UUID is always produced, and the list stores that UUID rather than the name.
            @SuppressWarnings("deprecation")
            OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
            UUID uuid = target.getUniqueId();
            List<String> bypassList = plugin.getConfig().getStringList("lockdown-bypass-uuids");

            if (subcommand.equalsIgnoreCase("add")) {
                // The membership check keeps each UUID in the list at most once.
                if (!bypassList.contains(uuid.toString())) {
                    bypassList.add(uuid.toString());
                    // The edited list is written back under the same key before saving, so the
                    // config holds the change.
                    plugin.getConfig().set("lockdown-bypass-uuids", bypassList);
                    plugin.saveConfig();
                    sender.sendMessage(ChatColor.GREEN + "Added " + playerName + " to lockdown bypass.");
                } else {
                    sender.sendMessage(ChatColor.YELLOW + playerName + " is already in the bypass list.");
                }
                return true;
            }

            if (subcommand.equalsIgnoreCase("remove")) {
                if (bypassList.contains(uuid.toString())) {
                    bypassList.remove(uuid.toString());
                    plugin.getConfig().set("lockdown-bypass-uuids", bypassList);
                    plugin.saveConfig();
                    sender.sendMessage(ChatColor.GREEN + "Removed " + playerName + " from lockdown bypass.");
                } else {
                    sender.sendMessage(ChatColor.YELLOW + playerName + " is not in the bypass list.");
                }
                return true;
            }
        }

        // Reached by unmatched input, for example "/lockdown foo" or three arguments.
        sender.sendMessage(ChatColor.RED + "Usage:");
        sender.sendMessage(ChatColor.GRAY + "  /lockdown - toggle lockdown");
        sender.sendMessage(ChatColor.GRAY + "  /lockdown add <player> - add bypass");
        sender.sendMessage(ChatColor.GRAY + "  /lockdown remove <player> - remove bypass");
        sender.sendMessage(ChatColor.GRAY + "  /lockdown list - list bypass UUIDs");
        return true;
    }



    public boolean isLockdownActive() {
        return plugin.getConfig().getBoolean("lockdown-active", false);
    }

    private void kickOnlineNonStaff() {
        String kickMsg = getKickMessage();
        // The kick message is built once before the loop, and the filter spares operators and
        // holders of the bypass permission.
        Bukkit.getOnlinePlayers().stream()
                .filter(p -> !p.isOp() && !p.hasPermission("admincommands.bypasslockdown"))
                .forEach(p -> p.kickPlayer(kickMsg));
    }

    public String getKickMessage() {
        // Alternate codes become real colour codes, so "&c" turns into red text.
        return ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("lockdown-kick-message", "&cServer is in lockdown. Only staff can join."));
    }

    public boolean isBypassed(UUID uuid) {
        // Matching is exact string equality against the UUID's toString form.
        return getPlugin().getConfig().getStringList("lockdown-bypass-uuids")
                .contains(uuid.toString());
    }


}
