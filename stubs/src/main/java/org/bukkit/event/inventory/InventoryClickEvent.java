// Part of the stand-in for the Bukkit server: a click in an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryClickEvent extends InventoryInteractEvent {

    public InventoryClickEvent(HumanEntity whoClicked) {
        super(whoClicked);
    }
}
