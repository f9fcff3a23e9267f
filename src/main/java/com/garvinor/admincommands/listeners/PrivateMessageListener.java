/*
 * Turns chat lines that start with /w, /msg or /tell into private messages. The event is
 * cancelled, the target is looked up by name, and both sides get a formatted copy. Every other
 * online operator also receives a [SPY] copy.
 */
package com.garvinor.admincommands.listeners;

import com.garvinor.admincommands.AdminCommands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PrivateMessageListener implements Listener {

    private final AdminCommands plugin;

    public PrivateMessageListener(AdminCommands plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        String msg = event.getMessage();
        Player sender = event.getPlayer();

        // Private /w, /msg or /tell
        if (msg.startsWith("/w ") || msg.startsWith("/msg ") || msg.startsWith("/tell ")) {
            // Cancelling first keeps the raw line out of public chat, even when the usage or
            // lookup checks below reject it.
            event.setCancelled(true);
            // The limit of 3 keeps spaces inside the message, so "/w Alex hi there" gives ["/w",
            // "Alex", "hi there"].
            String[] args = msg.split(" ", 3); // command target message

            // Fewer than three parts means the message is missing, as in "/msg Alex".
            if (args.length < 3) {
                sender.sendMessage(ChatColor.RED + "Usage: /w <player> <message>");
                return;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Player not found!");
                return;
            }

            // Send to sender and target
            sender.sendMessage(ChatColor.GRAY + "You → " + target.getName() + ": " + ChatColor.WHITE + args[2]);
            target.sendMessage(ChatColor.GRAY + sender.getName() + " → You: " + ChatColor.WHITE + args[2]);

            // Let other online operators see the message
            String spyMsg = ChatColor.DARK_GRAY + "[SPY] " + ChatColor.GRAY + sender.getName() + " → " + target.getName() + ": " + ChatColor.WHITE + args[2];
            for (Player online : Bukkit.getOnlinePlayers()) {
                // The identity checks stop the sender and target getting a duplicate spy copy.
                if (online != sender && online != target && online.isOp()) {
                    online.sendMessage(spyMsg);
                }
            }
        }
    }
}
