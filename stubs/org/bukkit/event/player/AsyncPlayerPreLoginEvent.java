// Bukkit API stand-in
package org.bukkit.event.player;

import java.net.InetAddress;

public interface AsyncPlayerPreLoginEvent {
    String getName();
    InetAddress getAddress();
    void disallow(Result result, String message);
    /**
     * Only KICK_OTHER is declared; Bukkit's Result also has ALLOWED and other kick reasons.
     */
    enum Result { KICK_OTHER }
}
