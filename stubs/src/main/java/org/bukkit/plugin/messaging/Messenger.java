// Part of the stand-in for the Bukkit server: passes a client's plug-in message to the listener
// registered for its channel.
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {

    private final Map<String, PluginMessageListener> listeners = new HashMap<>();

    public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
        listeners.put(channel, listener);
    }

    /** Only one plug-in is loaded, so all of its channels are all of them. */
    public void unregisterIncomingPluginChannel(JavaPlugin plugin) {
        listeners.clear();
    }

    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        PluginMessageListener listener = listeners.get(channel);
        if (listener != null) {
            listener.onPluginMessageReceived(channel, source, message);
        }
    }
}
