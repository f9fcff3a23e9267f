// Part of the stand-in for the Bukkit server: a human entity, such as a player.
package org.bukkit.entity;

public interface HumanEntity extends LivingEntity {
}
