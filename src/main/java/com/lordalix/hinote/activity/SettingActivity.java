/*
 * Builds two radio groups in code: ten page templates, codes 0 to 9, and five page colours. Each
 * button writes its own value to shared preferences as soon as it is clicked. On opening, the
 * saved values decide which buttons are checked, with template 0 and white as the defaults. The
 * screen keeps no state of its own.
 */
package com.lordalix.hinote.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordalix.hinote.R;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.presenter.BasePresenter;
import com.lordalix.hinote.util.cache.SPKey;
import com.lordalix.hinote.util.cache.SPUtil;

/**
 * The page template and page colour that new pages get.
 */
public class SettingActivity extends BaseActivity<BasePresenter> {

    /**
     * The page colours NoteData knows: white, black, beige, light green, light blue.
     */
    static final int[] COLORS = {0xffffffff, Color.parseColor("#333333"), Color.parseColor("#F7F6E9"),
            Color.parseColor("#CEE5C9"), Color.parseColor("#DAF0FB")};
    /**
     * Parallel to COLORS: the same index names the same colour.
     */
    static final int[] COLOR_NAMES = {R.string.white, R.string.black, R.string.beige, R.string.light_green, R.string.light_blue};

    public static void startSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        RadioGroup pageGroup = findViewById(R.id.page_group);
        int page = SPUtil.getInt(SPKey.DEFAULT_PAGE, 0);
        for (int code = 0; code <= 9; code++) {
            // takeNameByCode supplies the label for each code.
            addChoice(pageGroup, PageInfo.takeNameByCode(code), code == page, SPKey.DEFAULT_PAGE, code);
        }
        RadioGroup colorGroup = findViewById(R.id.color_group);
        // The default of white equals COLORS[0], so with nothing saved the first colour is
        // checked.
        int color = SPUtil.getInt(SPKey.DEFAULT_PAGE_BG_COLOR, 0xffffffff);
        for (int i = 0; i < COLORS.length; i++) {
            // A saved colour that is not in COLORS leaves all five buttons unchecked.
            RadioButton button = addChoice(colorGroup, getString(COLOR_NAMES[i]), COLORS[i] == color, SPKey.DEFAULT_PAGE_BG_COLOR, COLORS[i]);
            button.setBackgroundColor(COLORS[i]);
            // Index 1 is the dark colour, so its label is white.
            button.setTextColor(i == 1 ? Color.WHITE : Color.BLACK);
        }
    }

    /**
     * There is no save button: the click itself stores the value.
     */
    private RadioButton addChoice(RadioGroup group, String text, boolean checked, final String key, final int value) {
        RadioButton button = new RadioButton(this);
        button.setText(text);
        button.setChecked(checked);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // key and value are captured per button. For example, the beige button stores
                // beige's colour under DEFAULT_PAGE_BG_COLOR.
                SPUtil.putInt(key, value);
            }
        });
        group.addView(button);
        return button;
    }

    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter<>(this);
    }
}
