/*
 * Zips a folder tree into one archive and unpacks an archive stream into a folder. compress walks
 * the tree depth-first through add and names each entry by its path relative to the source folder;
 * decompress recreates each entry under destDir. Both copy bytes through CacheUtil.copy and print
 * any IOException instead of throwing it.
 */
package com.lordalix.hinote.util.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Packs every file under srcDir into destWithoutExt + ext and returns the archive's path. An
     * archive written inside srcDir leaves itself out.
     */
    public static String compress(String srcDir, String destWithoutExt, String ext) {
        File dest = new File(destWithoutExt + ext);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest))) {
            File src = new File(srcDir);
            // rootLength skips the source path and its separator: for a source /a/b, rootLength is
            // 5, so the file /a/b/c/d.png gets the entry name c/d.png.
            add(out, src, src.getAbsolutePath().length() + 1, dest.getAbsoluteFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dest.getAbsolutePath();
    }

    private static void add(ZipOutputStream out, File file, int rootLength, File dest) throws IOException {
        if (file.isDirectory()) {
            // listFiles returns null when the folder can't be read, and such a folder adds
            // nothing.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    add(out, f, rootLength, dest);
                }
            }
        } else if (!file.getAbsoluteFile().equals(dest)) {
            out.putNextEntry(new ZipEntry(file.getAbsolutePath().substring(rootLength)));
            try (InputStream in = new FileInputStream(file)) {
                CacheUtil.copy(in, out);
            }
            out.closeEntry();
        }
    }

    public static void decompress(InputStream inputStream, String destDir) {
        try (ZipInputStream in = new ZipInputStream(inputStream)) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // compress writes no folder entries, so each file's parent folders are made here
                // before the file is opened.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    CacheUtil.copy(in, out);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
