/* Stand-in for the server API's Player: has only the permission nodes granted to it. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String name) {
        // Only names granted by addPermission count here; the real server also applies plugin.yml
        // defaults and child nodes.
        return permissions.contains(name);
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
