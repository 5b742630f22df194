/*
 * Describes one page: its id, file path, background color, offline flag and an integer
 * background-template code, and converts between that code, its full-size and small drawable ids,
 * and its display name. Positive codes 1..9 are upright templates and -1..-10 are their landscape
 * twins, while 0 is the blank upright page; each upright and landscape pair shares a name.
 * setPageRes turns a selected small drawable back into a code, and takePageResources and
 * takePageSmallResources turn the stored code into the drawables to draw. The locus helper is
 * attached at runtime only and is excluded from both Java and JSON serialization.
 */
package com.lordalix.hinote.been;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.util.cache.SPKey;
import com.lordalix.hinote.util.cache.SPUtil;
import com.lordalix.hinote.util.graffiti.LocusUtil;

import java.io.Serializable;

public class PageInfo implements Serializable {

    /**
     * A fixed version id, so serialized pages stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 10005;
    int id;
    private String filePath;
    /**
     * Read from the value stored under SPKey.DEFAULT_PAGE each time a PageInfo is constructed,
     * including inside copy(), with 0 passed as the fallback; copy then overwrites it.
     */
    int page = SPUtil.getInt(SPKey.DEFAULT_PAGE, 0);
    int pageBgColor = Color.WHITE;
    transient @JsonIgnore LocusUtil locusUtil;
    boolean isOffline;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPageBgColor() {
        return pageBgColor;
    }

    public void setPageBgColor(int pageBgColor) {
        this.pageBgColor = pageBgColor;
    }

    /**
     * The take/make prefixes, like takePageResources below, fall outside the get/set/is patterns
     * Jackson auto-detects, so these methods are not treated as bean properties.
     */
    public LocusUtil takeLocusUtil() {
        return locusUtil;
    }

    public void makeLocusUtil(LocusUtil locusUtil) {
        this.locusUtil = locusUtil;
    }

    public int getPage() {
        return page;
    }

    public int takePageResources() {
        return takePageResourcesByCode(page);
    }

    public int takePageSmallResources() {
        return takeSmallPageResourcesByCode(page);
    }

    /**
     * Stores the code for a drawable id via takeCodeByRes; for example page_bg_line_s sets page to
     * 2, after which takePageResources returns page_bg_line and takePageSmallResources returns
     * page_bg_line_s.
     */
    public void setPageRes(int pageRes) {
        this.page = takeCodeByRes(pageRes);
    }

    /**
     * Maps a code to its full-size background drawable: landscape variants for -1..-10 and upright
     * ones for 0..9; any code outside -10..9 falls through to the upright blank page.
     */
    public static int takePageResourcesByCode(int code) {
        switch (code) {
            case -10:
                return R.drawable.page_bg_week_landscape;
            case -9:
                return R.drawable.page_bg_day_landscape;
            case -8:
                return R.drawable.page_bg_kner_landscape;
            case -7:
                return R.drawable.page_bg_word_landscape;
            case -6:
                return R.drawable.page_bg_upcm_landscape;
            case -5:
                return R.drawable.page_bg_en_landscape;
            case 9:
                return R.drawable.page_bg_week;
            case 8:
                return R.drawable.page_bg_day;
            case 7:
                return R.drawable.page_bg_kner;
            case 6:
                return R.drawable.page_bg_word;
            case 5:
                return R.drawable.page_bg_upcm;
            case 4:
                return R.drawable.page_bg_en;
            case 3:
                return R.drawable.page_bg_rect;
            case 2:
                return R.drawable.page_bg_line;
            case 1:
                return R.drawable.page_bg_del;
            case -4:
                return R.drawable.page_bg_rect_landscape;
            case -3:
                return R.drawable.page_bg_line_landscape;
            case -2:
                return R.drawable.page_bg_del_landscape;
            case -1:
                return R.drawable.page_bg_white_landscape;
            case 0:
            default:
                return R.drawable.page_bg_white;
        }
    }

    /**
     * Same mapping as takePageResourcesByCode but to the small drawables; code -1 returns the same
     * page_bg_white_landscape as the full-size table, and 0 or any unknown code returns
     * page_bg_white.
     */
    public static int takeSmallPageResourcesByCode(int code) {
        switch (code) {
            case -10:
                return R.drawable.page_bg_week_s_landscape;
            case -9:
                return R.drawable.page_bg_day_s_landscape;
            case -8:
                return R.drawable.page_bg_kner_s_landscape;
            case -7:
                return R.drawable.page_bg_word_s_landscape;
            case -6:
                return R.drawable.page_bg_upcm_s_landscape;
            case -5:
                return R.drawable.page_bg_en_s_landscape;
            case 9:
                return R.drawable.page_bg_week_s;
            case 8:
                return R.drawable.page_bg_day_s;
            case 7:
                return R.drawable.page_bg_kner_s;
            case 6:
                return R.drawable.page_bg_word_s;
            case 5:
                return R.drawable.page_bg_upcm_s;
            case 4:
                return R.drawable.page_bg_en_s;
            case 3:
                return R.drawable.page_bg_rect_s;
            case 2:
                return R.drawable.page_bg_line_s;
            case 1:
                return R.drawable.page_bg_del_s;
            case -4:
                return R.drawable.page_bg_rect_s_landscape;
            case -3:
                return R.drawable.page_bg_line_s_landscape;
            case -2:
                return R.drawable.page_bg_del_s_landscape;
            case -1:
                return R.drawable.page_bg_white_landscape;
            case 0:
            default:
                return R.drawable.page_bg_white;
        }
    }

    /**
     * Inverse of takeSmallPageResourcesByCode: it recognises the small drawable ids plus
     * page_bg_white_landscape, and every other id yields 0, so page_bg_line gives 0 while
     * page_bg_line_s gives 2.
     */
    public static int takeCodeByRes(int pageRes) {
        switch (pageRes) {
            case R.drawable.page_bg_week_s_landscape:
                return -10;
            case R.drawable.page_bg_day_s_landscape:
                return -9;
            case R.drawable.page_bg_kner_s_landscape:
                return -8;
            case R.drawable.page_bg_word_s_landscape:
                return -7;
            case R.drawable.page_bg_upcm_s_landscape:
                return -6;
            case R.drawable.page_bg_en_s_landscape:
                return -5;
            case R.drawable.page_bg_rect_s_landscape:
                return -4;
            case R.drawable.page_bg_line_s_landscape:
                return -3;
            case R.drawable.page_bg_del_s_landscape:
                return -2;
            case R.drawable.page_bg_white_landscape:
                return -1;
            case R.drawable.page_bg_week_s:
                return 9;
            case R.drawable.page_bg_day_s:
                return 8;
            case R.drawable.page_bg_kner_s:
                return 7;
            case R.drawable.page_bg_word_s:
                return 6;
            case R.drawable.page_bg_upcm_s:
                return 5;
            case R.drawable.page_bg_en_s:
                return 4;
            case R.drawable.page_bg_rect_s:
                return 3;
            case R.drawable.page_bg_line_s:
                return 2;
            case R.drawable.page_bg_del_s:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Resolves localized names through MyApplication.getInstance(), so it depends on that instance
     * being available. Each landscape code shares its upright twin's name, for example -3 and 2
     * both give R.string.ruled.
     */
    public static String takeNameByCode(int code) {
        switch (code) {//1-9正，-1-10横
            case -10:
            case 9:
                return MyApplication.getInstance().getString(R.string.weekly_plan);
            case -9:
            case 8:
                return MyApplication.getInstance().getString(R.string.daily_plan);
            case -8:
            case 7:
                return MyApplication.getInstance().getString(R.string.cornell);
            case -7:
            case 6:
                return MyApplication.getInstance().getString(R.string.vocabulary_notebook);
            case -6:
            case 5:
                return MyApplication.getInstance().getString(R.string.todo);
            case -5:
            case 4:
                return MyApplication.getInstance().getString(R.string.four_line_paper);
            case -4:
            case 3:
                return MyApplication.getInstance().getString(R.string.squares);
            case -3:
            case 2:
                return MyApplication.getInstance().getString(R.string.ruled);
            case -2:
            case 1:
                return MyApplication.getInstance().getString(R.string.dot_matrix);
            case -1:
            case 0:
                return MyApplication.getInstance().getString(R.string.blank);
            // Codes outside -10..9 are drawn blank and return the blank name.
            default:
                return MyApplication.getInstance().getString(R.string.blank);
        }
    }

    /**
     * Same pairing as takeNameByCode, but it returns fixed Chinese literals whatever the device
     * locale; codes outside -10..9 give the blank name.
     */
    public static String takeNameByCodeInChinese(int code) {
        switch (code) {//1-9正，-1-10横
            case -10:
            case 9:
                return "周计划";
            case -9:
            case 8:
                return "日计划";
            case -8:
            case 7:
                return "康奈尔";
            case -7:
            case 6:
                return "单词本";
            case -6:
            case 5:
                return "待办";
            case -5:
            case 4:
                return "英文";
            case -4:
            case 3:
                return "方格";
            case -3:
            case 2:
                return "横线";
            case -2:
            case 1:
                return "点阵";
            case -1:
            case 0:
            default:
                return "空白";
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    /**
     * Copies id, filePath, page, isOffline and pageBgColor into a fresh instance; locusUtil is not
     * carried over, so the copy starts with none.
     */
    public PageInfo copy() {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setFilePath(this.filePath);
        pageInfo.setId(this.id);
        pageInfo.setPage(page);
        pageInfo.setOffline(this.isOffline);
        pageInfo.setPageBgColor(this.pageBgColor);
        return pageInfo;
    }



}
