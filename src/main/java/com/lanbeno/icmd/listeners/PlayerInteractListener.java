/*
 * Runs an item's stored command when a player right-clicks air while holding it, reading the
 * stored_command and item_cooldown keys that Commands writes into the item's persistent data. If
 * %player% appears, the name is substituted and the command runs as the console; otherwise it runs
 * as the player, with the player's own permissions. A map in this listener's Options instance,
 * from item stack to last use time in milliseconds, enforces the cooldown.
 */
package com.lanbeno.icmd.listeners;

import com.lanbeno.icmd.ItemCommands;
import com.lanbeno.icmd.utils.Config;
import com.lanbeno.icmd.utils.Options;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class PlayerInteractListener implements Listener {

    private ConsoleCommandSender console = Bukkit.getConsoleSender();
    private Options option = new Options();

    /**
     * LOWEST priority makes this handler run before other listeners of the same event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onItemCmdUse(PlayerInteractEvent e) {
        if (e.getItem() != null) {
            final ItemMeta meta = e.getItem().getItemMeta();
            final PersistentDataContainer data = meta.getPersistentDataContainer();
            final Player player = e.getPlayer();
            if (e.getAction() == Action.RIGHT_CLICK_AIR && data.has(new NamespacedKey(ItemCommands.getInstance(), "stored_command"), PersistentDataType.STRING)) {
                if (data.has(new NamespacedKey(ItemCommands.getInstance(), "item_cooldown"), PersistentDataType.INTEGER)) {
                    // A stack with no recorded use is never blocked.
                    if (option.lastUse.containsKey(e.getItem())) {
                        // Seconds still to wait, with last use and now each cut to whole seconds.
                        // For a use at 100000 ms and a cooldown of 10, at 105500 ms this gives 100
                        // + 10 - 105 = 5.
                        long left = ((option.lastUse.get(e.getItem()) / 1000) + data.get(new NamespacedKey(ItemCommands.getInstance(), "item_cooldown"), PersistentDataType.INTEGER)) - System.currentTimeMillis() / 1000;
                        if (left > 0) {
                            player.sendMessage(Options.color(Config.getSetting().getString("messages.item-cooldown").replace("%time%", String.valueOf(left))));
                            return;
                        }
                    }
                    // The time is stamped when a use goes through, before the command runs, so a
                    // blocked attempt does not restart the wait.
                    option.lastUse.put(e.getItem(), System.currentTimeMillis());
                }
                final String cmd = data.get(new NamespacedKey(ItemCommands.getInstance(), "stored_command"), PersistentDataType.STRING);
                if (cmd.contains("%player%"))
                    Bukkit.dispatchCommand(console, cmd.replace("%player%", player.getName()));
                else
                    Bukkit.dispatchCommand(e.getPlayer(), cmd);
            }
        }
    }
}
