// Bukkit API stand-in
package org.bukkit.event.player;

import java.net.InetSocketAddress;

public interface PlayerJoinEvent {
    Player getPlayer();
    /**
     * Player is nested here with four methods; Bukkit's Player is a separate, much larger type in
     * org.bukkit.entity.
     */
    interface Player {
        String getName();
        InetSocketAddress getAddress();
        boolean isOnline();
        boolean hasPermission(String permission);
    }
}
