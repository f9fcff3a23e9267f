// Part of the stand-in for the Bukkit server: a living entity, such as a player.
package org.bukkit.entity;

public interface LivingEntity {
}
