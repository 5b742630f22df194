/*
 * Builds notes whose pages each hold one imported image. Downloading a tutorial zip unpacks it
 * into the tutor folder and collects its numbered PNGs. It then hands them to createTutorialNote,
 * which replaces earlier tutorial notes with a new one. createBitmapNote and addBitmapNoteToANote
 * build a new note or insert pages into an existing one. All three builders work on a new
 * background thread, report back on the UI thread, and render each image through createPage.
 */
package com.lordalix.hinote.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.activity.BaseActivity;
import com.lordalix.hinote.activity.MainActivity;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.been.PhotoBeen;
import com.lordalix.hinote.util.cache.CacheUtil;
import com.lordalix.hinote.util.cache.ZipUtil;
import com.lordalix.hinote.widget.itf.OnDataCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class TutorCreator {

    private final String TAG = getClass().getSimpleName();

    /**
     * Downloads the zip through Glide and reports through callBack: false on a failed download,
     * true once the tutorial note is built. startTime lets the failure log show how long the
     * attempt took.
     */
    public void downLoadZipFile(final MainActivity context, final String zipUrl, final String desc, final OnDataCallBack callBack) {
        final long startTime = System.currentTimeMillis();
        Glide.with(context)
                .download(zipUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        LogUtil.e("downloadResult", "下载失败  " + desc + "   " + zipUrl + "  " + e.getMessage() + "   " + (System.currentTimeMillis() - startTime));
                        // Returning true marks the failure as handled, so Glide won't pass it on
                        // to the target. The caller hears of the failure through the callback.
                        callBack.onCallBack(false);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtil.e("downloadResult", "下载成功  " + desc + "   " + zipUrl);
                        // Empties the tutor folder first so files left from an earlier tutorial
                        // don't mix with this archive's images.
                        CacheUtil.delFiles(new File(CacheUtil.getTutorPath(context)));
                        try {
                            ZipUtil.decompress(new FileInputStream(resource), CacheUtil.getTutorPath(context));
                            List<File> fs = new ArrayList<>();
                            // Images are looked up as 0.png, 1.png and so on, up to the folder's
                            // entry count; with 5 entries it checks 0.png through 5.png. Missing
                            // names are skipped, and the numeric order becomes page order.
                            int number = new File(CacheUtil.getTutorPath(context)).listFiles().length + 1;
                            for (int i = 0; i < number; i++) {
                                if (new File(CacheUtil.getTutorPath(context) + i + ".png").exists()) {
                                    fs.add(new File(CacheUtil.getTutorPath(context) + i + ".png"));
                                }
                            }
                            createTutorialNote(context, fs, desc, callBack);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Deletes the notes returned by selectNoteInfoFromDb(2, 3), creates a note titled desc under
     * parent 0, adds one page per image in list order, then refreshes the main screen and signals
     * success.
     */
    public void createTutorialNote(final MainActivity context, final List<File> imgs, final String desc, final OnDataCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NoteInfo> noteInfos = context.getPresenter().selectNoteInfoFromDb(2, 3);
                for (NoteInfo noteInfo : noteInfos) {
                    context.getPresenter().delNote(noteInfo);
                }
                final NoteInfo noteInfo = MyApplication.getInstance().getDatabaseUtil().createNote(desc, "", 0);
                // The note is saved with status 3 before its pages are built, and saved again with
                // status 1 after all of them exist.
                noteInfo.setStatus(3);
                context.getPresenter().saveNDInfo(noteInfo);
                for (File f : imgs) {
                    createPage(context, noteInfo, noteInfo.getNoteData().addPageInfo(-1), f);
                }
                noteInfo.setStatus(1);
                context.getPresenter().saveNDInfo(noteInfo);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A closing activity isn't asked to redraw.
                        if (!context.isFinishing()) {
                            context.refreshNote();
                        }
                    }
                });
                // Runs on the worker thread, not the UI thread.
                callBack.onCallBack(true);
            }
        }).start();
    }

    /**
     * Creates a note under parentDirId with one page per image. The note is saved after each page,
     * and progress is reported on the UI thread; the last report has progress equal to max.
     */
    public void createBitmapNote(final BaseActivity context, final List<File> imgs, final String desc, final int parentDirId, final OnCreateProgressListener onCreateProgressListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final NoteInfo noteInfo = MyApplication.getInstance().getDatabaseUtil().createNote(desc, "", parentDirId);
                noteInfo.setStatus(1);
                for (int i = 0; i < imgs.size(); i++) {
                    File f = imgs.get(i);
                    PageInfo p = noteInfo.getNoteData().addPageInfo(-1);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image size, without loading pixels. A landscape image gets
                    // page value -2 and any other gets 1. createPage picks its layout from the
                    // first page's value, not this one.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                    if (options.outWidth > options.outHeight) {
                        p.setPage(-2);
                    } else {
                        p.setPage(1);
                    }
                    p.setPageBgColor(Color.parseColor("#e2e2e2"));
                    createPage(context, noteInfo, p, f);
                    MyApplication.getInstance().getDatabaseUtil().updateNote(noteInfo, false, true);
                    final int finalIndex = i + 1;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCreateProgressListener.onProgress(noteInfo, imgs.size(), finalIndex);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Inserts one page per image right after addPosition, and sets the note's cp to the first
     * inserted index. Each page takes the orientation of the note's first page rather than that of
     * its image.
     */
    public void addBitmapNoteToANote(final BaseActivity context, final NoteInfo noteInfo, final int addPosition, final List<File> imgs, final OnCreateProgressListener onCreateProgressListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int nextAddPosition = addPosition + 1;
                noteInfo.getNoteData().setCp(addPosition + 1);
                for (int i = 0; i < imgs.size(); i++) {
                    // Clamps the index so positions past the end append; with 3 pages and
                    // addPosition 5, the first image goes at index 3.
                    if (nextAddPosition > noteInfo.getNoteData().getPageInfos().size()) {
                        nextAddPosition = noteInfo.getNoteData().getPageInfos().size();
                    }
                    File f = imgs.get(i);
                    PageInfo p = noteInfo.getNoteData().addPageInfo(nextAddPosition);
                    if (noteInfo.getNoteData().getPageInfos().get(0).getPage() < 0) {
                        p.setPage(-2);
                    } else {
                        p.setPage(1);
                    }
                    p.setPageBgColor(Color.parseColor("#e2e2e2"));
                    createPage(context, noteInfo, p, f);
                    MyApplication.getInstance().getDatabaseUtil().updateNote(noteInfo, false, true);
                    nextAddPosition += 1;
                    final int finalIndex = i + 1;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCreateProgressListener.onProgress(noteInfo, imgs.size(), finalIndex);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Decodes the image and stores it as the page's single stroke, sized to fit the page. The
     * bitmap is saved twice in the note's preview cache: as the element's file and as the page's
     * file. An undecodable image leaves the page empty.
     */
    public void createPage(Context context, NoteInfo noteInfo, PageInfo pageInfo, File imgFile) {
        Bitmap b = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        if (b == null) {
            //TODO 提示导入失败
            return;
        }
        PhotoBeen imgEvent = new PhotoBeen();
        // An empty note, or a non-negative first page, uses the 1200×1680 portrait canvas centred
        // at (600, 840). Otherwise it uses the 1920×960 landscape canvas centred at (960, 480).
        if (noteInfo.getNoteData().getPageInfos().isEmpty() || noteInfo.getNoteData().getPageInfos().get(0).getPage() >= 0) {
            imgEvent.centerX = 600f;
            imgEvent.scaleW = 1200f / b.getWidth();
            imgEvent.centerY = 840f;
            imgEvent.scaleH = 1680f / b.getHeight();
        } else {
            imgEvent.centerX = 960f;
            imgEvent.scaleW = 1920f / b.getWidth();
            imgEvent.centerY = 480f;
            imgEvent.scaleH = 960f / b.getHeight();
        }
        // The smaller ratio is used for both axes so the whole image fits with its aspect kept. An
        // 800×800 image in portrait gives 1.5 and 2.1, so both become 1.5.
        if (imgEvent.scaleW > imgEvent.scaleH) {
            imgEvent.scaleW = imgEvent.scaleH;
        } else {
            imgEvent.scaleH = imgEvent.scaleW;
        }
        imgEvent.setW(b.getWidth());
        imgEvent.setH(b.getHeight());
        imgEvent.setPdf(true);
        imgEvent.setFilePath(CacheUtil.saveImgByBitmap(context, CacheUtil.getCachePreview(context, noteInfo.getId()) + System.currentTimeMillis() + ".png", b));
        List<Object> strokes = new ArrayList<>();
        strokes.add(imgEvent);
        pageInfo.setFilePath(CacheUtil.saveImgByBitmap(context, CacheUtil.getCachePreview(context, noteInfo.getId()) + "page_" + noteInfo.getId() + "_" + pageInfo.getId() + "_" + System.currentTimeMillis() + ".png", b));
        MyApplication.getInstance().getDatabaseUtil().savePage(strokes, pageInfo, noteInfo);
    }

    /**
     * Called on the UI thread after each page with the total image count and the 1-based number of
     * pages done.
     */
    public interface OnCreateProgressListener {
        void onProgress(NoteInfo noteInfo, int max, int progress);
    }

}
