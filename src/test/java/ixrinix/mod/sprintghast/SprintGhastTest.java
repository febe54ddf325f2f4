/*
 * Tests the mod end to end through its config file, which each test writes before use: first the
 * defaults SprintGhast writes and restores, then the flying speed the stub server prints each
 * tick.
 */
package ixrinix.mod.sprintghast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Loader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SprintGhastTest {
    private static final Path FILE = Path.of(SprintGhast.CONFIG_PATH);

    @Test
    public void defaultsAreWrittenAndReplaceASpeedOutOfRange() throws Exception {
        Files.deleteIfExists(FILE);
        new SprintGhast().onInitialize();
        String defaults = Files.readString(FILE);
        assertEquals("{\n  \"mod_enabled\": true,\n  \"sprint_speed_increase_percentage\": 0.6\n}", defaults);

        Files.writeString(FILE, "{\"mod_enabled\": false, \"sprint_speed_increase_percentage\": 50.5}");
        new SprintGhast().onInitialize();
        // Because 50.5 is out of range, the whole file is rewritten, so mod_enabled false also
        // goes back to true.
        assertEquals(defaults, Files.readString(FILE));
    }

    @Test
    public void sprintingSpeedsTheGhastUpUntilTheRiderWalks() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"mod_enabled\": true, \"sprint_speed_increase_percentage\": 1.5}");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        Loader.main(new String[] {"sprint", "walk"});
        System.setOut(out);
        // An increase of 1.5 multiplies the base 0.05 by 2.5, giving 0.125 while sprinting;
        // walking leaves the base value.
        assertEquals("sprint: sprinting true, flying speed " + 0.05 * 2.5
                + "\nwalk: sprinting false, flying speed 0.05\n", printed.toString());
    }
}
