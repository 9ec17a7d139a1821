/* Stand-in for the server API's PlayerInventory: only the main hand, which holds air when empty. */
package org.bukkit.inventory;

public class PlayerInventory {

    private ItemStack mainHand = new ItemStack("air");

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }
}
