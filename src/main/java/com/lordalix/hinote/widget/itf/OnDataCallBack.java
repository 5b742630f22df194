/*
 * Callback that hands back one untyped result, which the receiver casts.
 */
package com.lordalix.hinote.widget.itf;

public interface OnDataCallBack {
    void onCallBack(Object data);
}
