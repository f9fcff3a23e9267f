/*
 * Prints an information report about a player found by name, and keeps a clients.yml file that
 * maps UUID strings to client brand names. The file is copied from the plugin's bundled resource
 * if it is missing, then loaded into memory once in the constructor. saveClientBrand updates that
 * in-memory copy and rewrites the whole file, and the report reads brands from the same copy.
 * Lines for IP, location, client and respawn point appear only while the target is online, and the
 * IP line also needs an extra permission.
 */
package com.garvinor.admincommands.commands;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerInfoCommand implements CommandExecutor {

    private final JavaPlugin plugin;
    private File clientFile;
    private YamlConfiguration clientData;

    public PlayerInfoCommand(JavaPlugin plugin) {
        this.plugin = plugin;
        setupClientStorage();
    }

    private void setupClientStorage() {
        // The file lives in the plugin's data folder.
        clientFile = new File(plugin.getDataFolder(), "clients.yml");
        if (!clientFile.exists()) {
            // This runs only when the file is absent, and the false flag means an existing file is
            // never overwritten.
            plugin.saveResource("clients.yml", false);
        }
        // The file is read once here, so later changes made on disk are not seen by this instance.
        clientData = YamlConfiguration.loadConfiguration(clientFile);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("admincommands.playerinfo")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission for this command!");
            return true;
        }

        // Exactly one argument is accepted; zero or two or more print the usage line.
        if (args.length != 1) {
            sender.sendMessage(ChatColor.RED + "Usage: /playerinfo <player>");
            return true;
        }

        @SuppressWarnings("deprecation")
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        displayPlayerInfo(sender, target);
        return true;
    }

    private void displayPlayerInfo(CommandSender sender, OfflinePlayer target) {
        sender.sendMessage(ChatColor.GOLD + "=== Player Info: " +
                ChatColor.WHITE + target.getName() + ChatColor.GOLD + " ===");

        // Online status
        sender.sendMessage(ChatColor.YELLOW + "Status: " + getOnlineStatus(target));

        // UUID
        sender.sendMessage(ChatColor.YELLOW + "UUID: " + ChatColor.WHITE + target.getUniqueId());

        // IP (if online and has permission)
        if (target.isOnline() && sender.hasPermission("admincommands.playerinfo.ip")) {
            Player onlineTarget = target.getPlayer();
            // The address can be null, so the IP line is skipped in that case.
            InetSocketAddress address = onlineTarget.getAddress();
            if (address != null) {
                sender.sendMessage(ChatColor.YELLOW + "IP: " + ChatColor.WHITE +
                        address.getAddress().getHostAddress());
            }
        }

        // First played
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The millisecond timestamps are formatted in the server's default time zone; a player
        // with no record gives 0, which prints as the epoch.
        sender.sendMessage(ChatColor.YELLOW + "First played: " + ChatColor.WHITE +
                dateFormat.format(new Date(target.getFirstPlayed())));

        // Last played
        sender.sendMessage(ChatColor.YELLOW + "Last played: " + ChatColor.WHITE +
                dateFormat.format(new Date(target.getLastPlayed())));

        // Current location (if online)
        if (target.isOnline()) {
            Player onlineTarget = target.getPlayer();
            Location loc = onlineTarget.getLocation();
            // Position is shown with one decimal place, while the respawn point below uses whole
            // block coordinates.
            sender.sendMessage(ChatColor.YELLOW + "Current location: " + ChatColor.WHITE +
                    String.format("World: %s, X: %.1f, Y: %.1f, Z: %.1f",
                            loc.getWorld().getName(),
                            loc.getX(),
                            loc.getY(),
                            loc.getZ()));

            // Client info
            String brand = clientData.getString(target.getUniqueId().toString(), "Vanilla (Unknown)");
            // The brand comes from the in-memory clients data, with a fixed fallback string when
            // the UUID has no entry.
            sender.sendMessage(ChatColor.YELLOW + "Client: " + ChatColor.WHITE + brand);
        }

        // Respawn point
        if (target.isOnline()) {
            // A null result means no usable bed spawn, and the report then says "World spawn".
            Location bedSpawn = target.getPlayer().getBedSpawnLocation();
            if (bedSpawn != null) {
                sender.sendMessage(ChatColor.YELLOW + "Respawn point: " + ChatColor.WHITE +
                        String.format("World: %s, X: %d, Y: %d, Z: %d",
                                bedSpawn.getWorld().getName(),
                                bedSpawn.getBlockX(),
                                bedSpawn.getBlockY(),
                                bedSpawn.getBlockZ()));
            } else {
                sender.sendMessage(ChatColor.YELLOW + "Respawn point: " + ChatColor.WHITE +
                        "World spawn");
            }
        }

        // Operator status
        sender.sendMessage(ChatColor.YELLOW + "OP: " +
                (target.isOp() ? ChatColor.GREEN + "Yes" : ChatColor.RED + "No"));
    }

    public void saveClientBrand(Player player, String brand) {
        // Each call sets one key and rewrites the whole file; if saving fails the error is logged
        // and the new value stays in memory only.
        clientData.set(player.getUniqueId().toString(), brand);
        try {
            clientData.save(clientFile);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save client data", e);
        }
    }

    private String getOnlineStatus(OfflinePlayer player) {
        // While the player is online getPlayer returns them, so the game mode can be added in
        // brackets.
        if (player.isOnline()) {
            return ChatColor.GREEN + "Online" +
                    ChatColor.GRAY + " (" +
                    player.getPlayer().getGameMode() + ")";
        }
        return ChatColor.RED + "Offline";
    }
}
