package com.lordalix.hinote.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.util.cache.CacheUtil;
import com.lordalix.hinote.util.cache.ZipUtil;

import java.io.File;
import java.io.IOException;

public class ShareUtil {

    /**
     * Packs the note into one file in the share temp folder, named by its key name: note.json
     * (file paths made relative to the pack), its page images and page elements, and its cover
     * when withCover. Without withPage the pages are packed blank and white. The note passed in is
     * changed, so pass a copy.
     */
    public static String packResourcesFile(Context context, NoteInfo noteInfo, boolean withCover, boolean withPage) {
        String keyName = MyApplication.getInstance().getDatabaseUtil().getKeyName(noteInfo);
        File dir = new File(CacheUtil.getShareTempPath(context) + keyName);
        dir.mkdirs();
        File[] files = new File(CacheUtil.getCachePreview(context, noteInfo.getId())).listFiles();
        if (files != null) {
            for (File file : files) {
                CacheUtil.copyFile(file.getAbsolutePath(), new File(dir, file.getName()).getAbsolutePath());
            }
        }
        for (PageInfo pageInfo : noteInfo.getNoteData().getPageInfos()) {
            if (pageInfo.getFilePath() != null) {
                pageInfo.setFilePath(new File(pageInfo.getFilePath()).getName());
            }
            if (!withPage) {
                pageInfo.setPage(pageInfo.getPage() < 0 ? -1 : 0);
                pageInfo.setPageBgColor(Color.WHITE);
            }
        }
        String coverPath = noteInfo.takeAbsoluteCoverPath();
        if (withCover && coverPath != null) {
            File cover = new File(coverPath);
            CacheUtil.copyFile(coverPath, new File(dir, cover.getName()).getAbsolutePath());
            noteInfo.setCoverPath(cover.getName());
        } else {
            noteInfo.setCoverPath("");
        }
        try {
            new ObjectMapper().writeValue(new File(dir, "note.json"), noteInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ZipUtil.compress(dir.getAbsolutePath(), CacheUtil.getShareTempPath(context) + keyName, ".hn");
    }

    public static void share(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(context, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * A content Uri through the app's FileProvider, which serves the cache dir.
     */
    public static Uri getImageContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
