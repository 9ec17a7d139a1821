/* Stand-in for the server API's ItemStack: air has no meta; getItemMeta hands out a copy that only setItemMeta stores. */
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemStack {

    private ItemMeta meta;

    public ItemStack(String type) {
        meta = type.equalsIgnoreCase("air") ? null : new ItemMeta(new PersistentDataContainer());
    }

    public ItemMeta getItemMeta() {
        return meta == null ? null : new ItemMeta(meta.getPersistentDataContainer().copy());
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }
}
