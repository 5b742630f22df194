/*
 * A plain class, not an Android Fragment subclass: it builds its own RecyclerView grid and puts it
 * into any container by id. refreshNDList loads the alive notes and folders directly inside
 * mCurrentDirInfo, wraps each in a MainNoteBeen and sorts them; setCurrentDirInfo and backDir move
 * between folders through it. Selection is kept in two places that must agree, the
 * MainNoteSelectData set and each bean's select flag, and clearSelect resets both. Taps go to the
 * caller's OnItemClickListener; a long press turns on select mode and opens MainActivity's delete
 * menu.
 */
package com.lordalix.hinote.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.activity.BaseActivity;
import com.lordalix.hinote.activity.MainActivity;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.MainNoteBeen;
import com.lordalix.hinote.been.MainNoteSelectData;
import com.lordalix.hinote.been.NDInfo;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.util.DateUtil;
import com.lordalix.hinote.util.cache.DatabaseUtil;
import com.lordalix.hinote.widget.NoteEditText;
import com.lordalix.hinote.widget.itf.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The list of the open folder's notes and folders, put into a container of its activity. A long
 * press turns select mode on; taps then select and unselect.
 */
public class NoteListFragment {
    /**
     * Long press casts this to MainActivity, so it must be one for long press to work.
     */
    BaseActivity activity;
    /**
     * 1: the home list.
     */
    int type;
    RecyclerView mRecyclerView;
    NoteAdapter mAdapter = new NoteAdapter();
    List<MainNoteBeen> mListData = new ArrayList<>();
    /**
     * Holds the selected beans; every change to it is mirrored into the bean's own select flag for
     * drawing.
     */
    MainNoteSelectData mSelectData = new MainNoteSelectData();
    /**
     * The root is a folder with id 0.
     */
    DirInfo mCurrentDirInfo = new DirInfo();
    boolean isSelectEnable;
    /**
     * This list's own order. It is copied into the static DatabaseUtil.NDOrder before each sort,
     * and it also picks which time a row shows.
     */
    int mOrder = DatabaseUtil.NDOrder;
    OnDirChangeListener onDirChangeListener;
    OnItemClickListener onItemClickListener;

    public NoteListFragment(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
        mRecyclerView = new RecyclerView(activity);
        // Five columns on a pad, three otherwise.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, BaseActivity.isPad() ? 5 : 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void replace(int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        // Any earlier child is removed, so the list is the only view in the container.
        container.removeAllViews();
        container.addView(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        // Does nothing when the list is not attached.
        if (parent != null) {
            parent.removeView(mRecyclerView);
        }
    }

    /**
     * Reloads the open folder, sorted by this list's order. The selection is cleared, as its items
     * are replaced.
     */
    public void refreshNDList() {
        // Cleared before mListData so no bean from the old rows keeps its select flag or stays in
        // the selection.
        clearSelect();
        mListData.clear();
        for (NDInfo ndInfo : MyApplication.getInstance().getDatabaseUtil().getNDInfoByDirId(mCurrentDirInfo.getId())) {
            mListData.add(new MainNoteBeen(ndInfo));
        }
        // MainNoteBeen.compareTo reads the static order, so it must be set just before sorting;
        // two lists with different orders each set their own before they sort.
        DatabaseUtil.NDOrder = mOrder;
        Collections.sort(mListData);
        notifyNoteDataChange();
    }

    public void notifyNoteDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    public List<MainNoteBeen> getListData() {
        return mListData;
    }

    /**
     * Takes effect only at the next refreshNDList.
     */
    public void setOrder(int order) {
        mOrder = order;
    }

    public DirInfo getDirInfo() {
        return mCurrentDirInfo;
    }

    public void setCurrentDirInfo(DirInfo dirInfo) {
        mCurrentDirInfo = dirInfo;
        // The list is reloaded before the listener runs, so the listener sees the new folder's
        // rows.
        refreshNDList();
        if (onDirChangeListener != null) {
            onDirChangeListener.onChange(dirInfo);
        }
    }

    /**
     * Up one level; the root has no row, so a missing parent is the root.
     */
    public void backDir() {
        // getDirInfoById returns null for id 0, which has no row, so the fallback new DirInfo
        // stands for the root.
        DirInfo parent = MyApplication.getInstance().getDatabaseUtil().getDirInfoById(mCurrentDirInfo.getParentDirId());
        setCurrentDirInfo(parent != null ? parent : new DirInfo());
    }

    public boolean isSelectEnable() {
        return isSelectEnable;
    }

    public void setSelectEnable(boolean selectEnable) {
        isSelectEnable = selectEnable;
        // The selection is cleared on both switching on and switching off; the full redraw shows
        // or hides the check icons on every row.
        clearSelect();
        notifyNoteDataChange();
    }

    private void clearSelect() {
        for (MainNoteBeen been : mSelectData.getSelectData()) {
            been.setSelect(false);
        }
        mSelectData.clear();
    }

    public List<MainNoteBeen> getSelectMainNoteBeen() {
        return mSelectData.getSelectData();
    }

    /**
     * The selected items, and everything inside the selected folders.
     */
    public List<NDInfo> getSelectNDInfo() {
        // Contents are added depth first, each folder before its contents. For example, a selected
        // folder A holding folder B (which holds note n2) and note n1 gives A, B, n2, n1, because
        // getNDInfoByDirId lists folders before notes.
        List<NDInfo> list = new ArrayList<>();
        for (MainNoteBeen been : mSelectData.getSelectData()) {
            addWithContent(list, been.getNdInfo());
        }
        return list;
    }

    private void addWithContent(List<NDInfo> list, NDInfo ndInfo) {
        list.add(ndInfo);
        if (ndInfo instanceof DirInfo) {
            // Only alive children are reached, since getNDInfoByDirId reads only status 1 rows.
            for (NDInfo child : MyApplication.getInstance().getDatabaseUtil().getNDInfoByDirId(((DirInfo) ndInfo).getId())) {
                addWithContent(list, child);
            }
        }
    }

    public List<NoteInfo> getSelectNoteInfo() {
        List<NoteInfo> list = new ArrayList<>();
        // The same walk as getSelectNDInfo with the folders dropped, so notes inside selected
        // folders are included.
        for (NDInfo ndInfo : getSelectNDInfo()) {
            if (ndInfo instanceof NoteInfo) {
                list.add((NoteInfo) ndInfo);
            }
        }
        return list;
    }

    /**
     * Takes the selected items out of the list, once they are deleted.
     */
    public void delSelectNd() {
        // Only the in-memory list changes; nothing is read back from the database.
        mListData.removeAll(mSelectData.getSelectData());
        clearSelect();
        notifyNoteDataChange();
    }

    public void setOnDirChangeListener(OnDirChangeListener onDirChangeListener) {
        this.onDirChangeListener = onDirChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnDirChangeListener {
        void onChange(DirInfo dirInfo);
    }

    class NoteAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_note, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            MainNoteBeen been = mListData.get(position);
            NDInfo ndInfo = been.getNdInfo();
            // A recycled holder may still have a cover load in flight for its old item; clearing
            // it keeps that image from landing on this row.
            Glide.with(activity).clear(holder.coverImg);
            if (ndInfo instanceof NoteInfo) {
                NoteInfo noteInfo = (NoteInfo) ndInfo;
                holder.bgCard.setVisibility(View.VISIBLE);
                holder.nameEd.setVisibility(View.VISIBLE);
                holder.descText.setVisibility(View.GONE);
                holder.nameEd.setNoteInfo(noteInfo);
                holder.nameEd.setText(noteInfo.getDesc());
                // The first page supplies the thumbnail and its background colour; a note with no
                // pages skips this.
                if (!noteInfo.getNoteData().getPageInfos().isEmpty()) {
                    PageInfo pageInfo = noteInfo.getNoteData().getPageInfos().get(0);
                    holder.pageImg.setImageResource(pageInfo.takePageSmallResources());
                    holder.pageImg.setBackgroundColor(pageInfo.getPageBgColor());
                }
                // A note without a cover shows a transparent image, and so does a cover file that
                // fails to load.
                if (noteInfo.takeAbsoluteCoverPath() == null) {
                    holder.coverImg.setImageResource(R.drawable.trans);
                } else {
                    Glide.with(activity).load(noteInfo.takeAbsoluteCoverPath()).error(R.drawable.trans).into(holder.coverImg);
                }
            } else {
                holder.bgCard.setVisibility(View.GONE);
                holder.nameEd.setVisibility(View.GONE);
                // A folder row's name field is hidden and cut from any note a recycled holder had
                // bound.
                holder.nameEd.setNoteInfo(null);
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(((DirInfo) ndInfo).getName());
                holder.coverImg.setImageResource(R.drawable.icon_big_dir);
            }
            // Order 2 shows the create time, every other order the update time; the pattern puts
            // the date above the time of day.
            holder.timeText.setText(DateUtil.format("yyyy/MM/dd\nHH:mm", new Date(mOrder == 2 ? ndInfo.getCreateTime() : ndInfo.getUpdateTime())));
            holder.selectImg.setVisibility(isSelectEnable ? View.VISIBLE : View.GONE);
            holder.selectImg.setImageResource(been.isSelect() ? R.drawable.icon_page_manage_select : R.drawable.icon_page_manage_unselect);
            holder.coverImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, because rows
                    // may have moved since binding.
                    int position = holder.getAdapterPosition();
                    MainNoteBeen been = mListData.get(position);
                    // In select mode a tap toggles membership, the flag follows what the set now
                    // holds, and only this row is redrawn. The item listener is called afterwards
                    // in both modes.
                    if (isSelectEnable) {
                        mSelectData.click(been);
                        been.setSelect(mSelectData.had(been));
                        notifyItemChanged(position);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, been.getNdInfo(), been);
                    }
                }
            });
            holder.coverImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Already in select mode, so the press is not consumed here.
                    if (isSelectEnable) {
                        return false;
                    }
                    MainNoteBeen been = mListData.get(holder.getAdapterPosition());
                    // setSelectEnable clears any selection and requests a full redraw. The pressed
                    // bean is selected after that, and the redraw binds rows once this handler
                    // returns, so its check shows.
                    setSelectEnable(true);
                    mSelectData.select(been);
                    been.setSelect(true);
                    ((MainActivity) activity).showDelMenu();
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListData.size();
        }
    }

    /**
     * Caches the row's views so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImg;
        ImageView pageImg;
        ImageView selectImg;
        View bgCard;
        NoteEditText nameEd;
        TextView descText;
        TextView timeText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImg = itemView.findViewById(R.id.cover_img);
            pageImg = itemView.findViewById(R.id.page_img);
            selectImg = itemView.findViewById(R.id.select_img);
            bgCard = itemView.findViewById(R.id.bg_card);
            nameEd = itemView.findViewById(R.id.name_ed);
            descText = itemView.findViewById(R.id.desc_text);
            timeText = itemView.findViewById(R.id.time_text);
        }
    }
}
