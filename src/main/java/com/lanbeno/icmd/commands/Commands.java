/*
 * Handles the itemcmd subcommands reload, set, remove, set-cooldown and remove-cooldown, chosen by
 * the first argument regardless of case. Each item-editing branch checks permission, turns away
 * the console, reads the main-hand item's meta, edits its persistent data under the
 * plugin-namespaced keys stored_command or item_cooldown, and writes the meta back so the change
 * lands on the item. PlayerInteractListener later reads those same keys when the item is
 * right-clicked. Replies are configured messages with the prefix, passed through Options.color.
 * Every path returns true, so Bukkit never prints the command's usage line.
 */
package com.lanbeno.icmd.commands;

import com.lanbeno.icmd.ItemCommands;
import com.lanbeno.icmd.utils.Config;
import com.lanbeno.icmd.utils.Options;

import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Commands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no subcommand, the sender only gets the usage message.
        if (args.length == 0) {
            if (sender instanceof Player) {

            }
            sender.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.command-usage")));
            return true;
        }
        // A first word matching no branch falls through to the final return with no reply.
        if (args[0].equalsIgnoreCase("reload")) {
            if (!Options.permission(sender, "reload")) {
                return true;
            }
            // Re-reads config.yml from disk, so the reply below already uses the new text.
            Config.reload();
            sender.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.reload")));
        } else if (args[0].equalsIgnoreCase("set")) {
            if (!Options.permission(sender, "set")) {
                return true;
            }
            // Permission is checked first, and Options.permission always lets the console through,
            // so the console is turned away here instead.
            if (sender instanceof ConsoleCommandSender) {
                sender.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.invalid-sender")));
                return true;
            }
            Player player = (Player) sender;
            if (player.getInventory().getItemInMainHand() != null) {
                try {
                    // Everything after set becomes the stored command, with the words joined by
                    // single spaces; "set say hi there" stores "say hi there".
                    final String cmd = Options.joinArgs(args, 1);
                    final ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
                    final PersistentDataContainer data = meta.getPersistentDataContainer();
                    data.set(new NamespacedKey(ItemCommands.getInstance(), "stored_command"), PersistentDataType.STRING, cmd);
                    // getItemMeta hands back a copy, so the edited meta must be set back on the
                    // stack for the stored command to stay.
                    player.getInventory().getItemInMainHand().setItemMeta(meta);
                    player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.command-set")));
                } catch (Exception e) {
                    player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.no-item")));
                }
            }
        } else if (args[0].equalsIgnoreCase("remove")) {
            if (!Options.permission(sender, "remove")) {
                return true;
            }
            if (sender instanceof ConsoleCommandSender) {
                sender.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.invalid-sender")));
                return true;
            }
            Player player = (Player) sender;
            // Unlike set, this branch tests for null meta directly instead of catching the
            // failure.
            if (player.getInventory().getItemInMainHand() != null && player.getInventory().getItemInMainHand().getItemMeta() != null) {
                final ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
                final PersistentDataContainer data = meta.getPersistentDataContainer();
                // An item without the key is reported as no-command-found rather than silently
                // left alone.
                if (data.has(new NamespacedKey(ItemCommands.getInstance(), "stored_command"), PersistentDataType.STRING)) {
                    data.remove(new NamespacedKey(ItemCommands.getInstance(), "stored_command"));
                    player.getInventory().getItemInMainHand().setItemMeta(meta);
                    player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.command-remove")));
                } else
                    player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.no-command-found")));
            } else
                player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.no-item")));
        } else if (args[0].equalsIgnoreCase("set-cooldown")) {
            // Setting a cooldown uses the same set permission.
            if (!Options.permission(sender, "set")) {
                return true;
            }
            if (sender instanceof ConsoleCommandSender) {
                sender.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.invalid-sender")));
                return true;
            }
            Player player = (Player) sender;
            // args[1] must hold the cooldown in seconds; any arguments after it are ignored.
            if (args.length < 2) {
                player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.specify-time")));
                return true;
            }
            if (player.getInventory().getItemInMainHand() != null && player.getInventory().getItemInMainHand().getItemMeta() != null) {
                final int cooldown;
                try {
                    // Any integer parses, including zero and negatives. With zero or less, the
                    // listener's remaining time never comes out positive, so the item never
                    // blocks.
                    cooldown = Integer.parseInt(args[1]);
                } catch (NumberFormatException e) {
                    player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.specify-time")));
                    return true;
                }
                final ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
                final PersistentDataContainer data = meta.getPersistentDataContainer();
                // A cooldown is only attached to an item that already carries a stored command,
                // since the listener only looks at cooldowns on such items.
                if (data.has(new NamespacedKey(ItemCommands.getInstance(), "stored_command"), PersistentDataType.STRING)) {
                    // Also records the value in the static field in Options, which is separate
                    // from the per-item value written below.
                    Options.setCooldown(cooldown);
                    data.set(new NamespacedKey(ItemCommands.getInstance(), "item_cooldown"), PersistentDataType.INTEGER, cooldown);
                    player.getInventory().getItemInMainHand().setItemMeta(meta);
                    // For a cooldown of 30, %amount% in the message becomes 30.
                    player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.cooldown-set").replace("%amount%", String.valueOf(cooldown))));
                } else
                    player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.no-command-found")));
            } else
                player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.no-item")));
        } else if (args[0].equalsIgnoreCase("remove-cooldown")) {
            // Removing a cooldown uses the same remove permission.
            if (!Options.permission(sender, "remove")) {
                return true;
            }
            if (sender instanceof ConsoleCommandSender) {
                sender.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.invalid-sender")));
                return true;
            }
            Player player = (Player) sender;
            if (player.getInventory().getItemInMainHand() != null && player.getInventory().getItemInMainHand().getItemMeta() != null) {
                final ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
                final PersistentDataContainer data = meta.getPersistentDataContainer();
                // Only the cooldown key is removed; the stored command stays, so the item keeps
                // working without a wait.
                if (data.has(new NamespacedKey(ItemCommands.getInstance(), "item_cooldown"), PersistentDataType.INTEGER)) {
                    data.remove(new NamespacedKey(ItemCommands.getInstance(), "item_cooldown"));
                    player.getInventory().getItemInMainHand().setItemMeta(meta);
                    player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.cooldown-remove")));
                } else
                    player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.no-cooldown-found")));
            } else
                player.sendMessage(Options.color(Options.getPrefix() + Config.getSetting().getString("messages.no-item")));
            return true;
        }
        return true;
    }
}
