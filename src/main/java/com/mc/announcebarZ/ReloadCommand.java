/*
 * Runs the plug-in's reload for any sender, ignoring the label and arguments, then confirms with a
 * message.
 */
package com.mc.announcebarZ;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/** Handles announcebarreload: re-reads config.yml and restarts the rotation. */
public class ReloadCommand implements CommandExecutor {
    private final AnnounceBossBarZ plugin;

    public ReloadCommand(AnnounceBossBarZ plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        plugin.reload();
        sender.sendMessage("Config reloaded.");
        // True marks the command as handled, so Bukkit prints no usage text.
        return true;
    }
}
