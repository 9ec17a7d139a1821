/*
 * Shared helpers for chat colouring, permission checks and argument joining, plus a static
 * cooldown value and the per-instance lastUse map the interact listener reads and writes.
 */
package com.lanbeno.icmd.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Options {

    private static int cd = 0;

    public Map<ItemStack, Long> lastUse = new HashMap<>();

    public static String color(String message) {
        // Matches tags like <#ff00aa>: a hash, five word characters, then a lowercase hex digit.
        final Pattern pattern = Pattern.compile("<(#\\w{5}[0-9a-f])>");
        Matcher matcher = pattern.matcher(message);
        // Each tag becomes &x&f&f&0&0&a&a, which translateAlternateColorCodes turns into the hex
        // colour form. The matcher is rebuilt because the message changed, and every copy of that
        // tag is replaced at once.
        while (matcher.find()) {
            final String hexCode = message.substring(matcher.start(), matcher.end());
            final String replaceSharp = matcher.group(1).replace('#', 'x');

            final char[] ch = replaceSharp.toCharArray();
            final StringBuilder builder = new StringBuilder("");
            for (final char c : ch) {
                builder.append("&" + c);
            }

            message = message.replace(hexCode, builder.toString());
            matcher = pattern.matcher(message);
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }


    public static boolean permission(CommandSender sender, String permission) {
        if (sender instanceof Player) {
            return permission((Player) sender, permission);
        }
        // Senders that are not players, such as the console, always pass.
        return true;
    }
    public static boolean permission(Player player, String permission) {
        // The node is lowercased, so checking "Set" tests itemcommands.set.
        if (!player.hasPermission("itemcommands." + permission.toLowerCase(Locale.ROOT)) && !player.hasPermission("itemcommands." + "*")) {
            player.sendMessage(color(getPrefix() + Config.getSetting().getString("messages.no-permission")));
            return false;
        }
        return true;
    }

    public static String getPrefix() {
        return color(Config.getSetting().getString("prefix"));
    }

    public static String joinArgs(final String[] args, final int start) {
        final StringBuilder builder = new StringBuilder();
        int size = start;
        for (; size < args.length; size++) {
            builder.append(args[size]);
            builder.append(" ");
        }
        // trim drops the trailing space, so joining set say hi from index 1 gives "say hi".
        return builder.toString().trim();
    }

    /**
     * Returns the same number it stores, widened to long.
     */
    public static long setCooldown(final int cd) {
        Options.cd = cd;
        return cd;
    }

    public static int getCooldown() {
        return cd;
    }
}
