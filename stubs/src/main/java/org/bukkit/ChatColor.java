package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for Bukkit's chat colours. */
public final class ChatColor {
    public static String translateAlternateColorCodes(char alt, String text) {
        // Keeps the code letter's case, unlike Bukkit, which lowercases it.
        return text.replaceAll(Pattern.quote(String.valueOf(alt)) + "(?i)(?=[0-9a-fk-or])", "\u00A7");
    }
}
