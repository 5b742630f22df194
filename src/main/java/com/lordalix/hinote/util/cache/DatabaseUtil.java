/*
 * Stores notes and folders in two SQLite tables, note and dir, and turns rows into NoteInfo and
 * DirInfo objects. values() writes an object, and queryNotes or queryDirs reads rows back;
 * putNDInfo and readNDInfo handle the columns the two tables share. Nested data goes through one
 * Jackson mapper. Page elements are written as JSON files in each note's preview folder rather
 * than in the database. The name helpers count up a numbered suffix until the database reports no
 * clash.
 */
package com.lordalix.hinote.util.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lordalix.hinote.R;
import com.lordalix.hinote.been.DirData;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.NDInfo;
import com.lordalix.hinote.been.NoteData;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageData;
import com.lordalix.hinote.been.PageInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Notes and folders in SQLite. A note's NoteData and a folder's DirData are kept as JSON. status:
 * 1 alive, 2 in the recycle bin, 3 being made.
 */
public class DatabaseUtil extends SQLiteOpenHelper {

    /**
     * Sort order of the lists (MainNoteBeen.compareTo): 2 create time, 3 update time, 4 delete
     * time, newest first.
     */
    public static int NDOrder = 3;

    /**
     * Used for string resources and for the note's files folder.
     */
    private final Context context;
    /**
     * JSON with fields the classes lack still reads; the extra fields are dropped.
     */
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public DatabaseUtil(Context context) {
        // Database version 1 with an empty onUpgrade, so raising the version would leave the
        // tables as they are.
        super(context, "hinote.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted rows from being reused. A note's preview folder and
        // key name are built from its id.
        db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY AUTOINCREMENT, note_desc TEXT, cover_path TEXT, parent_dir_id INTEGER,"
                + " create_time INTEGER, update_time INTEGER, delete_time INTEGER, status INTEGER, download_status INTEGER, note_data TEXT)");
        db.execSQL("CREATE TABLE dir (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, parent_dir_id INTEGER,"
                + " create_time INTEGER, update_time INTEGER, delete_time INTEGER, status INTEGER, dir_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public NoteInfo createNote(String desc, String coverPath, int dirId) {
        NoteInfo noteInfo = new NoteInfo();
        noteInfo.setDesc(desc);
        noteInfo.setCoverPath(coverPath);
        noteInfo.setParentDirId(dirId);
        noteInfo.setCreateTime(System.currentTimeMillis());
        noteInfo.setUpdateTime(noteInfo.getCreateTime());
        // insert returns the new row id, or -1 if the insert failed, and that value becomes the
        // note's id.
        noteInfo.setId((int) getWritableDatabase().insert("note", null, values(noteInfo)));
        return noteInfo;
    }

    public DirInfo createDir(String name, int parentDirId) {
        DirInfo dirInfo = new DirInfo();
        dirInfo.setName(name);
        dirInfo.setParentDirId(parentDirId);
        dirInfo.setCreateTime(System.currentTimeMillis());
        dirInfo.setUpdateTime(dirInfo.getCreateTime());
        dirInfo.setId((int) getWritableDatabase().insert("dir", null, values(dirInfo)));
        return dirInfo;
    }

    /**
     * Stores the note with its update time set to now. This build has no cloud sync, so the sync
     * flags change nothing here.
     */
    public void updateNote(NoteInfo noteInfo, boolean isSyn, boolean isOnline) {
        noteInfo.setUpdateTime(System.currentTimeMillis());
        // values() writes every column from the object, so the whole row, status and note_data
        // included, takes the object's state.
        getWritableDatabase().update("note", values(noteInfo), "id = ?", new String[]{String.valueOf(noteInfo.getId())});
    }

    public void updateDirInfo(DirInfo dirInfo) {
        dirInfo.setUpdateTime(System.currentTimeMillis());
        getWritableDatabase().update("dir", values(dirInfo), "id = ?", new String[]{String.valueOf(dirInfo.getId())});
    }

    /**
     * Deletes the note and its pages for good.
     */
    public void delNote(NoteInfo noteInfo) {
        getWritableDatabase().delete("note", "id = ?", new String[]{String.valueOf(noteInfo.getId())});
        // The row goes first, then the note's preview folder with its page images and element
        // files.
        CacheUtil.delFiles(new File(CacheUtil.getCachePreview(context, noteInfo.getId())));
    }

    public NoteInfo selectNoteById(int id) {
        // Any status matches, so notes in the recycle bin or still being made are found too.
        List<NoteInfo> notes = queryNotes("id = ?", String.valueOf(id));
        return notes.isEmpty() ? null : notes.get(0);
    }

    /**
     * Null for the root (id 0) and for ids with no folder.
     */
    public DirInfo getDirInfoById(int id) {
        // No status filter, so folders in the recycle bin are returned as well.
        List<DirInfo> dirs = queryDirs("id = ?", String.valueOf(id));
        return dirs.isEmpty() ? null : dirs.get(0);
    }

    public List<NoteInfo> getAllNote(int status, int downloadStatus) {
        return queryNotes("status = ? AND download_status = ?", String.valueOf(status), String.valueOf(downloadStatus));
    }

    public int getAliveNoteCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "note", "status = 1");
    }

    /**
     * The alive notes and folders directly inside a folder.
     */
    public List<NDInfo> getNDInfoByDirId(int dirId) {
        List<NDInfo> list = new ArrayList<>();
        // Folders come before notes, each in database order; callers sort.
        list.addAll(queryDirs("status = 1 AND parent_dir_id = ?", String.valueOf(dirId)));
        list.addAll(queryNotes("status = 1 AND parent_dir_id = ?", String.valueOf(dirId)));
        return list;
    }

    /**
     * The alive notes and folders whose name holds the key.
     */
    public List<NDInfo> searchNDInfo(String key) {
        List<NDInfo> list = new ArrayList<>();
        // instr is a case-sensitive substring test. The key is bound as an argument, so % and _ in
        // it match only themselves.
        list.addAll(queryDirs("status = 1 AND instr(name, ?) > 0", key));
        list.addAll(queryNotes("status = 1 AND instr(note_desc, ?) > 0", key));
        return list;
    }

    public boolean isExistNoteDesc(String desc) {
        // Note names are checked across all folders, while folder names are checked only within
        // one parent.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "note", "status = 1 AND note_desc = ?", new String[]{desc}) > 0;
    }

    /**
     * Whether another alive folder in dirInfo's parent has this name.
     */
    public boolean isExistDirName(String name, DirInfo dirInfo) {
        // The id != ? condition leaves out the folder itself, so keeping a folder's own name on
        // rename is not a clash.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "dir", "status = 1 AND name = ? AND parent_dir_id = ? AND id != ?",
                new String[]{name, String.valueOf(dirInfo.getParentDirId()), String.valueOf(dirInfo.getId())}) > 0;
    }

    public String getRandomDesc() {
        return getRandomDesc(context.getString(R.string.default_note_name));
    }

    /**
     * The first unused name of the form desc(n), e.g. "Math(1)".
     */
    public String getRandomDesc(String desc) {
        // For example, with Math(1) and Math(2) taken, i=1 and i=2 are found and the loop stops at
        // 3, giving "Math(3)"; each try is one count query.
        int i = 1;
        while (isExistNoteDesc(desc + "(" + i + ")")) {
            i++;
        }
        return desc + "(" + i + ")";
    }

    public String getRandomDirName(int parentDirId) {
        // A throwaway folder that only carries the parent id into isExistDirName.
        DirInfo dirInfo = new DirInfo();
        dirInfo.setParentDirId(parentDirId);
        String name = context.getString(R.string.default_dir_name);
        int i = 1;
        while (isExistDirName(name + "(" + i + ")", dirInfo)) {
            i++;
        }
        return name + "(" + i + ")";
    }

    /**
     * A name that tells a note apart from every other, on any device.
     */
    public String getKeyName(NoteInfo noteInfo) {
        // For example, a note with id 12 and create time 5000 gives "hn_12_5000".
        return "hn_" + noteInfo.getId() + "_" + noteInfo.getCreateTime();
    }

    /**
     * Writes the page's elements as JSON into the note's folder.
     */
    public void savePage(List<Object> strokes, PageInfo pageInfo, NoteInfo noteInfo) {
        // Each page has one file, preview/<noteId>/page_<pageId>.json, overwritten on every save.
        File file = new File(CacheUtil.getCachePreview(context, noteInfo.getId()) + "page_" + pageInfo.getId() + ".json");
        try {
            mapper.writeValue(file, new PageData(strokes));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is not written, so insert lets SQLite assign it and update leaves it as it is.
     */
    private ContentValues values(NoteInfo noteInfo) {
        ContentValues values = new ContentValues();
        values.put("note_desc", noteInfo.getDesc());
        values.put("cover_path", noteInfo.getCoverPath());
        putNDInfo(values, noteInfo);
        values.put("download_status", noteInfo.getDownloadStatus());
        values.put("note_data", toJson(noteInfo.getNoteData()));
        return values;
    }

    private ContentValues values(DirInfo dirInfo) {
        ContentValues values = new ContentValues();
        values.put("name", dirInfo.getName());
        putNDInfo(values, dirInfo);
        values.put("dir_data", toJson(dirInfo.getDirData()));
        return values;
    }

    /**
     * The columns notes and folders share.
     */
    private static void putNDInfo(ContentValues values, NDInfo ndInfo) {
        values.put("parent_dir_id", ndInfo.getParentDirId());
        values.put("create_time", ndInfo.getCreateTime());
        values.put("update_time", ndInfo.getUpdateTime());
        values.put("delete_time", ndInfo.getDeleteTime());
        values.put("status", ndInfo.getStatus());
    }

    /**
     * Columns are read by name, so their order in the table does not matter; getColumnIndexOrThrow
     * throws if a column is missing.
     */
    private static void readNDInfo(Cursor c, NDInfo ndInfo) {
        ndInfo.setParentDirId(c.getInt(c.getColumnIndexOrThrow("parent_dir_id")));
        ndInfo.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
        ndInfo.setUpdateTime(c.getLong(c.getColumnIndexOrThrow("update_time")));
        ndInfo.setDeleteTime(c.getLong(c.getColumnIndexOrThrow("delete_time")));
        ndInfo.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
    }

    private List<NoteInfo> queryNotes(String selection, String... args) {
        List<NoteInfo> list = new ArrayList<>();
        // A null projection reads all columns; try-with-resources closes the cursor even if a row
        // fails to parse.
        try (Cursor c = getReadableDatabase().query("note", null, selection, args, null, null, null)) {
            while (c.moveToNext()) {
                NoteInfo noteInfo = new NoteInfo();
                noteInfo.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                noteInfo.setDesc(c.getString(c.getColumnIndexOrThrow("note_desc")));
                noteInfo.setCoverPath(c.getString(c.getColumnIndexOrThrow("cover_path")));
                readNDInfo(c, noteInfo);
                noteInfo.setDownloadStatus(c.getInt(c.getColumnIndexOrThrow("download_status")));
                // A note_data value that fails to parse throws IllegalStateException, which ends
                // the whole query, not just that row.
                noteInfo.setNoteData(fromJson(c.getString(c.getColumnIndexOrThrow("note_data")), NoteData.class));
                list.add(noteInfo);
            }
        }
        return list;
    }

    private List<DirInfo> queryDirs(String selection, String... args) {
        List<DirInfo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("dir", null, selection, args, null, null, null)) {
            while (c.moveToNext()) {
                DirInfo dirInfo = new DirInfo();
                dirInfo.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                dirInfo.setName(c.getString(c.getColumnIndexOrThrow("name")));
                readNDInfo(c, dirInfo);
                dirInfo.setDirData(fromJson(c.getString(c.getColumnIndexOrThrow("dir_data")), DirData.class));
                list.add(dirInfo);
            }
        }
        return list;
    }

    private String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (IOException e) {
            // The checked IOException is wrapped as unchecked, so values() and its callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    private <T> T fromJson(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
