/*
 * Searches notes and folders as the user types. Each text change runs search, which queries the
 * database, sorts the hits and passes them, with the key, to the adapter. The grid has 5 columns
 * on a tablet and 3 otherwise. Tapping a note opens it in NoteEditActivity; tapping a folder does
 * nothing.
 */
package com.lordalix.hinote.activity;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.adapter.SearchNoteAdapter;
import com.lordalix.hinote.been.NDInfo;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.presenter.BasePresenter;
import com.lordalix.hinote.widget.itf.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Notes and folders whose name holds the typed key.
 */
public class SearchActivity extends BaseActivity<BasePresenter> {

    SearchNoteAdapter mAdapter;

    /**
     * The search screen grows out of the view that opened it.
     */
    public static void startSearchActivity(Context context, View view) {
        // The scale-up starts from the view's own top-left corner, at offset 0,0, with the view's
        // full width and height.
        context.startActivity(new Intent(context, SearchActivity.class),
                ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        RecyclerView recyclerView = findViewById(R.id.search_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, isPad() ? 5 : 3));
        // Starts with an empty list and an empty key, so nothing shows until text is typed. The
        // two layouts are the portrait and landscape rows.
        mAdapter = new SearchNoteAdapter(this, R.layout.item_search_note, R.layout.item_search_note_landscape, new ArrayList<NDInfo>());
        mAdapter.setKey("");
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, Object extraData) {
                // Only notes open; folder hits are shown but not followed.
                if (data instanceof NoteInfo) {
                    NoteEditActivity.startNoteEditActivity(context, (NoteInfo) data);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        ((EditText) findViewById(R.id.key_ed)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, so each keystroke starts a fresh query, and deleting all
                // the text empties the list.
                search(s.toString());
            }
        });
    }

    /**
     * An empty key lists nothing.
     */
    void search(String key) {
        List<NDInfo> list = key.isEmpty() ? new ArrayList<NDInfo>() : MyApplication.getInstance().getDatabaseUtil().searchNDInfo(key);
        // compareTo gives the same order as the home list.
        Collections.sort(list);
        // The key is set together with the data, so the rows and the key they are shown with
        // match.
        mAdapter.setKey(key);
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter<>(this);
    }
}
