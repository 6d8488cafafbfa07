/*
 * Reads the magnetic.txt resource with MagInformation and checks lookups by x, y and floor, all
 * given as strings. Each lookup returns four floats from the nearest reading on that floor. A
 * missing file gives null, and a file whose header and rows don't agree fails to read.
 */
package com.ixtavo.mag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class MagInformationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The resource URL's path is passed through File to get a path string in the platform's form.
     */
    private final String path = new File(getClass().getResource("magnetic.txt").getPath()).getPath();

    @Test
    public void nearestReadingOnTheAskedFloor() {
        MagInformation mag = new MagInformation(path);
        // (8.5, 1.0) on floor 1 returns the four values of its nearest row.
        assertArrayEquals(new float[]{22.0f, -1.5f, 40.0f, 45.7f}, mag.getMagInformation("8.5", "1.0", "1"), 0f);
        assertArrayEquals(new float[]{18.0f, -4.0f, 43.0f, 46.8f}, mag.getMagInformation("1", "7", "1"), 0f);
        // (0, 0) is on both floors: each floor keeps its own reading.
        assertArrayEquals(new float[]{25.0f, 2.0f, 38.0f, 45.5f}, mag.getMagInformation("1", "2", "2"), 0f);
        assertArrayEquals(new float[]{20.5f, -3.0f, 41.0f, 45.9f}, mag.getMagInformation("1", "2", "1"), 0f);
    }

    @Test
    public void missingOrMalformedFileGivesNothing() throws Exception {
        // A file that doesn't exist gives null rather than an exception.
        assertNull(new MagInformation(new File(folder.getRoot(), "none.txt").getPath()).getMagInformation("0", "0", "1"));
        File shortHeader = folder.newFile("short.txt");
        // The header names three columns while the row has seven values; readMagFile must report
        // false.
        Files.write(shortHeader.toPath(), Arrays.asList("# x y floor", "0.0 0.0 1 1 2 3 4"));
        assertFalse(new MagInformation(shortHeader.getPath()).readMagFile());
    }
}
