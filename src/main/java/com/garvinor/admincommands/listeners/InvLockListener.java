/*
 * Freezes a player's inventory and world actions while InvLockCommand reports them as locked,
 * reading that static state again in each handler. For a locked player it cancels clicks, drags,
 * drops, pickups, block breaks, block places and interactions. Every case except pickups also
 * sends its own message key through a MessageUtils created once from the plugin. Unlocked players
 * pass through untouched.
 */
package com.garvinor.admincommands.listeners;

import com.garvinor.admincommands.AdminCommands;
import com.garvinor.admincommands.commands.InvLockCommand;
import com.garvinor.admincommands.utils.MessageUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class InvLockListener implements Listener {

    private final MessageUtils messageUtils;

    public InvLockListener(AdminCommands plugin) {
        this.messageUtils = new MessageUtils(plugin);
    }

    /**
     * The clicker is a HumanEntity, so the instanceof pattern narrows it to a Player before the
     * lock check, and a non-player clicker passes through.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // If a player is inventory-locked, block inventory clicks
        if (event.getWhoClicked() instanceof Player p && InvLockCommand.isLocked(p)) {
            event.setCancelled(true);
            messageUtils.sendMessage(p, "invlock-cannot-modify");
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        // Spreading a stack across slots fires InventoryDragEvent rather than a click event, so it
        // needs its own cancel.
        if (event.getWhoClicked() instanceof Player p && InvLockCommand.isLocked(p)) {
            event.setCancelled(true);
            messageUtils.sendMessage(p, "invlock-cannot-modify");
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (InvLockCommand.isLocked(event.getPlayer())) {
            event.setCancelled(true);
            messageUtils.sendMessage(event.getPlayer(), "invlock-cannot-drop");
        }
    }

    @EventHandler
    public void onEntityPickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player p && InvLockCommand.isLocked(p)) {
            // Pickup is cancelled without a message, because this event can fire again on each
            // tick the player stays near the item and a message here would repeat.
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player p = event.getPlayer();
        if (InvLockCommand.isLocked(p)) {
            event.setCancelled(true);
            messageUtils.sendMessage(p, "invlock-cannot-break");
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player p = event.getPlayer();
        if (InvLockCommand.isLocked(p)) {
            event.setCancelled(true);
            messageUtils.sendMessage(p, "invlock-cannot-place");
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player p = event.getPlayer();
        if (InvLockCommand.isLocked(p)) {
            // Cancelling the interact event stops clicks on blocks and in the air, such as using
            // held items or opening containers.
            event.setCancelled(true);
            messageUtils.sendMessage(p, "invlock-cannot-interact");
        }
    }
}
