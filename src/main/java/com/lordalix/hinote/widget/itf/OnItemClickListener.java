/*
 * Item click callback with the position, its data and extra data.
 */
package com.lordalix.hinote.widget.itf;

public interface OnItemClickListener {
    void onItemClick(int position, Object data, Object extraData);
}
