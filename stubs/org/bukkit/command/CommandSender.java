/* Stand-in for the server API's CommandSender: a message sent to it is printed as [name] message. */
package org.bukkit.command;

public interface CommandSender {

    String getName();

    boolean hasPermission(String name);

    default void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }
}
