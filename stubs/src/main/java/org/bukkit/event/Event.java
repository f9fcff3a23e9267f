// Part of the stand-in for the Bukkit server: an event passed to listeners; any event here can be
// cancelled, and the caller reads whether it was.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
