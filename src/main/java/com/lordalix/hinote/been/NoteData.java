/*
 * Holds one note's pages and records, the id counters used for new pages, and a few playback and
 * target values. addPageInfo and addPageInfoIgnoreOrientation create a page, give it the next id
 * from maxPageId, apply the default page code and background from SPUtil, and log analytics
 * events. calculateRecordsArray turns records into existing files and drops records whose files
 * are gone. calculateMaxProgress sums record durations. copy builds a new NoteData with
 * element-by-element copied lists. The class is Serializable with a fixed serialVersionUID.
 */
package com.lordalix.hinote.been;

import android.graphics.Color;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.util.HiUMEvent;
import com.lordalix.hinote.util.cache.CacheUtil;
import com.lordalix.hinote.util.cache.SPKey;
import com.lordalix.hinote.util.cache.SPUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoteData implements Serializable {
    private final String TAG = this.getClass().getSimpleName();
    private static final long serialVersionUID = 10003L;
    List<PageInfo> pageInfos;
    List<RecordBeen> records;
    /**
     * Next page id to give out; the add methods assign it and then increment it, and no method
     * here lowers it.
     */
    int maxPageId;
    int maxRecordId;
    int cp;
    int targetId;
    int targetDirId;
    long currentPlayTime;

    public NoteData() {
        pageInfos = new ArrayList<>();
        records = new ArrayList<>();
    }

    public List<PageInfo> getPageInfos() {
        return pageInfos;
    }

    public void setPageInfos(List<PageInfo> pageInfos) {
        this.pageInfos = pageInfos;
    }

    public List<RecordBeen> getRecords() {
        return records;
    }

    public void setRecords(List<RecordBeen> records) {
        this.records = records;
    }

    public int getMaxRecordId() {
        return maxRecordId;
    }

    public int getMaxPageId() {
        return maxPageId;
    }

    public void setMaxPageId(int maxPageId) {
        this.maxPageId = maxPageId;
    }

    public void setMaxRecordId(int maxRecordId) {
        this.maxRecordId = maxRecordId;
    }

    public int getCp() {
        return cp;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public int getTargetDirId() {
        return targetDirId;
    }

    public void setTargetDirId(int targetDirId) {
        this.targetDirId = targetDirId;
    }

    /**
     * Returns the files in record order. As a side effect, it removes from this.records every
     * record whose file does not exist. Removal waits until after the index loop so the indices
     * stay valid while scanning.
     */
    public List<File> calculateRecordsArray() {
        List<File> records = new ArrayList<>();
        List<RecordBeen> recordError = new ArrayList<>();
        for (int i = 0; i < this.records.size(); i++) {
            File file = new File(this.records.get(i).fp);
            if (file.exists()) {
                records.add(file);
            } else {
                recordError.add(this.records.get(i));
            }
        }
        if (recordError.size() > 0) {
            for (RecordBeen recordBeen : recordError) {
                this.records.remove(recordBeen);
            }
        }
        return records;
    }

    /**
     * Sum of all record durations, or 0 when there are no records. For example, durations 3000 and
     * 4500 give 7500.
     */
    public long calculateMaxProgress() {
        long progress = 0;
        for (RecordBeen record : records) {
            progress = progress + record.duration;
        }
        return progress;
    }

    /**
     * Like addPageInfo, but it uses the stored default page code as it is, without flipping its
     * sign to the current orientation.
     */
    public PageInfo addPageInfoIgnoreOrientation(int at) {
        PageInfo pageInfo = new PageInfo();
        // If maxPageId is 5, the page gets id 5 and the counter becomes 6, so ids stay unique as
        // long as the counter is never lowered.
        pageInfo.id = maxPageId;
        // -1 appends the page. Any other value inserts at that index, shifting later pages, and
        // must be between 0 and the list size.
        if (at == -1) {
            pageInfos.add(pageInfo);
        } else {
            pageInfos.add(at, pageInfo);
        }
        maxPageId++;
        int page = SPUtil.getInt(SPKey.DEFAULT_PAGE, 0);
        pageInfo.setPage(page);
        int pageBG = SPUtil.getInt(SPKey.DEFAULT_PAGE_BG_COLOR, 0xffffffff);
        pageInfo.setPageBgColor(pageBG );
        // The stored background is checked against five fixed colors, and the matching label is
        // logged. Any other color logs no page-color event, but the page-type event below is
        // always logged.
        if (pageBG==0xffffffff){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "白");
        }else if (pageBG== Color.parseColor("#333333")){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "黑");
        }else if (pageBG== Color.parseColor("#F7F6E9")){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "米黄");
        }else if (pageBG== Color.parseColor("#CEE5C9")){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "淡绿");
        }else if (pageBG== Color.parseColor("#DAF0FB")){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "淡蓝");
        }
        HiUMEvent.event(HiUMEvent.KEY_PAGE, PageInfo.takeNameByCodeInChinese(pageInfo.page));
        return pageInfo;
    }

    public PageInfo addPageInfo(int at) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.id = maxPageId;
        if (at == -1) {
            pageInfos.add(pageInfo);
        } else {
            pageInfos.add(at, pageInfo);
        }
        maxPageId++;
        // The default page code is 0 when nothing is stored.
        boolean landscape = SPUtil.getBoolean(SPKey.CURRENT_PAGE_LANDSCAPE, false);
        int page = SPUtil.getInt(SPKey.DEFAULT_PAGE, 0);
        // negative page codes are landscape; flip the default to match the current orientation
        if (landscape) {
            // Worked values: a default of 2 becomes -3 in landscape, and -3 becomes 2 in portrait.
            // -p-1 maps 0,1,2 to -1,-2,-3 and back, so no code is lost and a code already on the
            // matching side stays the same.
            page = page >= 0 ? -page - 1 : page;
        } else {
            page = page < 0 ? -page - 1 : page;
        }
        pageInfo.setPage(page);
        int pageBG = SPUtil.getInt(SPKey.DEFAULT_PAGE_BG_COLOR, 0xffffffff);
        pageInfo.setPageBgColor(pageBG );
        if (pageBG==0xffffffff){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "白");
        }else if (pageBG== Color.parseColor("#333333")){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "黑");
        }else if (pageBG== Color.parseColor("#F7F6E9")){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "米黄");
        }else if (pageBG== Color.parseColor("#CEE5C9")){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "淡绿");
        }else if (pageBG== Color.parseColor("#DAF0FB")){
            HiUMEvent.event(HiUMEvent.KEY_PAGE_COLOR, "淡蓝");
        }
        HiUMEvent.event(HiUMEvent.KEY_PAGE, PageInfo.takeNameByCodeInChinese(pageInfo.page));
        return pageInfo;
    }

    /**
     * A non-empty file path on the first page wins, whatever currentPage is. Otherwise it builds
     * the preview path for the page at currentPage. For note id 7 and page id 3, that is the cache
     * preview directory followed by page_7_3.png. At least one page must exist.
     */
    public String calculatePageCoverPath(int currentPage, int id) {
        if (pageInfos.get(0).getFilePath() != null && !pageInfos.get(0).getFilePath().equals("")) {
            return pageInfos.get(0).getFilePath();
        }
        return CacheUtil.getCachePreview(MyApplication.getInstance(), id) + "page_" + id + "_" + pageInfos.get(currentPage).getId() + ".png";
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public long getCurrentPlayTime() {
        return currentPlayTime;
    }

    public void setCurrentPlayTime(long currentPlayTime) {
        this.currentPlayTime = currentPlayTime;
    }

    /**
     * The page and record lists are rebuilt from each element's copy(), so adding to or removing
     * from the copy's lists leaves this object's lists unchanged. All scalar fields, including the
     * id counters, are copied over so new pages keep their ids unique.
     */
    public NoteData copy() {
        NoteData noteData = new NoteData();
        List<PageInfo> copyPageInfos = new ArrayList<>();
        List<RecordBeen> copyRecordBeens = new ArrayList<>();
        for (PageInfo pageInfo : pageInfos) {
            copyPageInfos.add(pageInfo.copy());
        }
        noteData.setPageInfos(copyPageInfos);
        for (RecordBeen record : records) {
            copyRecordBeens.add(record.copy());
        }
        noteData.setRecords(copyRecordBeens);
        noteData.setCurrentPlayTime(currentPlayTime);
        noteData.setMaxPageId(maxPageId);
        noteData.setMaxRecordId(maxRecordId);
        noteData.setTargetId(targetId);
        noteData.setCp(cp);
        noteData.setTargetDirId(targetDirId);
        return noteData;
    }

}
