package com.lordalix.hinote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: waits for background work, taps list items, reads toasts.
 */
public class Ui {

    /**
     * Runs the main looper until background work (Glide, executors, EventBus) has made the
     * condition true, for at most 20 seconds.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * The laid-out row of a list at a position.
     */
    public static View item(RecyclerView recyclerView, int position) {
        until(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A row of the home list.
     */
    public static View homeItem(Activity activity, int position) {
        return item((RecyclerView) ((ViewGroup) activity.findViewById(R.id.replace_layout)).getChildAt(0), position);
    }

    public static void tap(Activity activity, int position) {
        homeItem(activity, position).findViewById(R.id.cover_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void longPress(Activity activity, int position) {
        homeItem(activity, position).findViewById(R.id.cover_img).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvCustomToast)).getText().toString();
    }
}
