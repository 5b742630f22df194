/*
 * Builds a panel of four horizontal cover pickers, each a RecyclerView fed by a CoverAdapter over
 * a fixed list of drawable resource ids. Every constructor inflates view_create_note into this
 * frame, binds the four recyclers, then fills them in that order. A click in any row marks that
 * position in its own adapter and clears the other three with -1. It then stores the clicked id in
 * mSelectResources and reports it through the optional OnCoverSelectListener, so the four rows
 * share one current selection. setDefaultNonePageBg swaps the first ordinary cover in place.
 */
package com.lordalix.hinote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.hinote.R;
import com.lordalix.hinote.activity.BaseActivity;
import com.lordalix.hinote.adapter.CoverAdapter;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.widget.itf.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CreateNoteLayout extends FrameLayout {
    RecyclerView mOrdinaryRecycler;
    RecyclerView mSubjectRecycler;
    RecyclerView mCreativityRecycler;
    RecyclerView mAnotherRecycler;

    ScrollView mScrollView;

    /**
     * One adapter per row; each click handler touches all four, so they must all be built before
     * any handler can run.
     */
    CoverAdapter mOrdinaryAdapter;
    CoverAdapter mSubjectAdapter;
    CoverAdapter mCreativityAdapter;
    CoverAdapter mAnotherAdapter;

    /**
     * Holds the drawable id of the chosen cover; the default here is overwritten in initRecycler
     * by the first ordinary cover.
     */
    int mSelectResources = R.drawable.empty_page;
    /**
     * Passed to every CoverAdapter and LinearLayoutManager in initRecycler; only the BaseActivity
     * constructor sets it before init runs.
     */
    BaseActivity activity;
    public CreateNoteLayout(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    /**
     * The XML constructors call init without setting activity, so the adapters and layout managers
     * receive whatever activity holds at that moment.
     */
    public CreateNoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreateNoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must run after inflation; before that findViewById finds none of these ids.
     */
    private void bindView() {
        mOrdinaryRecycler = findViewById(R.id.ordinary_recycler);
        mSubjectRecycler = findViewById(R.id.subject_recycler);
        mCreativityRecycler = findViewById(R.id.creativity_recycler);
        mAnotherRecycler = findViewById(R.id.another_recycler);

        mScrollView = findViewById(R.id.scroll_view);
    }

    private void init() {
        // Attaches the inflated layout directly to this FrameLayout, so the ids below resolve
        // through findViewById on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_create_note, this, true);
        bindView();
        initRecycler();
    }

    private void initRecycler() {

        // The first ordinary slot is the resource PageInfo returns for code 1, and it also becomes
        // the initial selection, matching check position 0 set below.
        mSelectResources = PageInfo.takeSmallPageResourcesByCode(1);
        List<Integer> ordinaryList = new ArrayList<>();
        ordinaryList.add(mSelectResources);
        ordinaryList.add(R.drawable.icon_cover_standard_1);
        ordinaryList.add(R.drawable.icon_cover_standard_2);
        ordinaryList.add(R.drawable.icon_cover_standard_3);
        ordinaryList.add(R.drawable.icon_cover_standard_4);
        ordinaryList.add(R.drawable.icon_cover_standard_5);

        List<Integer> subjectList = new ArrayList<>();
        subjectList.add(R.drawable.icon_business_1);
        subjectList.add(R.drawable.icon_business_2);
        subjectList.add(R.drawable.icon_business_3);
        subjectList.add(R.drawable.icon_business_4);
        subjectList.add(R.drawable.icon_business_5);

        List<Integer> creativityList = new ArrayList<>();
        creativityList.add(R.drawable.icon_baw_1);
        creativityList.add(R.drawable.icon_baw_2);
        creativityList.add(R.drawable.icon_baw_3);
        creativityList.add(R.drawable.icon_baw_4);
        creativityList.add(R.drawable.icon_baw_5);

        List<Integer> anotherList = new ArrayList<>();
        anotherList.add(R.drawable.icon_cover_tradition_1);
        anotherList.add(R.drawable.icon_cover_tradition_2);
        anotherList.add(R.drawable.icon_cover_tradition_3);
        anotherList.add(R.drawable.icon_cover_tradition_4);
        anotherList.add(R.drawable.icon_cover_tradition_5);

        mOrdinaryAdapter = new CoverAdapter(activity, ordinaryList);
        // Only the ordinary row starts with a checked item; the other adapters keep whatever check
        // position CoverAdapter starts with.
        mOrdinaryAdapter.setCheckPosition(0);
        mSubjectAdapter = new CoverAdapter(activity, subjectList);
        mCreativityAdapter = new CoverAdapter(activity, creativityList);
        mAnotherAdapter = new CoverAdapter(activity, anotherList);

        mOrdinaryRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mSubjectRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mCreativityRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mAnotherRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        mOrdinaryRecycler.setAdapter(mOrdinaryAdapter);
        mSubjectRecycler.setAdapter(mSubjectAdapter);
        mCreativityRecycler.setAdapter(mCreativityAdapter);
        mAnotherRecycler.setAdapter(mAnotherAdapter);

        // Selecting in the ordinary row: check the clicked position here, clear the other rows
        // with -1, and refresh each adapter so the old highlight disappears.
        mOrdinaryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, Object o1) {
                mOrdinaryAdapter.setCheckPosition(position);
                mOrdinaryAdapter.notifyDataSetChanged();

                mSubjectAdapter.setCheckPosition(-1);
                mSubjectAdapter.notifyDataSetChanged();

                mCreativityAdapter.setCheckPosition(-1);
                mCreativityAdapter.notifyDataSetChanged();

                mAnotherAdapter.setCheckPosition(-1);
                mAnotherAdapter.notifyDataSetChanged();

                // item is the Integer resource id from the row's list, unboxed by the cast; for
                // example, tapping position 2 of the ordinary row stores icon_cover_standard_2.
                mSelectResources = (int) item;

                // The listener is optional; with none set the choice is still kept and readable
                // through getSelectResources.
                if (onCoverSelectListener != null) {
                    onCoverSelectListener.onCoverSelect(mSelectResources);
                }
            }
        });

        // Same pattern as the ordinary row, with the subject row keeping the checked position.
        mSubjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, Object o1) {
                mOrdinaryAdapter.setCheckPosition(-1);
                mOrdinaryAdapter.notifyDataSetChanged();

                mSubjectAdapter.setCheckPosition(position);
                mSubjectAdapter.notifyDataSetChanged();

                mCreativityAdapter.setCheckPosition(-1);
                mCreativityAdapter.notifyDataSetChanged();

                mAnotherAdapter.setCheckPosition(-1);
                mAnotherAdapter.notifyDataSetChanged();

                mSelectResources = (int) item;

                if (onCoverSelectListener != null) {
                    onCoverSelectListener.onCoverSelect(mSelectResources);
                }
            }
        });

        // Same pattern, with the creativity row keeping the checked position.
        mCreativityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, Object o1) {
                mOrdinaryAdapter.setCheckPosition(-1);
                mOrdinaryAdapter.notifyDataSetChanged();

                mSubjectAdapter.setCheckPosition(-1);
                mSubjectAdapter.notifyDataSetChanged();

                mCreativityAdapter.setCheckPosition(position);
                mCreativityAdapter.notifyDataSetChanged();

                mAnotherAdapter.setCheckPosition(-1);
                mAnotherAdapter.notifyDataSetChanged();

                mSelectResources = (int) item;

                if (onCoverSelectListener != null) {
                    onCoverSelectListener.onCoverSelect(mSelectResources);
                }
            }
        });

        // Same pattern, with the last row keeping the checked position.
        mAnotherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, Object o1) {
                mOrdinaryAdapter.setCheckPosition(-1);
                mOrdinaryAdapter.notifyDataSetChanged();

                mSubjectAdapter.setCheckPosition(-1);
                mSubjectAdapter.notifyDataSetChanged();

                mCreativityAdapter.setCheckPosition(-1);
                mCreativityAdapter.notifyDataSetChanged();

                mAnotherAdapter.setCheckPosition(position);
                mAnotherAdapter.notifyDataSetChanged();

                mSelectResources = (int) item;

                if (onCoverSelectListener != null) {
                    onCoverSelectListener.onCoverSelect(mSelectResources);
                }
            }
        });
    }

    /**
     * Returns the last clicked cover id, or the initial first ordinary cover if nothing has been
     * clicked.
     */
    public int getSelectResources() {
        return mSelectResources;
    }

    public void setOnCoverSelectListener(OnCoverSelectListener onCoverSelectListener) {
        this.onCoverSelectListener = onCoverSelectListener;
    }

    /**
     * Set through setOnCoverSelectListener; may be null, which the click handlers check before
     * calling it.
     */
    OnCoverSelectListener onCoverSelectListener;
    public interface OnCoverSelectListener {
        void onCoverSelect(int res);
    }

    /**
     * Only changes the field; adapters and layout managers already built in init keep the value
     * they were given then.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the first ordinary cover with a new resource id without calling the listener.
     */
    public void setDefaultNonePageBg(int newDefaultNoneBgRes) {
        // If the current selection is still the old first cover, the selection follows the swap;
        // for example, with slot 0 and mSelectResources both holding the old id, mSelectResources
        // becomes newDefaultNoneBgRes, while a selection from another slot is left unchanged.
        if (mSelectResources == mOrdinaryAdapter.getData().get(0)) {
            mSelectResources = newDefaultNoneBgRes;
        }
        // Remove then insert at index 0 keeps the list length and the other covers' positions, so
        // the checked position in the adapter still points at the same slot.
        mOrdinaryAdapter.getData().remove(0);
        mOrdinaryAdapter.getData().add(0, newDefaultNoneBgRes);
        mOrdinaryAdapter.notifyDataSetChanged();
    }
}
