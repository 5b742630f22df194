/*
 * Base for the screens: each activity gets a presenter from the subclass, and onCreate and onStart
 * are forwarded to it. It also offers shared helpers for toasts, one lazily made progress dialog,
 * a tablet check and a two-button X10 notice. initPresenter must return a non-null presenter,
 * since onCreate and onStart call it without a check.
 */
package com.lordalix.hinote.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.dialog.SimpleMessageDialog;
import com.lordalix.hinote.presenter.BasePresenter;
import com.lordalix.hinote.widget.CustomToast;

public abstract class BaseActivity<P extends BasePresenter> extends Activity {

    /**
     * Set only by the X10 device connection, which this build has none of.
     */
    public static boolean isX10Connected = false;

    /**
     * Null until onCreate builds it from initPresenter.
     */
    protected P presenter;
    protected Context context;
    ProgressDialog mProgressDialog;

    public abstract P initPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Subclasses call super.onCreate before their own setContentView, so initPresenter runs
        // before the subclass's views exist and must not rely on them.
        presenter = initPresenter();
        presenter.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    public void showToast(String text) {
        CustomToast.INSTANCE.showToast(this, text);
    }

    /**
     * The dialog is made on first use, so setProgressCancelable may come before it is shown.
     */
    private ProgressDialog progressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        return mProgressDialog;
    }

    public void showProgressDialog(String text) {
        progressDialog().setMessage(text);
        // The field can be used directly because progressDialog() on the line above has just made
        // sure it exists.
        mProgressDialog.show();
    }

    public void setProgressCancelable(boolean cancelable) {
        progressDialog().setCancelable(cancelable);
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never made or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public static boolean isPad() {
        // Reads the application's configuration, not this activity's. A phone with a 411dp
        // smallest width gives false; a tablet at 600dp or more gives true.
        return MyApplication.getInstance().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isShowX10Dialog() {
        return isX10Connected;
    }

    /**
     * Each button dismisses the dialog first and then calls the listener. The listener must be
     * non-null, because the clicks call it without a check.
     */
    public void createX10ConnectedDialog(final X10DialogListener listener) {
        final SimpleMessageDialog dialog = new SimpleMessageDialog(this);
        dialog.getTitleText().setText(R.string.x10_connected);
        dialog.getMsgText().setText(R.string.x10_connected_tip);
        dialog.getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClickLeft();
            }
        });
        dialog.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClickRight();
            }
        });
        dialog.show();
    }

    public interface X10DialogListener {
        void onClickLeft();

        void onClickRight();
    }
}
