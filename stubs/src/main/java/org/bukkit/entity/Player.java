// Part of the stand-in for the Bukkit server: a player, online or not, who keeps the messages it
// receives.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, OfflinePlayer, HumanEntity {

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private boolean online;
    private boolean op;
    private long firstPlayed;
    private long lastPlayed;
    private InetSocketAddress address;
    private int ping;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private boolean allowFlight;
    private boolean flying;

    /** A player who has never played, with the offline-mode UUID of the name, at world spawn. */
    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = server.getWorlds().get(0).getSpawnLocation();
    }

    /** The player comes online from this address. */
    public void join(InetSocketAddress address, int ping) {
        lastPlayed = System.currentTimeMillis();
        if (firstPlayed == 0) {
            firstPlayed = lastPlayed;
        }
        this.address = address;
        this.ping = ping;
        online = true;
    }

    public void quit() {
        online = false;
        lastPlayed = System.currentTimeMillis();
    }

    public void kickPlayer(String message) {
        quit();
        System.out.println(name + " was kicked: " + ChatColor.stripColor(message));
    }

    @Override
    public void sendMessage(String message) {
        String text = ChatColor.stripColor(message);
        messages.add(text);
        System.out.println("[" + name + "] " + text);
    }

    /** What the player received, colour codes stripped. */
    public List<String> getMessages() {
        return messages;
    }

    /** Ops hold every node; others only those given to them. */
    @Override
    public boolean hasPermission(String permission) {
        // Bukkit also grants non-ops any declared permission whose default is true, and lets an
        // explicit false deny an op, which this stub does not.
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean performCommand(String commandLine) {
        return server.dispatchCommand(this, commandLine);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public long getFirstPlayed() {
        return firstPlayed;
    }

    @Override
    public long getLastPlayed() {
        return lastPlayed;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public int getPing() {
        return ping;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        // Bukkit fires a teleport event and returns false if it is cancelled; this stub always
        // moves and returns true.
        return true;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** No player here has slept in a bed, so every respawn is at world spawn. */
    public Location getBedSpawnLocation() {
        return null;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Unlike Bukkit, which rejects health outside zero to the maximum, this stub accepts any
        // value.
        this.health = health;
    }

    public double getMaxHealth() {
        // Fixed here, whereas in Bukkit the maximum follows the player's health attribute.
        return 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = flying;
    }
}
