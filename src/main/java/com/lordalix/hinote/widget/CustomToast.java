/*
 * Shows short messages in a custom toast layout through one Toast held by the INSTANCE enum
 * constant, created lazily on first use and reused afterwards. Each later call only replaces the
 * text and shows the same Toast again. Both show methods share that cached Toast, and cancelToast
 * discards it so the next call builds a fresh one.
 */
package com.lordalix.hinote.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalix.hinote.HiConfig;
import com.lordalix.hinote.R;
import com.lordalix.hinote.util.DimeUtil;

public enum CustomToast {
    INSTANCE;
    private Toast mToast;
    private TextView mTvToast;
    public void showToast(Context context, String text){
        // Placement is fixed only when the Toast is built, so whichever show method runs first
        // decides bottom or center until cancelToast clears the cache.
        if(mToast == null){
            mToast = new Toast(context.getApplicationContext());
            // Sits at the bottom, raised by 69 dp converted through DimeUtil.getDpSize; display
            // lasts longer while HiConfig.isDebug is set.
            mToast.setGravity(Gravity.BOTTOM, 0, DimeUtil.getDpSize(context, 69));
            mToast.setDuration(HiConfig.isDebug ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_toast_custom_common, null);
            mTvToast = view.findViewById(R.id.tvCustomToast);
            mToast.setView(view);
        }
        mTvToast.setText(text);
        mToast.show();
    }

    public void showToastCenter(Context context, String text){
        if(mToast == null){
            mToast = new Toast(context.getApplicationContext());
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(HiConfig.isDebug ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_toast_custom_common, null);
            mTvToast = view.findViewById(R.id.tvCustomToast);
            mToast.setView(view);
        }
        mTvToast.setText(text);
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            // Clearing both references makes the next show call rebuild the view and reapply
            // gravity.
            mToast = null;
            mTvToast = null;
        }
    }
}
