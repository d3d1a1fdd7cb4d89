// Bukkit server stand-in: logs no player in
package org.bukkit;

import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import ru.torvivel.ipchecker.IPCheckerPlugin;

public class Server {
    public Server getPluginManager() {
        // Returns this server; Bukkit returns a separate PluginManager.
        return this;
    }

    /**
     * Registers nothing, so no listener method is ever called; Bukkit delivers events to them.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
    }

    public static void main(String[] args) {
        IPCheckerPlugin plugin = new IPCheckerPlugin();
        plugin.onLoad();
        plugin.onEnable();
        for (Scanner console = new Scanner(System.in); console.hasNextLine(); ) {
            // Each console line becomes the onCommand arguments, split on single spaces, and
            // replies go to standard output.
            plugin.onCommand(System.out::println, new Command(), "ipchecker", console.nextLine().split(" "));
        }
    }
}
