/*
 * Hands the whole import to a SingleThreadExecutor task. renderPages turns each PDF page into a
 * PNG in a cache folder, and noteName picks a name. TutorCreator then builds the note from the
 * images, and its progress fills the bar and the counter. The screen closes either when rendering
 * throws or when progress reaches max. The URI and the target folder id arrive through the intent
 * that startImpActivity builds.
 */
package com.lordalix.hinote.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.SimpleEvent;
import com.lordalix.hinote.presenter.BasePresenter;
import com.lordalix.hinote.util.SingleThreadExecutor;
import com.lordalix.hinote.util.TutorCreator;
import com.lordalix.hinote.util.cache.CacheUtil;
import com.lordalix.hinote.util.cache.DatabaseUtil;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Imports a PDF as a note: each page rendered to an image, the images made into a note of the
 * PDF's name in the given folder. Posts SimpleEvent(6) when the last page is in.
 */
public class ImpActivity extends BaseActivity<BasePresenter> {

    ProgressBar mProgressBar;
    TextView mProgressText;

    /**
     * The folder id travels as "dir_id". onCreate reads it back with a default of 0, which is the
     * root folder id.
     */
    public static void startImpActivity(Activity activity, Uri uri, int dirId) {
        Intent intent = new Intent(activity, ImpActivity.class);
        intent.setData(uri);
        intent.putExtra("dir_id", dirId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imp);
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressText = findViewById(R.id.progress_text);
        final Uri uri = getIntent().getData();
        final int dirId = getIntent().getIntExtra("dir_id", 0);
        new SingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<File> imgs;
                try {
                    // On an IOException, such as an unreadable URI or a file that is not a PDF,
                    // the activity only finishes: no note is made and no event is posted.
                    imgs = renderPages(uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
                new TutorCreator().createBitmapNote(ImpActivity.this, imgs, noteName(uri), dirId, new TutorCreator.OnCreateProgressListener() {
                    @Override
                    public void onProgress(NoteInfo noteInfo, int max, int progress) {
                        mProgressBar.setMax(max);
                        mProgressBar.setProgress(progress);
                        mProgressText.setText(progress + "/" + max);
                        // A 5-page PDF reports 1/5 up to 5/5. Only the 5/5 call posts the event
                        // and closes the screen.
                        if (progress == max) {
                            EventBus.getDefault().post(new SimpleEvent(6));
                            finish();
                        }
                    }
                });
            }
        });
    }

    private List<File> renderPages(Uri uri) throws IOException {
        // PDFBox on Android needs its resource loader set up with a context before it loads a
        // document.
        PDFBoxResourceLoader.init(getApplicationContext());
        File dir = new File(getCacheDir(), "imp");
        // Empties the imp folder first, so files from an earlier, longer import do not stay beside
        // this one's pages.
        CacheUtil.delFiles(dir);
        List<File> imgs = new ArrayList<>();
        // The stream and the document both close when the loop ends or throws.
        try (InputStream in = getContentResolver().openInputStream(uri); PDDocument document = PDDocument.load(in)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                Bitmap bitmap = renderer.renderImage(i);
                // Files are named by page index from 0, so a 3-page PDF gives 0.png, 1.png and
                // 2.png, in page order.
                imgs.add(new File(CacheUtil.saveImgByBitmap(this, dir + "/" + i + ".png", bitmap)));
            }
        }
        return imgs;
    }

    /**
     * The PDF's file name without ".pdf"; names stay distinct among notes.
     */
    private String noteName(Uri uri) {
        // Used when the provider returns no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // The check ignores case, so "Report.PDF" becomes "Report"; 4 is the length of ".pdf". A
        // name without that suffix is left as it is.
        if (name.toLowerCase().endsWith(".pdf")) {
            name = name.substring(0, name.length() - 4);
        }
        DatabaseUtil databaseUtil = MyApplication.getInstance().getDatabaseUtil();
        // When a note already has this name, the result of getRandomDesc is used instead.
        return databaseUtil.isExistNoteDesc(name) ? databaseUtil.getRandomDesc(name) : name;
    }

    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter<>(this);
    }
}
