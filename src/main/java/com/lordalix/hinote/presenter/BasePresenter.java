package com.lordalix.hinote.presenter;

import com.lordalix.hinote.activity.BaseActivity;

/**
 * The activity is both the context and the view of its presenter.
 */
public class BasePresenter<V> {

    protected BaseActivity context;
    protected V view;

    @SuppressWarnings("unchecked")
    public BasePresenter(BaseActivity context) {
        this.context = context;
        this.view = (V) context;
    }

    public void onCreate() {
    }

    public void onStart() {
    }
}
