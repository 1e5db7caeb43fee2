/*
 * Callback for a long press on a RecyclerView item's view and position.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.view.View;

/**
 * Recycler的OnItemLongClickListener接口
 */

public interface OnRecyclerItemLongListener {
    void onItemLongClick(View view, int position);
}
