/*
 * RecyclerView adapter for search results that mix notes and directories held as NDInfo items.
 * getItemViewType gives -1 to notes whose first page has a negative page code and 1 to every other
 * item, and onCreateViewHolder inflates res2 or res to match. onBindViewHolder fills the cover,
 * the first-page thumbnail, the creation time and the description, and colors the first occurrence
 * of key in that description. setKey must be called before the first bind. setData,
 * setSelectPosition and setSingleSelectMode only store values and do not refresh rows, so the
 * caller must notify the adapter afterwards.
 */
package com.lordalix.hinote.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordalix.hinote.R;
import com.lordalix.hinote.activity.BaseActivity;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.NDInfo;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.util.DateUtil;
import com.lordalix.hinote.util.DimeUtil;
import com.lordalix.hinote.widget.itf.OnItemClickListener;

import java.util.Date;
import java.util.List;

public class SearchNoteAdapter extends RecyclerView.Adapter<SearchNoteAdapter.ViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Replaced by reference in setData; getItemCount and every bind read it directly.
     */
    List<NDInfo> data;
    BaseActivity baseActivity;
    /**
     * Layout inflated for view type 1; res2 is inflated for view type -1.
     */
    int res;
    int res2;
    OnItemClickListener onItemClickListener;
    String key;
    /**
     * -1 matches no adapter position, so no row shows the selected icon until a position is set.
     */
    int selectPosition = -1;
    boolean isSingleSelectMode;
    public SearchNoteAdapter(BaseActivity baseActivity, int res, int res2, List<NDInfo> data) {
        this.res = res;
        this.res2 = res2;
        this.baseActivity = baseActivity;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The cast throws for non-note items, and get(0) throws for a note with no pages; the
        // catch turns both cases into view type 1.
        try {
            List<PageInfo> pageInfos = ((NoteInfo) data.get(position)).getNoteData().getPageInfos();
            int page = pageInfos.get(0).getPage();
            if (page < 0) {
                return -1;
            }
        } catch (Exception e) {
        }
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        // Must agree with getItemViewType: only -1 selects res2, and any other value falls back to
        // res.
        if (viewType == -1) {
            inflate = LayoutInflater.from(baseActivity).inflate(res2, parent, false);
        } else {
            inflate = LayoutInflater.from(baseActivity).inflate(res, parent, false);
        }
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NDInfo ndInfo = data.get(position);
        String desc = "";

        if (ndInfo instanceof NoteInfo) {
            holder.bgCard.setVisibility(View.VISIBLE);
            NoteInfo noteInfo = (NoteInfo) ndInfo;
            desc = noteInfo.getDesc();
            // Clearing the Glide request on a recycled holder stops it from showing an image
            // loaded for an earlier row.
            if (!noteInfo.getNoteData().getPageInfos().isEmpty()) {
                Glide.with(baseActivity).load(noteInfo.getNoteData().getPageInfos().get(0).takePageSmallResources()).into(holder.pageImg);
                holder.pageImg.setBackgroundColor(noteInfo.getNoteData().getPageInfos().get(0).getPageBgColor());
            } else {
                Glide.with(baseActivity).clear(holder.pageImg);
                holder.pageImg.setBackgroundColor(Color.TRANSPARENT);
            }
            // A missing cover shows the transparent drawable; a failed load of an existing path
            // falls back to the same drawable.
            if (noteInfo.takeAbsoluteCoverPath() == null) {
                holder.coverImg.setImageResource(R.drawable.trans);
            } else {
                String path = noteInfo.takeAbsoluteCoverPath();
                Glide.with(baseActivity).load(path).error(R.drawable.trans).into(holder.coverImg);
            }
            // The cast needs the cover image's parent to be a FrameLayout in both res and res2.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.coverImg.getLayoutParams();
            // Without a cover, the type -1 layouts get a fixed cover height of 48dp (60dp on a pad
            // for item_search_note_landscape) and sit at the bottom, while type 1 rows are only
            // centered.
            if (noteInfo.getCoverPath() == null || noteInfo.getCoverPath().isEmpty()) {
                int viewType = getItemViewType(position);
                if (viewType < 0) {
                    if (res2 == R.layout.item_s_search_note_landscape) {
                        layoutParams.height = DimeUtil.dip2px(baseActivity, 48);
                    } else if (res2 == R.layout.item_search_note_landscape) {
                        layoutParams.height = DimeUtil.dip2px(baseActivity, BaseActivity.isPad() ? 60 : 48);
                    }
                    layoutParams.gravity = Gravity.BOTTOM;
                } else {
                    layoutParams.gravity = Gravity.CENTER;
                }
                holder.bgCard.setRadius(DimeUtil.getDpSize(5));
            } else {
                // A cover fills the card.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.bgCard.setRadius(DimeUtil.getDpSize(5));
            }

            // The icon follows selectPosition only while single-select mode is on; in other modes
            // it is hidden.
            if (isSingleSelectMode) {
                holder.selectImg.setVisibility(View.VISIBLE);
                if (position == selectPosition) {
                    holder.selectImg.setImageResource(R.drawable.icon_page_manage_select);
                } else {
                    holder.selectImg.setImageResource(R.drawable.icon_page_manage_unselect);
                }
            } else {
                holder.selectImg.setVisibility(View.GONE);
            }


        } else if (ndInfo instanceof DirInfo) {
            // Directory rows hide the card, blank the page image and show the directory icon. desc
            // becomes the folder name, so the name can be highlighted.
            holder.bgCard.setVisibility(View.GONE);
            desc = ((DirInfo) ndInfo).getName();
            holder.pageImg.setBackgroundColor(Color.TRANSPARENT);
            holder.pageImg.setImageResource(R.drawable.trans);
            holder.coverImg.setImageResource(R.drawable.icon_big_dir);
            holder.selectImg.setVisibility(View.GONE);
        }
        // Prints the date and the time on two lines; the create time is read as epoch
        // milliseconds.
        holder.timeText.setText(DateUtil.format("yyyy/MM/dd\nHH:mm", new Date(ndInfo.getCreateTime())));
        // Only the cover image is clickable. It passes the position and item captured at bind time
        // to the listener, if one is set.
        holder.coverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, ndInfo, holder);
                }
            }
        });
        // Only the first match is highlighted, and the search is case-sensitive. For desc "Meeting
        // notes" and key "notes", indexOf gives 8, so characters 8 to 13 are colored. An empty key
        // matches at 0 and gives an empty span, which shows nothing.
        int indexOf = desc.indexOf(key);
        if (indexOf != -1) {
            SpannableString spannableString = new SpannableString(desc);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3783F5"));
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the match does not take
            // the color.
            spannableString.setSpan(colorSpan, indexOf, indexOf + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.descText.setText(spannableString);
        } else {
            holder.descText.setText(desc);
        }
    }

    /**
     * No notify call is made here; the caller must refresh the list after swapping data.
     */
    public void setData(List<NDInfo> data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Every layout passed as res or res2 needs all six ids, because onBindViewHolder uses each
     * view without a null check.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImg;
        TextView descText;
        TextView timeText;
        ImageView pageImg;
        CardView bgCard;
        ImageView selectImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImg = itemView.findViewById(R.id.cover_img);
            descText = itemView.findViewById(R.id.desc_text);
            timeText = itemView.findViewById(R.id.time_text);
            pageImg = itemView.findViewById(R.id.page_img);
            bgCard = itemView.findViewById(R.id.bg_card);
            selectImg = itemView.findViewById(R.id.select_img);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Stores the index only; rows change their icon on their next bind.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public boolean isSingleSelectMode() {
        return isSingleSelectMode;
    }

    /**
     * Read during binding, so existing rows update only when they are bound again.
     */
    public void setSingleSelectMode(boolean single) {
        isSingleSelectMode = single;
    }
}
