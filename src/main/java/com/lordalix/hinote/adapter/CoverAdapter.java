/*
 * Shows a list of cover drawables with a check mark on checkPosition, and reports each tap with
 * its position and drawable id. It does not move the check itself, so the caller calls
 * setCheckPosition and then refreshes. The list passed in is held by reference, and the activity
 * argument is not kept.
 */
package com.lordalix.hinote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.hinote.R;
import com.lordalix.hinote.activity.BaseActivity;
import com.lordalix.hinote.widget.itf.OnItemClickListener;

import java.util.List;

/**
 * A row of cover drawables with at most one checked; -1 checks none. Rows inflate from their
 * RecyclerView's context, so the activity may be null (CreateNoteLayout built from XML).
 */
public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.ViewHolder> {
    List<Integer> data;
    /**
     * Any value with no matching row, -1 included, checks nothing.
     */
    int checkPosition = -1;
    OnItemClickListener onItemClickListener;

    public CoverAdapter(BaseActivity activity, List<Integer> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.coverImg.setImageResource(data.get(position));
        // With checkPosition 2, row 2 gets the select icon and every other row gets the unselect
        // icon.
        holder.selectImg.setImageResource(position == checkPosition ? R.drawable.icon_page_manage_select : R.drawable.icon_page_manage_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows may have moved since binding.
                // NO_POSITION, a row that is being removed, ignores the tap.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The third argument is always null here.
                    onItemClickListener.onItemClick(position, data.get(position), null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the held list itself, so changing it changes the rows after a refresh.
     */
    public List<Integer> getData() {
        return data;
    }

    /**
     * Does not refresh; the caller has to notify the adapter.
     */
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImg;
        ImageView selectImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImg = itemView.findViewById(R.id.cover_img);
            selectImg = itemView.findViewById(R.id.select_img);
        }
    }
}
