/*
 * Intercepts chat lines shaped like private messages, either a whisper prefix or an @name prefix,
 * and cancels their public broadcast. Both parsers resolve the target by name and pass the text to
 * one routine, which sends formatted copies to both parties and to spying operators. The handler
 * may run off the main thread, which is why the spy set is concurrent.
 */
package com.garvinor.admincommands.listeners;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private final AdminCommands plugin;
    private final MessageUtils messageUtils;

    public ChatListener(AdminCommands plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        String message = event.getMessage();
        Player sender = event.getPlayer();

        // Each prefix includes its trailing space, so a bare "/msg" stays public chat; cancelling
        // first keeps even malformed whispers out of public chat.
        if (message.startsWith("/w ") || message.startsWith("/msg ") || message.startsWith("/tell ")) {
            event.setCancelled(true);
            handleWhisperCommand(sender, message);
        } else if (message.startsWith("@")) {
            event.setCancelled(true);
            handleAtMention(sender, message);
        }
    }

    private void handleWhisperCommand(Player sender, String message) {
        // A limit of 3 keeps spaces in the body: "/w Alex hi there" gives ["/w","Alex","hi
        // there"], while "/w Alex" gives two parts and the usage reply.
        String[] parts = message.split(" ", 3);
        if (parts.length < 3) {
            sender.sendMessage(messageUtils.getMessage("whisper-usage"));
            return;
        }

        Player target = Bukkit.getPlayer(parts[1]);
        if (target == null) {
            messageUtils.sendPlayerNotFound(sender);
            return;
        }

        sendWhisper(sender, target, parts[2]);
    }

    private void handleAtMention(Player sender, String message) {
        // After the "@" is dropped, "@Alex hi there" splits into ["Alex","hi there"]; a bare
        // "@Alex" yields one part.
        String[] parts = message.substring(1).split(" ", 2);
        if (parts.length < 2) {
            sender.sendMessage(messageUtils.getMessage("whisper-usage"));
            return;
        }

        Player target = Bukkit.getPlayer(parts[0]);
        if (target == null) {
            messageUtils.sendPlayerNotFound(sender);
            return;
        }

        sendWhisper(sender, target, parts[1]);
    }

    private void sendWhisper(Player sender, Player target, String message) {
        String senderMessage = messageUtils.getMessage("whisper-sender", "receiver", target.getName(), "message", message);
        String receiverMessage = messageUtils.getMessage("whisper-receiver", "sender", sender.getName(), "message", message);
        String adminSpyMessage = messageUtils.getMessage("whisper-admin-spy", "sender", sender.getName(), "receiver", target.getName(), "message", message);

        sender.sendMessage(senderMessage);
        target.sendMessage(receiverMessage);

        // Copy the whisper to every other operator who has spying enabled
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Sender and target are skipped to avoid duplicates, and operator status is checked
            // again, so a spy flag left set after losing operator status delivers nothing.
            if (online != sender && online != target && online.isOp() && plugin.getAdminSpyManager().isSpying(online)) {
                online.sendMessage(adminSpyMessage);
            }
        }
    }
}
