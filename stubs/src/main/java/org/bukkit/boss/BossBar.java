package org.bukkit.boss;

import java.util.*;
import org.bukkit.entity.Player;

/** Stand-in for a Bukkit boss bar: prints what each of its players is shown. */
public class BossBar {
    private final String title;
    private final String look;
    private double progress = 1;
    private final List<Player> players = new ArrayList<>();

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        look = color + " " + style;
    }

    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) {
            throw new IllegalArgumentException("Progress must be between 0 and 1");
        }
        this.progress = progress;
    }

    public void addPlayer(Player player) {
        players.add(player);
        // Prints each bar shown, where Bukkit displays it to the player with no console output.
        System.out.println(player.name() + " sees " + title + " [" + look + " " + progress + "]");
    }

    public void removeAll() {
        for (Player player : players) {
            System.out.println(player.name() + " loses " + title);
        }
        players.clear();
    }
}
