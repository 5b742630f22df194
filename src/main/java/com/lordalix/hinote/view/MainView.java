/*
 * Callbacks a view provides: toasts, a list refresh, the note count and a cancelable progress
 * dialog.
 */
package com.lordalix.hinote.view;

public interface MainView {

    void showToast(String text);

    void refreshNote();

    int getNoteCount();

    void showProgressDialog(String text);

    void setProgressCancelable(boolean cancelable);

    void dismissProgressDialog();
}
