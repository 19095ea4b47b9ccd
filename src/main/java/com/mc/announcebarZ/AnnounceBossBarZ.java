/*
 * Runs a Bukkit plugin that shows one configured announcement at a time as a boss bar to online
 * players and removes it after a set display time. onEnable reads the messages, colors, styles and
 * ordering flag from the config and starts a repeating task. reload cancels every task of this
 * plugin, rereads the same keys and starts the task again. The repeating task and each delayed
 * removal share activeBar and currentIndex, and both run on the main server thread.
 */
package com.mc.announcebarZ;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class AnnounceBossBarZ extends JavaPlugin {
    private FileConfiguration config;
    private List<String> announcements;
    private List<BarColor> colors;
    private List<BarStyle> styles;
    /**
     * The bar now on screen, or null when none is shown; it is replaced by displayNextAnnouncement
     * and cleared by the delayed removal, onDisable and reload.
     */
    private BossBar activeBar;
    /**
     * Position of the next message in sequential mode, kept within 0 to size minus one by the
     * modulo step.
     */
    private int currentIndex = 0;
    private boolean randomOrder;
    private Random random;

    @Override
    public void onEnable() {
        // Save default config if it doesn't exist
        saveDefaultConfig();
        config = getConfig();
        announcements = config.getStringList("announcements.messages");
        random = new Random();

        randomOrder = config.getBoolean("announcements.random-order", false);

        colors = new ArrayList<>();
        for (String colorName : config.getStringList("announcements.colors")) {
            try {
                // valueOf matches constant names exactly, so "blue" is upper-cased to BLUE first;
                // an unknown name throws and is only logged and skipped.
                colors.add(BarColor.valueOf(colorName.toUpperCase()));
            } catch (IllegalArgumentException e) {
                getLogger().warning("Invalid bar color: " + colorName);
            }
        }
        // The fallback keeps the list non-empty, because random.nextInt(0) would throw when a bar
        // is built.
        if (colors.isEmpty()) {
            colors.add(BarColor.PURPLE);
        }

        styles = new ArrayList<>();
        for (String styleName : config.getStringList("announcements.styles")) {
            try {
                styles.add(BarStyle.valueOf(styleName.toUpperCase()));
            } catch (IllegalArgumentException e) {
                getLogger().warning("Invalid bar style: " + styleName);
            }
        }
        if (styles.isEmpty()) {
            styles.add(BarStyle.SOLID);
        }

        // Colors and styles are already parsed here; returning early skips command registration
        // and the scheduler.
        if (announcements.isEmpty()) {
            getLogger().warning("No announcements found in config! Plugin will be disabled.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        getCommand("announcebarreload").setExecutor(new ReloadCommand(this));

        // Start the announcement scheduler
        startAnnouncementTask();

        getLogger().info("AnnounceBossBarZ has been enabled!");
    }

    @Override
    public void onDisable() {
        if (activeBar != null) {
            activeBar.removeAll();
            activeBar = null;
        }
        getLogger().info("AnnounceBossBarZ has been disabled!");
    }

    public void reload() {
        // Cancel current tasks
        Bukkit.getScheduler().cancelTasks(this);
        
        // Clear current bar
        if (activeBar != null) {
            activeBar.removeAll();
            activeBar = null;
        }

        // Reload config
        reloadConfig();
        config = getConfig();

        announcements = config.getStringList("announcements.messages");
        // The new list may be shorter than the old one
        if (currentIndex >= announcements.size()) {
            currentIndex = 0;
        }

        randomOrder = config.getBoolean("announcements.random-order", false);
        
        colors.clear();
        for (String colorName : config.getStringList("announcements.colors")) {
            try {
                colors.add(BarColor.valueOf(colorName.toUpperCase()));
            } catch (IllegalArgumentException e) {
                getLogger().warning("Invalid bar color: " + colorName);
            }
        }
        if (colors.isEmpty()) {
            colors.add(BarColor.PURPLE);
        }

        styles.clear();
        for (String styleName : config.getStringList("announcements.styles")) {
            try {
                styles.add(BarStyle.valueOf(styleName.toUpperCase()));
            } catch (IllegalArgumentException e) {
                getLogger().warning("Invalid bar style: " + styleName);
            }
        }
        if (styles.isEmpty()) {
            styles.add(BarStyle.SOLID);
        }

        // With no messages no task starts, so displayNextAnnouncement never indexes an empty list;
        // the plugin stays enabled but idle.
        if (!announcements.isEmpty()) {
            startAnnouncementTask();
            getLogger().info("AnnounceBossBarZ has been reloaded!");
        } else {
            getLogger().warning("No announcements found in config after reload!");
        }
    }

    private void startAnnouncementTask() {
        // Both values are seconds, turned into ticks at 20 per second: 600 gives 12000 ticks
        // between runs and 10 gives 200 ticks on screen; the first run comes after 20 ticks.
        int interval = config.getInt("announcements.interval", 600); // Default 600 seconds
        int displayTime = config.getInt("announcements.display-time", 10); // Default 10 seconds

        new BukkitRunnable() {
            @Override
            public void run() {
                // Display next announcement
                displayNextAnnouncement();
                // This run's bar is captured so that, when display time exceeds the interval, a
                // late removal finds a newer bar in activeBar and leaves it alone.
                BossBar shownBar = activeBar;
                
                // Schedule removal of the bar after display time
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Only the bar shown by this run goes, not a newer one.
                        if (activeBar == shownBar) {
                            activeBar.removeAll();
                            activeBar = null;
                        }
                    }
                }.runTaskLater(AnnounceBossBarZ.this, displayTime * 20L);
            }
        }.runTaskTimer(this, 20L, interval * 20L);
    }

    private void displayNextAnnouncement() {
        String message;
        // Random mode may pick the same message twice in a row and leaves currentIndex untouched.
        if (randomOrder) {
            // Random selection
            message = announcements.get(random.nextInt(announcements.size()));
        } else {
            // Sequential selection
            message = announcements.get(currentIndex);
            // With three messages, index 2 wraps back to 0.
            currentIndex = (currentIndex + 1) % announcements.size();
        }
        
        // Codes such as "&a" become Minecraft color codes.
        message = ChatColor.translateAlternateColorCodes('&', message);
        
        // Color and style are picked at random on every display, whatever the ordering mode.
        BarColor color = colors.get(random.nextInt(colors.size()));
        BarStyle style = styles.get(random.nextInt(styles.size()));
        
        // Clearing the old bar's viewers first stops a player from seeing two bars when the
        // previous one is still up.
        if (activeBar != null) {
            activeBar.removeAll();
        }

        activeBar = Bukkit.createBossBar(message, color, style);
        double progress = config.getDouble("announcements.progress", 1.0); // Default to 100%
        // setProgress accepts only 0 to 1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        activeBar.setProgress(Math.min(1.0, Math.max(0.0, progress))); // Ensure value is between 0 and 1
        
        // Only players online at this moment are added; anyone joining later does not see this
        // bar.
        for (Player player : Bukkit.getOnlinePlayers()) {
            activeBar.addPlayer(player);
        }
    }
}
