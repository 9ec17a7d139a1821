/* Stand-in for the server API's console: it has every permission node. */
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public String getName() {
        return "console";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
