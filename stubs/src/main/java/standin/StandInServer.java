// Part of the stand-in for the Bukkit server: the console. It loads the plug-in named by plugin.yml,
// enables it, and takes one action a line: players join, type commands, chat and act.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Works line by line: join, quit, op, deop and perm change a player directly, action words build
 * an event, pass it to the plug-in manager and report whether it was cancelled, and any other line
 * runs as a console command.
 */
public class StandInServer {

    private final Server server = new Server();
    private final JavaPlugin plugin;

    /**
     * Reads plugin.yml from the loader, declares its commands, creates its main class with the
     * data folder plugins/<name>/ under workDir, and enables it.
     */
    @SuppressWarnings("unchecked")
    public StandInServer(ClassLoader loader, File workDir) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        commands.forEach((name, settings) -> server.addCommand(name, String.valueOf(settings.get("usage"))));
        Bukkit.setServer(server);
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, new File(workDir, "plugins/" + name), name);
        plugin.onEnable();
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    /**
     * Carries out one console line. Returns the event that a player's action fired, so that its
     * caller can see whether it was cancelled, else null.
     */
    public Event run(String line) throws Exception {
        String[] words = line.trim().split(" +", 3);
        switch (words[0]) {
            case "join" -> {
                String[] more = line.trim().split(" +");
                server.join(more[1], more.length > 2 ? more[2] : "127.0.0.1", more.length > 3 ? Integer.parseInt(more[3]) : 0);
            }
            case "quit" -> server.getOfflinePlayer(words[1]).quit();
            case "op", "deop" -> server.getOfflinePlayer(words[1]).setOp(words[0].equals("op"));
            case "perm" -> server.getOfflinePlayer(words[1]).addPermission(words[2]);
            case "as", "chat", "brand", "place", "break", "interact", "drop", "pickup", "click", "drag", "move" -> {
                Player player = server.getPlayer(words[1]);
                if (player == null) {
                    System.out.println(words[1] + " is not online");
                    return null;
                }
                return act(player, words[0], words.length > 2 ? words[2] : "");
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
        return null;
    }

    private Event act(Player player, String action, String rest) {
        switch (action) {
            case "as" -> player.performCommand(rest);
            case "brand" -> server.getMessenger().dispatchIncomingMessage(player, "minecraft:brand", brandMessage(rest));
            case "chat" -> {
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, rest);
                // Called on the console thread, whereas Bukkit fires this event off the main
                // server thread.
                server.getPluginManager().callEvent(chat);
                if (!chat.isCancelled()) {
                    // Every online player gets the fixed "<name> text" line, while Bukkit uses the
                    // event's format and recipient set.
                    server.getOnlinePlayers().forEach(p -> p.sendMessage("<" + player.getName() + "> " + rest));
                }
                return chat;
            }
            default -> {
                Event event = switch (action) {
                    case "place" -> new BlockPlaceEvent(player);
                    case "break" -> new BlockBreakEvent(player);
                    case "interact" -> new PlayerInteractEvent(player);
                    case "drop" -> new PlayerDropItemEvent(player);
                    case "pickup" -> new EntityPickupItemEvent(player);
                    case "click" -> new InventoryClickEvent(player);
                    case "drag" -> new InventoryDragEvent(player);
                    default -> new PlayerMoveEvent(player, location(player.getWorld(), rest.split(" +")));
                };
                server.getPluginManager().callEvent(event);
                if (event instanceof PlayerMoveEvent move && !move.isCancelled()) {
                    player.teleport(move.getTo());
                }
                System.out.println(action + " by " + player.getName() + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
                return event;
            }
        }
        return null;
    }

    private static Location location(World world, String[] xyz) {
        return new Location(world, Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
    }

    /** The brand as a client sends it: a VarInt byte count, then the UTF-8 bytes. */
    private static byte[] brandMessage(String brand) {
        byte[] text = brand.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = text.length;
        while ((count & ~0x7F) != 0) {
            out.write((count & 0x7F) | 0x80);
            count >>>= 7;
        }
        out.write(count);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    /** java -jar bukkit-stand-in-1.0.jar <plug-in jar>; the data folder goes under the working directory. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        StandInServer console = new StandInServer(loader, new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            try {
                console.run(line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        console.stop();
    }
}
