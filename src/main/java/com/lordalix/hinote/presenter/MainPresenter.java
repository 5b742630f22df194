/*
 * Drives the main note list screen: it reads and writes notes and directories through the
 * application's database helper, creates notes and directories with deduplicated names, moves
 * items between directories, marks them deleted with their former parent remembered, and packages
 * notes for sharing as archives, PDFs or images. Each share method shows a non-cancelable progress
 * dialog on the calling thread, does the file work on mSingleThreadExecutor, and posts the
 * dialog's dismissal back to the UI thread from a finally block. Of the methods here, only
 * moveNDIntoDir refreshes the view itself.
 */
package com.lordalix.hinote.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.activity.BaseActivity;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.MainNoteBeen;
import com.lordalix.hinote.been.NDInfo;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.dialog.ErrorDialog;
import com.lordalix.hinote.util.ShareUtil;
import com.lordalix.hinote.util.SingleThreadExecutor;
import com.lordalix.hinote.util.cache.CacheUtil;
import com.lordalix.hinote.util.cache.DeletePageUtil;
import com.lordalix.hinote.util.cache.SPKey;
import com.lordalix.hinote.util.cache.SPUtil;
import com.lordalix.hinote.util.cache.ZipUtil;
import com.lordalix.hinote.util.graffiti.PathUtil;
import com.lordalix.hinote.util.graffiti.PdfUtils;
import com.lordalix.hinote.view.MainView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Log tag used when reporting decoded image widths in shareJPG.
     */
    final String TAG = "MainPresenter";

    /**
     * Background worker for the three share methods, so file packing, PDF rendering and bitmap
     * decoding stay off the UI thread.
     */
    SingleThreadExecutor mSingleThreadExecutor = new SingleThreadExecutor();

    public MainPresenter(BaseActivity context) {
        super(context);
    }

    @Override
    public void onCreate() {
        // An error.txt left in the external cache directory makes the ErrorDialog appear when the
        // screen is created; nothing here deletes that file.
        super.onCreate();
        String path = MyApplication.getInstance().getExternalCacheDir() + "/error.txt";
        File file = new File(path);
        if (file.exists()) {
            ErrorDialog dialog = new ErrorDialog(context);
            dialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Thin pass-through: status and downloadStatus go straight to getAllNote, e.g. (2, 1) is the
     * pair selectAllNote uses for recycle-bin notes.
     */
    public List<NoteInfo> selectNoteInfoFromDb(int status, int downloadStatus) {
        return MyApplication.getInstance().getDatabaseUtil().getAllNote(status, downloadStatus);
    }

    /**
     * Deletes the record through the database helper, unlike the list overload below, which only
     * marks items with status 2 and keeps them.
     */
    public void delNote(NoteInfo noteInfo) {
        MyApplication.getInstance().getDatabaseUtil().delNote(noteInfo);
    }

    /**
     * Returns the created note; desc must be non-null. An empty string is replaced by a generated
     * description, and a description already used by another note is passed to getRandomDesc(desc)
     * to get a variant instead.
     */
    public NoteInfo createNote(int resId, String desc, int dirId) {

        String coverPath = "";

        // The plain white page background gets no cover file and keeps an empty coverPath; any
        // other drawable is copied to a PNG whose name includes the current time in milliseconds
        // to keep names distinct.
        if (resId != R.drawable.page_bg_white) {
            coverPath = CacheUtil.drawableToFile(context, resId, "note_cover_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        }

        if (desc.equals("")) {
            return MyApplication.getInstance().getDatabaseUtil().createNote(MyApplication.getInstance().getDatabaseUtil().getRandomDesc(), coverPath, dirId);
        } else if (MyApplication.getInstance().getDatabaseUtil().isExistNoteDesc(desc)) {
            return MyApplication.getInstance().getDatabaseUtil().createNote(MyApplication.getInstance().getDatabaseUtil().getRandomDesc(desc), coverPath, dirId);
        } else {
            return MyApplication.getInstance().getDatabaseUtil().createNote(desc, coverPath, dirId);
        }

    }

    /**
     * Returns false and shows a toast when the name is already taken; true once the directory is
     * created. A name that is empty after trimming is swapped for a generated one, which still
     * goes through the same duplicate check.
     */
    public boolean createDir(String name, int parentDirId) {
        if (name.trim().equals("")) {
            name = MyApplication.getInstance().getDatabaseUtil().getRandomDirName(parentDirId);
        }

        // This throwaway DirInfo carries only the parent id and is what isExistDirName receives
        // alongside the name, so the check sees the target parent.
        DirInfo dirInfo = new DirInfo();
        dirInfo.setParentDirId(parentDirId);
        if (MyApplication.getInstance().getDatabaseUtil().isExistDirName(name, dirInfo)) {
            view.showToast(context.getString(R.string.name_been_used_tip));
            return false;
        } else {
            MyApplication.getInstance().getDatabaseUtil().createDir(name, parentDirId);
            return true;
        }
    }

    /**
     * Persists a note or a directory depending on its runtime type; any other NDInfo subtype is
     * ignored. Notes are saved with updateNote(note, false, true), the same call saveNoteOnline
     * makes when isOnline is true.
     */
    public void saveNDInfo(NDInfo ndInfo) {
        if (ndInfo instanceof NoteInfo) {
            MyApplication.getInstance().getDatabaseUtil().updateNote((NoteInfo) ndInfo, false, true);
        } else if ((ndInfo instanceof DirInfo)) {
            MyApplication.getInstance().getDatabaseUtil().updateDirInfo((DirInfo) ndInfo);
        }
    }

    /**
     * Re-parents each selected item to parentDirId, saves it, and refreshes the view once after
     * the whole batch rather than per item.
     */
    public void moveNDIntoDir(List<MainNoteBeen> datas, int parentDirId) {

        for (MainNoteBeen been : datas) {
            if (been.getNdInfo() instanceof DirInfo) {

                DirInfo dirInfo = (DirInfo) been.getNdInfo();
                // The parent is set before the name loop so the DirInfo handed to isExistDirName
                // already carries the destination id; a directory named Notes becomes Notes(1),
                // then Notes(1)(1) if that is also reported, until no clash remains.
                been.getNdInfo().setParentDirId(parentDirId);

                //判断是否有跟目标文件夹重名的文件夹
                while (MyApplication.getInstance().getDatabaseUtil().isExistDirName(dirInfo.getName(), dirInfo)) {
                    dirInfo.setName(dirInfo.getName() + "(1)");
                }

                saveNDInfo(been.getNdInfo());
            } else {
                // Notes are moved without any name check.
                been.getNdInfo().setParentDirId(parentDirId);
                saveNDInfo(been.getNdInfo());
            }
        }

        view.refreshNote();
    }

    public void downloadOperate() {
    }

    public void recoverInfo(NoteInfo noteInfo) {
        // Restoring is delegated entirely to DeletePageUtil.recoverPage.
        DeletePageUtil.recoverPage(context, noteInfo);
    }

    /**
     * 移到回收站
     */
    public void delNote(List<NDInfo> allSelectData, List<MainNoteBeen> rootData) {
        // Read once before the loop; if a deleted note has this id, the stored default sync note
        // id is reset to -1.
        int noteId = SPUtil.getInt(SPKey.DEFAULT_SYN_NOTE_ID, -1);

        // Every selected item gets status 2, a delete timestamp, and a targetDirId equal to its
        // current parent, which records where it came from.
        for (NDInfo ndInfo : allSelectData) {
            ndInfo.setStatus(2);
            ndInfo.setDeleteTime(System.currentTimeMillis());

            if (ndInfo instanceof DirInfo) {
                ((DirInfo) ndInfo).getDirData().setTargetDirId(ndInfo.getParentDirId());
            } else if (ndInfo instanceof NoteInfo) {
                ((NoteInfo) ndInfo).getNoteData().setTargetDirId(ndInfo.getParentDirId());
            }

            saveNDInfo(ndInfo);

            if (ndInfo instanceof NoteInfo) {
                if (noteId == ((NoteInfo) ndInfo).getId()) {
                    SPUtil.putInt(SPKey.DEFAULT_SYN_NOTE_ID, -1);
                }
            }
        }

        // Top-level items in rootData are then detached: their current parent is copied to
        // targetDirId and parentDirId becomes -1 before saving. Example: a directory inside
        // directory 5 ends with targetDirId 5 and parentDirId -1.
        for (MainNoteBeen been : rootData) {
            if (been.getNdInfo() instanceof DirInfo) {
                DirInfo dirInfo = (DirInfo) been.getNdInfo();
                dirInfo.getDirData().setTargetDirId(dirInfo.getParentDirId());
                dirInfo.setParentDirId(-1);
                saveNDInfo(dirInfo);
            } else if (been.getNdInfo() instanceof NoteInfo) {
                NoteInfo noteInfo = (NoteInfo) been.getNdInfo();
                noteInfo.getNoteData().setTargetDirId(noteInfo.getParentDirId());
                noteInfo.setParentDirId(-1);
                saveNDInfo(noteInfo);
            }

        }
    }

    /**
     * 查询所有回收站里的文档
     */
    public List<NoteInfo> selectAllNote() {
        // Arguments (2, 1) are the status and download status passed to getAllNote; status 2 is
        // the value delNote(List, List) writes.
        return MyApplication.getInstance().getDatabaseUtil().getAllNote(2, 1);
    }

    //根据id获取文档noteInfo
    public NoteInfo getNoteInfoById(int id) {
        return MyApplication.getInstance().getDatabaseUtil().selectNoteById(id);
    }

    public int getAliveNoteCount() {
        return MyApplication.getInstance().getDatabaseUtil().getAliveNoteCount();
    }

    public boolean isExistDesc(String desc) {
        return MyApplication.getInstance().getDatabaseUtil().isExistNoteDesc(desc);
    }

    public String getKeyName(NoteInfo noteInfo) {
        return MyApplication.getInstance().getDatabaseUtil().getKeyName(noteInfo);
    }

    /**
     * Packs each selected note into its own file, gathers them in the batch folder, zips that
     * folder into one .ahns archive whose name includes the number of notes, then opens the share
     * flow. Both temp folders are emptied first so files from an earlier share are not included.
     */
    public void shareNativeNote(final List<NoteInfo> selectData, final boolean isWithPage) {
        view.showProgressDialog(context.getResources().getString(R.string.packaging_data));
        view.setProgressCancelable(false);
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheUtil.delFiles(new File(CacheUtil.getShareTempPath(context)));
                    CacheUtil.delFiles(new File(CacheUtil.getShareBatchPath(context)));
                    for (NoteInfo noteInfo : selectData) {
                        // Packing works on a copy, so the NoteInfo objects in selectData are not
                        // the ones passed to packResourcesFile.
                        noteInfo = noteInfo.copy();
                        String filePath = ShareUtil.packResourcesFile(context, noteInfo, true, isWithPage);
                        CacheUtil.copyFile(filePath, CacheUtil.getShareBatchPath(context) + new File(filePath).getName());
                    }
                    String compressPath = ZipUtil.compress(CacheUtil.getShareBatchPath(context), CacheUtil.getShareTempPath(context) + "/" + selectData.size() + "个文档", ".ahns");
                    ShareUtil.share(context, compressPath);
                } finally {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setProgressCancelable(true);
                            view.dismissProgressDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Renders each note to one or more PDF files, zips the whole temp folder and shares the
     * archive. The screen is kept on for the duration, and the flag is cleared on completion or on
     * failure.
     */
    public void sharePdf(final List<NoteInfo> selectData, final boolean withPage) {

        if (context.getWindow() != null) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        view.showProgressDialog(context.getResources().getString(R.string.packaging_data));
        view.setProgressCancelable(false);
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    CacheUtil.delFiles(new File(CacheUtil.getShareTempPath(context)));

                    List<String> filePaths = new ArrayList<>();
                    for (NoteInfo noteInfo : selectData) {
                        String[] paths = PdfUtils.makePdf(context, noteInfo, noteInfo.getNoteData().getPageInfos(), withPage, false);
                        // A note yielding null or no paths aborts the whole share with a failure
                        // toast; null or empty entries inside a non-empty result are just skipped.
                        if (paths != null && paths.length >= 1) {
                            for (String path : paths) {
                                if (path != null && !path.isEmpty()) {
                                    filePaths.add(path);
                                }
                            }
                        } else {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.showToast(context.getResources().getString(R.string.failed_package));
                                    view.dismissProgressDialog();
                                    if (context.getWindow() != null) {
                                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    }
                                }
                            });
                            // Returning inside try still runs the finally block, which posts the
                            // dismissal and flag clearing again.
                            return;
                        }
                    }

                    // The output is named from the temp path with pdf appended, with .zip passed
                    // as the extension.
                    String zip = ZipUtil.compress(new File(CacheUtil.getShareTempPath(context)).getAbsolutePath(),
                            new File(CacheUtil.getShareTempPath(context) + "pdf").getAbsolutePath(), ".zip");
                    ShareUtil.share(context, zip);

                } finally {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setProgressCancelable(true);
                            view.dismissProgressDialog();
                            if (context.getWindow() != null) {
                                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Exports every page of the selected notes as an image and sends them together through a
     * chooser with ACTION_SEND_MULTIPLE. Files are named noteId_pageId_millis, e.g. note 3 page 7
     * gives 3_7_<millis>.jpg, which keeps pages of different notes apart.
     */
    public void shareJPG(final List<NoteInfo> selectData, final boolean withPage) {
        view.setProgressCancelable(false);
        view.showProgressDialog(context.getResources().getString(R.string.packaging_data));
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    Intent shareIntent = new Intent();
                    ArrayList<Uri> imageUris = new ArrayList<>();


                    CacheUtil.delFiles(new File(CacheUtil.getShareTempPath(context)));

                    for (NoteInfo noteInfo : selectData) {
                        for (PageInfo info : noteInfo.getNoteData().getPageInfos()) {
                            // Pages with a stored file are decoded at full size, redrawn by
                            // PathUtil.sharePageImage with or without the page background per
                            // withPage, and saved as JPG; files that fail to decode are skipped
                            // without a message.
                            if (info.getFilePath() != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeFile(info.getFilePath(), options);
                                if (bitmap == null) {
                                    continue;
                                }

                                Log.e(TAG, "图片宽：" + bitmap.getWidth());
                                String path = CacheUtil.getShareTempPath(context) + noteInfo.getId() + "_" + info.getId() + "_" + System.currentTimeMillis() + ".jpg";
                                bitmap = PathUtil.sharePageImage(context, bitmap, info, withPage);

                                CacheUtil.saveImgByBitmapToJpg(context, path, bitmap);
                                imageUris.add(ShareUtil.getImageContentUri(context, new File(path)));
                            } else {
                                // Pages without a file export only a background: the page's own
                                // resource when withPage is set, otherwise plain white, saved as
                                // PNG.
                                Bitmap bitmap;
                                if (withPage) {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), info.takePageResources(), new BitmapFactory.Options());
                                } else {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.page_bg_white, new BitmapFactory.Options());
                                }
                                String path = CacheUtil.getShareTempPath(context) + noteInfo.getId() + "_" + info.getId() + "_" + System.currentTimeMillis() + ".png";
                                CacheUtil.saveImgByBitmap(context, path, bitmap);
                                imageUris.add(ShareUtil.getImageContentUri(context, new File(path)));
                            }

                        }
                    }
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    //发送图片不能使用text/plain
                    shareIntent.setType("image/*");
                    //临时权限，接收方必须要拿到这个权限才能读取到这个图片
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // EXTRA_STREAM holds one content URI per exported page, in note order and then
                    // page order.
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));
                } finally {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setProgressCancelable(true);
                            view.dismissProgressDialog();
                        }
                    });
                }

            }
        });
    }

    public void saveNoteOnline(NoteInfo selectNoteInfo, boolean isOnline) {

        // Same update as saveNDInfo does for a note, except that the third argument follows
        // isOnline instead of always being true.
        MyApplication.getInstance().getDatabaseUtil().updateNote(selectNoteInfo, false, isOnline);

    }
}
