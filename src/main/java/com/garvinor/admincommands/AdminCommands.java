/*
 * Serves as the plugin's entry point: onEnable builds the shared managers and a LockdownCommand,
 * listens on the client brand channel, makes sure the data folder exists, then binds the command
 * names to executors and registers the event listeners. Brand messages from clients arrive in
 * onPluginMessageReceived, are decoded from a length-prefixed UTF-8 string and handed to the
 * PlayerInfoCommand kept in a field. Other classes reach the ConfigManager, the field
 * LockdownCommand and the AdminSpyManager through the getters, so those objects live as long as
 * the plugin.
 */
package com.garvinor.admincommands;

import com.garvinor.admincommands.commands.AdminSpyCommand;
import com.garvinor.admincommands.commands.CheckAltsCommand;
import com.garvinor.admincommands.commands.CheckIPCommand;
import com.garvinor.admincommands.commands.ClearChatCommand;
import com.garvinor.admincommands.commands.DisableBuildingCommand;
import com.garvinor.admincommands.commands.FeedCommand;
import com.garvinor.admincommands.commands.FlyCommand;
import com.garvinor.admincommands.commands.FreezeCommand;
import com.garvinor.admincommands.commands.GamemodeCommands;
import com.garvinor.admincommands.commands.HealCommand;
import com.garvinor.admincommands.commands.InvLockCommand;
import com.garvinor.admincommands.commands.LockdownCommand;
import com.garvinor.admincommands.commands.ModMsgCommand;
import com.garvinor.admincommands.commands.PingCommand;
import com.garvinor.admincommands.commands.PlayerInfoCommand;
import com.garvinor.admincommands.commands.SudoCommand;
import com.garvinor.admincommands.commands.TimeCommand;
import com.garvinor.admincommands.listeners.ChatListener;
import com.garvinor.admincommands.listeners.DisableBuildingListener;
import com.garvinor.admincommands.listeners.FreezeListener;
import com.garvinor.admincommands.listeners.InvLockListener;
import com.garvinor.admincommands.listeners.LockdownListener;
import com.garvinor.admincommands.managers.AdminSpyManager;
import com.garvinor.admincommands.managers.ConfigManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class AdminCommands extends JavaPlugin implements PluginMessageListener {

    /**
     * Created at the start of onEnable and reached by other classes through getConfigManager.
     */
    private ConfigManager configManager;
    /**
     * This instance, not the ones bound to /lockdown and /ld, is the one handed to
     * LockdownListener and returned by getLockdownCommand.
     */
    private LockdownCommand lockdownCommand;
    /**
     * Kept so that brand messages update the same object that serves /playerinfo.
     */
    private PlayerInfoCommand playerInfoCommand;
    // One for the plugin's lifetime, shared by /adminspy and ChatListener.
    private final AdminSpyManager adminSpyManager = new AdminSpyManager();

    @Override
    public void onEnable() {
        // Initialize ConfigManager
        this.configManager = new ConfigManager(this);

        this.lockdownCommand = new LockdownCommand(this);

        // Makes Bukkit deliver the client's brand payload to onPluginMessageReceived; onDisable
        // undoes it.
        getServer().getMessenger().registerIncomingPluginChannel(this, "minecraft:brand", this);

        if (!getDataFolder().exists()) {
            // mkdir creates only the last folder of the path, so its parent must already exist.
            getDataFolder().mkdir();
        }
        this.playerInfoCommand = new PlayerInfoCommand(this);
        // Bound here rather than in registerCommands so the executor is the instance stored in the
        // field; getCommand gives null for a name missing from plugin.yml, and setExecutor then
        // throws.
        getCommand("playerinfo").setExecutor(playerInfoCommand);

        // Register commands and listeners
        registerCommands();
        // Runs after the commands; LockdownListener needs lockdownCommand, which is already set
        // above.
        registerListeners();

        getLogger().info("AdminCommands has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("AdminCommands has been disabled!");
        // Removes the incoming channels this plugin registered, here just the brand channel.
        getServer().getMessenger().unregisterIncomingPluginChannel(this);
    }

    private void registerCommands() {
        // One executor class serves all eight gamemode names and picks the mode from the name of
        // the command that was run.
        getCommand("gm0").setExecutor(new GamemodeCommands(this));
        getCommand("gm1").setExecutor(new GamemodeCommands(this));
        getCommand("gm2").setExecutor(new GamemodeCommands(this));
        getCommand("gm3").setExecutor(new GamemodeCommands(this));
        getCommand("gms").setExecutor(new GamemodeCommands(this));
        getCommand("gmc").setExecutor(new GamemodeCommands(this));
        getCommand("gma").setExecutor(new GamemodeCommands(this));
        getCommand("gmsp").setExecutor(new GamemodeCommands(this));

        getCommand("heal").setExecutor(new HealCommand(this));
        getCommand("feed").setExecutor(new FeedCommand(this));

        getCommand("day").setExecutor(new TimeCommand(this));
        getCommand("night").setExecutor(new TimeCommand(this));

        getCommand("fly").setExecutor(new FlyCommand(this));

        getCommand("sudo").setExecutor(new SudoCommand(this));

        getCommand("freeze").setExecutor(new FreezeCommand(this));
        getCommand("invlock").setExecutor(new InvLockCommand(this));

        getCommand("checkip").setExecutor(new CheckIPCommand(this));
        // Each alias gets its own executor object with its own MessageUtils, so state two aliases
        // must share cannot sit in instance fields; DisableBuildingCommand, FreezeCommand and
        // InvLockCommand keep theirs in static fields.
        getCommand("cc").setExecutor(new ClearChatCommand(this));
        getCommand("clearchat").setExecutor(new ClearChatCommand(this));

        getCommand("modmsg").setExecutor(new ModMsgCommand(this));
        getCommand("mm").setExecutor(new ModMsgCommand(this));

        getCommand("lockdown").setExecutor(new LockdownCommand(this));
        getCommand("ld").setExecutor(new LockdownCommand(this));

        getCommand("ping").setExecutor(new PingCommand(this));

        getCommand("disablebuilding").setExecutor(new DisableBuildingCommand(this));
        getCommand("db").setExecutor(new DisableBuildingCommand(this));

        getCommand("checkalts").setExecutor(new CheckAltsCommand(this));

        getCommand("adminspy").setExecutor(new AdminSpyCommand(this));
    }

    private void registerListeners() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new InvLockListener(this), this);
        pm.registerEvents(new DisableBuildingListener(this), this);
        // Passes the field instance, so the listener reads that object's state.
        pm.registerEvents(new LockdownListener(this, lockdownCommand), this);
        pm.registerEvents(new FreezeListener(this), this);
        pm.registerEvents(new ChatListener(this), this);
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public LockdownCommand getLockdownCommand() {
        return lockdownCommand;
    }

    public AdminSpyManager getAdminSpyManager() {
        return adminSpyManager;
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        // Keeps the handler from parsing any other channel's payload if more channels are
        // registered to this listener.
        if (!channel.equals("minecraft:brand")) return;

        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
            // The brand is a protocol string: a VarInt byte count (seven bits a byte, low bits
            // first, the top bit set while more follow), then that many bytes of UTF-8. A shorter
            // payload throws EOFException, which is an IOException and is logged below.
            int length = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = in.readByte();
                // Example: bytes 0x85 0x01 give 5 from the first byte, whose top bit says more
                // follow, then 1 << 7 = 128, so length is 133.
                length |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) break;
            }
            byte[] bytes = new byte[length];
            // readFully throws EOFException when fewer than length bytes remain.
            in.readFully(bytes);
            // Malformed UTF-8 sequences become replacement characters rather than an error.
            String brand = new String(bytes, StandardCharsets.UTF_8);

            // Update PlayerInfoCommand immediately
            playerInfoCommand.saveClientBrand(player, brand);

            getLogger().info("Detected client for " + player.getName() + ": " + brand);
        } catch (IOException e) {
            getLogger().warning("Failed to read client brand for " + player.getName());
        }
    }
}
