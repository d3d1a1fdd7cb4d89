/*
 * Limits how many player names may share one IP address, using a MySQL table where each lowercased
 * name is unique and holds its last address. onLoad reads the table name, limit and kick message
 * into fields that every handler reads. Pre-login counts the other names stored for the connecting
 * address and refuses entry at the limit. Join schedules a delayed background write of the name
 * and address. Each database use opens its own MySQL object and closes it with try-with-resources.
 */
package ru.torvivel.ipchecker;

import java.sql.SQLException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class IPCheckerPlugin extends JavaPlugin implements Listener {

    private String TABLE_NAME;
    private int MAX_ACCOUNTS;
    private String KICK_MESSAGE;

    @Override
    public void onLoad() {
        saveDefaultConfig();
        reloadConfig();

        TABLE_NAME = getConfig().getString("mysql.table");
        MAX_ACCOUNTS = getConfig().getInt("max sessions per ip");
        // The '&' colour codes are translated and each '|' becomes a line break, so "&cToo
        // many|accounts" shows red "Too many" above "accounts".
        KICK_MESSAGE = ChatColor.translateAlternateColorCodes('&', getConfig().getString("kick message")).replace('|', '\n');

    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        createTable();
    }

    /**
     * Any command sent to this plugin re-reads the config through onLoad, but the table is not
     * created again.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        onLoad();
        sender.sendMessage("Reloaded");

        return true;
    }

    private void createTable() {
        try (MySQL mysql = getMysqlConnection()) {
            mysql.createTable("CREATE TABLE `" + TABLE_NAME + "` (" +
                    "`id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY," +
                    "`name` VARCHAR(255) NOT NULL," +
                    "`ip` VARCHAR(255) NOT NULL, " +
                    "UNIQUE(name));"
            );

        } catch (Exception e) {
            // A failure here is only logged, and enabling goes on.
            getLogger().warning(e.getMessage());
        }
    }

    @EventHandler
    public void onPlayerPreLogin(AsyncPlayerPreLoginEvent e) {
        try (MySQL mysql = getMysqlConnection()) {

            // The name!=? condition leaves out the player's own row, so a returning player is not
            // counted against themselves.
            String query = "SELECT * FROM `" + TABLE_NAME + "` WHERE name!=? AND ip=?";
            List<Object[]> result = mysql.select(query, e.getName().toLowerCase(), e.getAddress().getHostAddress());

            // Other accounts already recorded for this address
            if (result.size() >= MAX_ACCOUNTS) {
                // With a limit of 2 and two other names on this address, the size is 2, which is
                // at least 2, so the third name is refused.
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, KICK_MESSAGE);
            }
        } catch (Exception ex) {
            // A database error only prints, and the login is allowed.
            ex.printStackTrace();
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Record the player's address shortly after joining, off the main thread
        new BukkitRunnable() {
            public void run() {
                // After the 3-tick delay the player may have left, and players with the donttrack
                // permission are never recorded.
                if (!event.getPlayer().isOnline() || event.getPlayer().hasPermission("ipchecker.donttrack")) {
                    return;
                }

                try (MySQL mysql = getMysqlConnection()) {
                    // The unique name makes a returning player update their address instead of
                    // adding a row, which is why the address is passed twice.
                    String query = "INSERT INTO `" + TABLE_NAME + "` (name, ip) VALUES(?, ?) ON DUPLICATE KEY UPDATE ip=?";

                    mysql.insert(query, event.getPlayer().getName().toLowerCase(), event.getPlayer().getAddress().getAddress().getHostAddress(), event.getPlayer().getAddress().getAddress().getHostAddress());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }.runTaskLaterAsynchronously(this, 3L);
    }

    public MySQL getMysqlConnection() {
        ConfigurationSection cs = getConfig().getConfigurationSection("mysql");

        return new MySQL(
                cs.getString("username"),
                cs.getString("password"),
                cs.getString("host"),
                cs.getInt("port"),
                cs.getString("database")
        );
    }
}
