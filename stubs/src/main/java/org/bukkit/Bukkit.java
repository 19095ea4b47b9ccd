/*
 * One object acts as server, plug-in manager and scheduler, whereas Bukkit's getPluginManager and
 * getScheduler return separate PluginManager and BukkitScheduler objects.
 */
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.boss.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit server, its plug-in manager, scheduler and console. */
public class Bukkit {
    private static final Bukkit server = new Bukkit();
    public final List<Player> players = new ArrayList<>();
    public final Map<String, Command> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; !line.equals("stop"); line = in.ready() ? in.readLine().trim() : "") {
            if (line.startsWith("join ")) {
                server.players.add(new Player(line.substring(5)));
            } else if (!line.isEmpty()) {
                server.dispatch(System.out::println, line);
            }
            server.tick();
            Thread.sleep(50);
        }
        server.stop();
    }

    public static Bukkit getPluginManager() {
        return server;
    }

    public static Bukkit getScheduler() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players;
    }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title, color, style);
    }

    public JavaPlugin load() throws Exception {
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.name = (String) yml.get("name");
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
            commands.put((String) name, new Command());
        }
        plugin.enabled = true;
        plugin.onEnable();
        return plugin;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0]);
        if (command == null || command.executor == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            // The executor's return value is ignored here, while Bukkit sends the command's usage
            // message when it returns false.
            command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void tick() {
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (--task.ticksLeft <= 0) {
                task.run();
                task.ticksLeft = task.period;
                if (task.period == 0) {
                    tasks.remove(task);
                }
            }
        }
    }

    public void cancelTasks(JavaPlugin owner) {
        tasks.removeIf(task -> task.owner == owner);
    }

    public void disablePlugin(JavaPlugin owner) {
        if (owner.enabled) {
            owner.enabled = false;
            cancelTasks(owner);
            owner.onDisable();
        }
    }

    public void stop() {
        disablePlugin(plugin);
        players.clear();
    }
}
