/*
 * Each test writes config.yml, captures standard output, adds player al and loads the plug-in,
 * then runs ticks and compares the printed bar events. Bar and command messages share standard
 * output in the order they happen, so the captured text is a timeline. stop after each test
 * disables the plug-in, clears the players and deletes the config.
 */
package com.mc.announcebarZ;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.*;

/** Runs the plug-in in the stand-in server and reads what its players are shown. */
public class AnnounceBossBarZTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Bukkit server = Bukkit.getPluginManager();
    private final Path config = Path.of("plugins/AnnounceBossBarZ/config.yml");

    private boolean start(String settings) throws Exception {
        write(settings);
        // Redirected before load, so output produced while enabling is captured too.
        System.setOut(new PrintStream(out, true, UTF_8));
        server.players.add(new Player("al"));
        // False when the plug-in disabled itself during onEnable.
        return server.load().enabled;
    }

    private void write(String settings) throws IOException {
        Files.createDirectories(config.getParent());
        Files.writeString(config, "announcements: " + settings);
    }

    private String seconds(int count) {
        // Twenty ticks make one second, so seconds(0) runs none and only collects pending output.
        // The reset makes each call return only new text.
        for (int i = 0; i < count * 20; i++) {
            server.tick();
        }
        String printed = out.toString(UTF_8);
        out.reset();
        return printed;
    }

    @After
    public void stop() {
        server.stop();
        config.toFile().delete();
    }

    @Test
    public void announcesInOrderToEveryPlayerAndRemovesTheBar() throws Exception {
        start("{interval: 3, display-time: 1, colors: [nope], styles: [nope], progress: 1.5, messages: ['&cA', B]}");
        // The test expects the invalid colour, style and progress to fall back to PURPLE, SOLID
        // and 1.0, and expects &c to become the section sign.
        assertEquals("al sees \u00A7cA [PURPLE SOLID 1.0]\nal loses \u00A7cA\n", seconds(2));
        server.players.add(new Player("bo"));
        assertEquals("""
                al sees B [PURPLE SOLID 1.0]
                bo sees B [PURPLE SOLID 1.0]
                al loses B
                bo loses B
                al sees \u00A7cA [PURPLE SOLID 1.0]
                bo sees \u00A7cA [PURPLE SOLID 1.0]
                """, seconds(5));
    }

    @Test
    public void disablesItselfWithoutMessages() throws Exception {
        assertFalse(start("{messages: []}"));
        assertEquals("", seconds(2));
    }

    @Test
    public void reloadSwitchesToTheNewMessages() throws Exception {
        start("{interval: 1, messages: [A, B, C]}");
        seconds(2);
        write("{messages: [X]}");
        // dispatch prints straight to the captured stream, so its lines come before the bar shown
        // in later ticks.
        server.dispatch(System.out::println, "announcebarreload");
        assertEquals("al loses B\nConfig reloaded.\nal sees X [PURPLE SOLID 1.0]\n", seconds(1));
        write("{messages: []}");
        server.dispatch(System.out::println, "announcebarreload");
        assertEquals("al loses X\nConfig reloaded.\n", seconds(3));
    }

    @Test
    public void barStaysUntilReplacedWhenDisplayOutlastsIntervalAndGoesOnStop() throws Exception {
        start("{interval: 2, display-time: 3, messages: [A, B]}");
        // Display-time exceeds the interval here, so A goes only when B replaces it at two
        // seconds.
        assertEquals("al sees A [PURPLE SOLID 1.0]\nal loses A\nal sees B [PURPLE SOLID 1.0]\n", seconds(4));
        server.stop();
        assertEquals("al loses B\n", seconds(0));
    }
}
