// Part of the stand-in for the Bukkit server: a drag of items across inventory slots.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryDragEvent extends InventoryInteractEvent {

    public InventoryDragEvent(HumanEntity whoClicked) {
        super(whoClicked);
    }
}
