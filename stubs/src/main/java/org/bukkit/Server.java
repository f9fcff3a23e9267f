// Part of the stand-in for the Bukkit server: the players, the one world, the declared commands,
// and the listeners; no network and no world simulation.
package org.bukkit;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;

public class Server {

    /** Every player the server knows, online or not, by lowercase name. */
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<World> worlds = List.of(new World("world"));
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /**
     * An online player whose name equals the given one in any case, else one whose name starts
     * with it, else null.
     */
    public Player getPlayer(String name) {
        List<Player> online = getOnlinePlayers();
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return online.stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase())).findFirst().orElse(null);
    }

    /** A copy, so a caller may kick players while it iterates. */
    public List<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    /** Always answers: the known player, or a new one that has never played. */
    public Player getOfflinePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name));
    }

    public int broadcastMessage(String message) {
        List<Player> online = getOnlinePlayers();
        online.forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
        return online.size();
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Declares a command from plugin.yml. */
    public void addCommand(String name, String usage) {
        commands.put(name.toLowerCase(), new Command(name, usage));
    }

    /** The declared command of that name, or null. */
    public Command getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Runs a command line (no slash) as the sender. The label may carry a "plugin:" prefix. The
     * typed label goes to the executor; when it returns false, the sender gets the command's usage.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = getPluginCommand(words[0].substring(words[0].indexOf(':') + 1));
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }

    /**
     * Fires the pre-login event; the player comes online unless a listener disallows it.
     * Returns the player, or null when refused.
     */
    public Player join(String name, String address, int ping) throws UnknownHostException {
        InetAddress ip = InetAddress.getByName(address);
        Player player = getOfflinePlayer(name);
        AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(name, player.getUniqueId());
        pluginManager.callEvent(login);
        if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            System.out.println(name + " was refused: " + ChatColor.stripColor(login.getKickMessage()));
            return null;
        }
        player.join(new InetSocketAddress(ip, 0), ping);
        return player;
    }
}
