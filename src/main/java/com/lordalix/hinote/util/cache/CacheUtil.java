package com.lordalix.hinote.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its files. Notes' pages and covers stay in the files dir; share and tutorial
 * work folders are in the cache dir, which the FileProvider serves. Folder paths end in "/" and
 * are made on demand.
 */
public class CacheUtil {

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getShareTempPath(Context context) {
        return dir(context.getCacheDir(), "share_temp");
    }

    public static String getShareBatchPath(Context context) {
        return dir(context.getCacheDir(), "share_batch");
    }

    public static String getTutorPath(Context context) {
        return dir(context.getCacheDir(), "tutor");
    }

    /**
     * A note's own folder: its page images and page elements.
     */
    public static String getCachePreview(Context context, int noteId) {
        return dir(context.getFilesDir(), "preview/" + noteId);
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void delFiles(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delFiles(f);
            }
        }
        file.delete();
    }

    public static void copyFile(String srcPath, String destPath) {
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    public static File drawableToFile(Context context, int resId, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return new File(saveImgByBitmap(context, dir(context.getFilesDir(), "cover") + fileName, bitmap));
    }

    public static String saveImgByBitmap(Context context, String path, Bitmap bitmap) {
        return save(path, bitmap, Bitmap.CompressFormat.PNG);
    }

    public static String saveImgByBitmapToJpg(Context context, String path, Bitmap bitmap) {
        return save(path, bitmap, Bitmap.CompressFormat.JPEG);
    }

    private static String save(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
