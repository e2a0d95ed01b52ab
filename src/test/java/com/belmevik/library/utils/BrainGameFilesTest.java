/*
 * Tests the two utilities behind brain-game downloads: GenerateCheckSum's SHA-1 of a file and
 * UnzipUtil's extraction into a game folder. Files and archives are built in a temporary folder.
 * zip() writes each entry's own name as its content and writes folder entries, which end in "/",
 * with no data. Separate tests cover known digests, a file that is not tiny, a missing file, path
 * escape, nested folders and a damaged archive.
 */
package com.belmevik.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Brain-game files: the zip is unzipped, then each file's SHA-1 is compared with gameData.securityFiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrainGameFilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String write(String name, byte[] data) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f.getPath();
    }

    private String zip(String... names) throws Exception {
        File z = tmp.newFile("game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(z))) {
            for (String n : names) {
                out.putNextEntry(new ZipEntry(n));
                // Entries ending in "/" are folders and get no data.
                if (!n.endsWith("/")) out.write(n.getBytes());
                out.closeEntry();
            }
        }
        return z.getPath();
    }

    @Test
    public void knownFilesGiveTheirSha1AsFortyLowercaseHexDigits() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", GenerateCheckSum.generate(write("abc.js", "abc".getBytes())));
        // These are the SHA-1 digests of "abc" and of empty input, so both the hashing and the
        // lowercase 40-digit format are checked.
        assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", GenerateCheckSum.generate(write("empty.js", new byte[0])));
    }

    @Test
    public void fileLongerThanOneChunkHashesOnlyItsOwnBytes() throws Exception {
        byte[] data = new byte[2500];
        // 2500 bytes of varying values, where i × 31 wraps at each byte, so any misread or
        // repeated buffer changes the digest.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
        // BigInteger with signum 1 reads the digest as unsigned, and %040x pads any leading zeros
        // back, giving the 40-digit form.
        String expected = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)));
        assertEquals(expected, GenerateCheckSum.generate(write("game.js", data)));
    }

    @Test
    public void missingFileGivesNullSoTheGameIsRefused() {
        assertNull(GenerateCheckSum.generate(new File(tmp.getRoot(), "absent.js").getPath()));
    }

    @Test
    public void unzipSkipsEntriesThatWouldLeaveTheGameFolder() throws Exception {
        File dir = new File(tmp.getRoot(), "games/g1");
        // "../evil.js" would resolve into the parent "games" folder; extraction must still write
        // index.html and not create that file.
        new UnzipUtil(zip("../evil.js", "index.html"), dir.getPath()).unzip();
        assertTrue(new File(dir, "index.html").isFile());
        assertFalse(new File(dir.getParentFile(), "evil.js").exists());
    }

    @Test
    public void unzipRecreatesTheGamesSubfolders() throws Exception {
        File dir = new File(tmp.getRoot(), "games/g2");
        // The "js/" folder entry comes first. The file's content is its own name, so reading
        // "js/game.js" back proves it went to the right place.
        new UnzipUtil(zip("js/", "js/game.js", "index.html"), dir.getPath()).unzip();
        assertEquals("js/game.js", new String(Files.readAllBytes(new File(dir, "js/game.js").toPath())));
        assertTrue(new File(dir, "index.html").isFile());
    }

    @Test
    public void unzipWritesSubfolderFilesThatHaveNoFolderEntry() throws Exception {
        File dir = new File(tmp.getRoot(), "games/g3");
        // The archive has no "js/" entry, so the folder must be created for the file.
        new UnzipUtil(zip("js/game.js", "index.html"), dir.getPath()).unzip();
        assertTrue(new File(dir, "js/game.js").isFile());
        assertTrue(new File(dir, "index.html").isFile());
    }

    @Test
    public void unzipOfADamagedArchiveFailsSoTheCallerTellsTheUser() throws Exception {
        File z = new File(zip("index.html"));
        byte[] data = Files.readAllBytes(z.toPath());
        // A zip local file header is 30 bytes followed by the name, so 30 + 10 = 40 is the first
        // data byte for "index.html".
        data[30 + "index.html".length()] ^= 0x55; // a byte of the file's compressed data, as a bad download leaves it
        Files.write(z.toPath(), data);
        assertThrows(RuntimeException.class, () -> new UnzipUtil(z.getPath(), new File(tmp.getRoot(), "games/g4").getPath()).unzip());
    }
}
