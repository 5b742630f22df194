/*
 * Checks that ZipUtil.compress can write its archive into the very folder it packs without the
 * archive packing itself. It also checks that decompressing the archive restores the original tree
 * and file contents.
 */
package com.lordalix.hinote.util.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class ZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anArchiveInsideTheFolderItPacksLeavesItselfOut() throws Exception {
        File src = tmp.newFolder("src");
        new File(src, "sub").mkdir();
        try (FileOutputStream out = new FileOutputStream(new File(src, "sub/a.txt"))) {
            out.write("page".getBytes());
        }
        // The arguments are the source folder, the archive path without extension, and the
        // extension. The returned value is the archive's absolute path, here src/all.zip.
        String zip = ZipUtil.compress(src.getPath(), src.getPath() + "/all", ".zip");
        assertEquals(new File(src, "all.zip").getAbsolutePath(), zip);

        File dest = tmp.newFolder("dest");
        ZipUtil.decompress(new FileInputStream(zip), dest.getPath());
        // Only the sub folder comes out; had all.zip packed itself, it would appear here as a
        // second entry.
        assertEquals(1, dest.list().length);
        assertEquals("page", new String(Files.readAllBytes(new File(dest, "sub/a.txt").toPath())));
    }
}
