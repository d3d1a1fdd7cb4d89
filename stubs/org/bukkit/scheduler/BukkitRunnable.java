// Bukkit API stand-in
package org.bukkit.scheduler;

import java.util.concurrent.*;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLaterAsynchronously(JavaPlugin plugin, long ticks) {
        // Each tick is a fixed 50 ms on a common executor, while Bukkit counts real server ticks.
        CompletableFuture.delayedExecutor(ticks * 50, TimeUnit.MILLISECONDS).execute(this);
    }
}
