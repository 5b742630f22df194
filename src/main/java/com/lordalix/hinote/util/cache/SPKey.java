package com.lordalix.hinote.util.cache;

public class SPKey {
    /**
     * Whether the page open in the editor is landscape.
     */
    public static final String CURRENT_PAGE_LANDSCAPE = "current_page_landscape";
    public static final String DEFAULT_SYN_NOTE_ID = "default_syn_note_id";
    /**
     * Page code of new pages (PageInfo: 0..9 portrait, -1..-10 landscape).
     */
    public static final String DEFAULT_PAGE = "default_page";
    public static final String DEFAULT_PAGE_BG_COLOR = "default_page_bg_color";
}
