package com.lordalix.hinote.util.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lordalix.hinote.R;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.util.cache.CacheUtil;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;
import java.util.List;

public class PdfUtils {

    /**
     * Writes one PDF of the pages into the share temp folder, each page an image of its own size,
     * and returns its path; null when it can't be written. Every caller asks for one file per note
     * (isSplit false); this build does not split pages into files.
     */
    public static String[] makePdf(Context context, NoteInfo noteInfo, List<PageInfo> pages, boolean withPage, boolean isSplit) {
        PDFBoxResourceLoader.init(context.getApplicationContext());
        String path = CacheUtil.getShareTempPath(context) + noteInfo.getDesc().replace('/', '_') + ".pdf";
        try (PDDocument document = new PDDocument()) {
            for (PageInfo pageInfo : pages) {
                Bitmap bitmap = pageImage(context, pageInfo, withPage);
                PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
                document.addPage(page);
                PDImageXObject image = JPEGFactory.createFromImage(document, bitmap);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.drawImage(image, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
            }
            document.save(path);
            return new String[]{path};
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The page's content on its template and colour, or on white; a page with no content is its
     * template, or a blank page.
     */
    private static Bitmap pageImage(Context context, PageInfo pageInfo, boolean withPage) {
        Bitmap content = pageInfo.getFilePath() == null ? null : BitmapFactory.decodeFile(pageInfo.getFilePath());
        if (content == null) {
            return BitmapFactory.decodeResource(context.getResources(), withPage ? pageInfo.takePageResources() : R.drawable.page_bg_white);
        }
        return PathUtil.sharePageImage(context, content, pageInfo, withPage);
    }
}
