/*
 * The first call for an activity puts one insets listener on its decor view and stores a listener
 * list in a view tag; later calls only add to that list. The insets listener works out the
 * keyboard height and whether it shows. It calls the listeners only when that shown state flips,
 * not on every inset change.
 */
package com.lordalix.hinote.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.lordalix.hinote.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard shows and hides, from the window insets the decor view receives.
 * Every listener set on one activity is called.
 */
public class SoftKeyBoardListener {

    @SuppressWarnings("unchecked")
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View decorView = activity.getWindow().getDecorView();
        // The list lives in a tag on the decor view, so it lasts as long as the window and is
        // shared by every caller.
        List<OnSoftKeyBoardChangeListener> listeners = (List<OnSoftKeyBoardChangeListener>) decorView.getTag(R.id.soft_keyboard_listeners);
        if (listeners == null) {
            final List<OnSoftKeyBoardChangeListener> all = new ArrayList<>();
            listeners = all;
            decorView.setTag(R.id.soft_keyboard_listeners, all);
            // This replaces any other insets listener already on the decor view.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                // Starts false, so insets that arrive while the keyboard is hidden call nothing.
                boolean isShow;

                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    int height;
                    boolean show;
                    if (Build.VERSION.SDK_INT >= 30) {
                        // From API 30 the keyboard has its own inset type, which gives both its
                        // height and its visibility directly.
                        height = insets.getInsets(WindowInsets.Type.ime()).bottom;
                        show = insets.isVisible(WindowInsets.Type.ime());
                    } else {
                        // Before API 30 the keyboard is a bottom inset taller than a quarter of the window.
                        height = insets.getSystemWindowInsetBottom();
                        // For example, in a 2000 px tall view a 400 px inset counts as hidden,
                        // because it is not above 500, while an 800 px inset counts as shown.
                        show = height > v.getHeight() / 4;
                    }
                    if (show != isShow) {
                        isShow = show;
                        // Iterates over a copy, so a listener that adds another listener during
                        // the callback does not break the loop.
                        for (OnSoftKeyBoardChangeListener l : new ArrayList<>(all)) {
                            if (show) {
                                l.keyBoardShow(height);
                            } else {
                                l.keyBoardHide(height);
                            }
                        }
                    }
                    // Passes the insets on to the decor view's own handling, which setting this
                    // listener would otherwise skip.
                    return v.onApplyWindowInsets(insets);
                }
            });
        }
        // There is no duplicate check and no removal, so a listener added twice is called twice.
        listeners.add(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
