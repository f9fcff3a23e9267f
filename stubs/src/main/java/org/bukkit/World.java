// Part of the stand-in for the Bukkit server: a world with a name, a time of day and a spawn.
package org.bukkit;

public class World {

    private final String name;
    private long time;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }
}
