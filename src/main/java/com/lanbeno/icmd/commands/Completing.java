/*
 * Suggests itemcmd arguments. At the first position it offers the subcommands the sender holds
 * permission for; at the second, the whole numbers 1 to 60 after set-cooldown; elsewhere, nothing.
 * Its permission check mirrors Options.permission but sends no message, so pressing tab never
 * prints a denial.
 */
package com.lanbeno.icmd.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class Completing implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> complete = new ArrayList<>();
        if (args.length == 1) {
            if (permission(sender, "reload"))
                complete.add("reload");
            if (permission(sender, "set"))
                complete.add("set");
            if (permission(sender, "set"))
                complete.add("set-cooldown");
            if (permission(sender, "remove"))
                complete.add("remove");
            if (permission(sender, "remove"))
                complete.add("remove-cooldown");
            // copyPartialMatches keeps only entries that begin with what has been typed so far;
            // typing re leaves reload, remove and remove-cooldown when all are allowed.
            return StringUtil.copyPartialMatches(args[0], complete, new ArrayList<>());
        } else if (args.length == 2) {
            switch (args[0]) {
                case "set-cooldown":
                    for (int i = 1; i <= 60; i++)
                        complete.add(i + "");
                break;
                case "set":

                break;
            }
            return StringUtil.copyPartialMatches(args[1], complete, new ArrayList<>());
        }
        return new ArrayList<String>();
    }

    public boolean permission (CommandSender sender, String permission) {
        // Either the specific node or the itemcommands.* wildcard grants it.
        return sender.hasPermission("itemcommands." + permission) || sender.hasPermission("itemcommands." + "*");
    }
}
