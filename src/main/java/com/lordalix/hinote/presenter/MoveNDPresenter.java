/*
 * Exposes a single lookup for the screen bound to MoveNDView: fetching a directory record by id
 * through the application's shared database helper.
 */
package com.lordalix.hinote.presenter;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.activity.BaseActivity;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.view.MoveNDView;

public class MoveNDPresenter extends BasePresenter<MoveNDView> {

    public MoveNDPresenter(BaseActivity context) {
        super(context);
    }

    public DirInfo getDirInfoById(int parentDirId) {
        return MyApplication.getInstance().getDatabaseUtil().getDirInfoById(parentDirId);
    }

}
