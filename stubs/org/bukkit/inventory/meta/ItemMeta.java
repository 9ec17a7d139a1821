/* Stand-in for the server API's ItemMeta: only the item's persistent data. */
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {

    private final PersistentDataContainer data;

    public ItemMeta(PersistentDataContainer data) {
        this.data = data;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
