/*
 * Walks the folder tree one level at a time. showDir loads a folder's children, keeps only the
 * folders outside the selection, sorts them and lists their names. Tapping a row goes down a
 * level, back goes up through the presenter, and the move button returns the current folder's id.
 * The caller must be a MainActivity, because startMoveNDActivity casts to it to read the
 * selection.
 */
package com.lordalix.hinote.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.NDInfo;
import com.lordalix.hinote.presenter.MoveNDPresenter;
import com.lordalix.hinote.view.MoveNDView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the folder to move the selection into, level by level from the root. "Move here" returns
 * the open folder's id as "select_dir_id".
 */
public class MoveNDActivity extends BaseActivity<MoveNDPresenter> implements MoveNDView {

    /**
     * Starts as a blank DirInfo, whose id 0 stands for the root.
     */
    DirInfo mCurrentDir;
    /**
     * Holds the same items in the same order as the adapter rows, so a tapped row position picks
     * its folder directly.
     */
    List<DirInfo> mDirs = new ArrayList<>();
    ArrayAdapter<String> mAdapter;
    TextView mTitleText;
    /**
     * The selected folders' own rows are never listed, so nothing under them can be reached. For
     * example, when folder 7 is being moved, 7 is hidden in its parent and no folder inside 7 is
     * ever shown.
     */
    List<Integer> mSelectDirIds;

    /**
     * The selected folders, and the folders inside them, are left out of the picker, so that no
     * folder is moved into itself.
     */
    public static void startMoveNDActivity(Context context) {
        ArrayList<Integer> selectDirIds = new ArrayList<>();
        for (NDInfo ndInfo : ((MainActivity) context).getSelectData()) {
            // Only folders are collected; selected notes may go into any folder.
            if (ndInfo instanceof DirInfo) {
                selectDirIds.add(((DirInfo) ndInfo).getId());
            }
        }
        ((Activity) context).startActivityForResult(new Intent(context, MoveNDActivity.class).putIntegerArrayListExtra("select_dir_ids", selectDirIds), 20221111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_nd);
        mSelectDirIds = getIntent().getIntegerArrayListExtra("select_dir_ids");
        mTitleText = findViewById(R.id.title_text);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.dir_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDir(mDirs.get(position));
            }
        });
        findViewById(R.id.dir_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.move_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressed at the root, this returns 0.
                setResult(RESULT_OK, new Intent().putExtra("select_dir_id", mCurrentDir.getId()));
                finish();
            }
        });
        showDir(new DirInfo());
    }

    void showDir(DirInfo dirInfo) {
        mCurrentDir = dirInfo;
        // The root has no name of its own, so the app name is shown for it.
        mTitleText.setText(dirInfo.getId() == 0 ? getString(R.string.app_name) : dirInfo.getName());
        mDirs.clear();
        for (NDInfo ndInfo : MyApplication.getInstance().getDatabaseUtil().getNDInfoByDirId(dirInfo.getId())) {
            if (ndInfo instanceof DirInfo && !mSelectDirIds.contains(((DirInfo) ndInfo).getId())) {
                mDirs.add((DirInfo) ndInfo);
            }
        }
        // Sorting goes through DirInfo.compareTo, the same order as the home list.
        Collections.sort(mDirs);
        // The adapter is refilled from mDirs after sorting, which keeps row positions and mDirs
        // aligned.
        mAdapter.clear();
        for (DirInfo dir : mDirs) {
            mAdapter.add(dir.getName());
        }
    }

    /**
     * Up one level; at the root, leaves without moving.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentDir.getId() == 0) {
            super.onBackPressed();
            return;
        }
        // If no folder matches the parent id, the picker falls back to the root.
        DirInfo parent = presenter.getDirInfoById(mCurrentDir.getParentDirId());
        showDir(parent != null ? parent : new DirInfo());
    }

    @Override
    public MoveNDPresenter initPresenter() {
        return new MoveNDPresenter(this);
    }
}
