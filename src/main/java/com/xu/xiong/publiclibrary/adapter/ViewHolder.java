package com.xu.xiong.publiclibrary.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the child views of one list item by id and keeps them, so each id is looked up once.
 */
public class ViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public View findViewHoderId(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // Misses are not cached: an id the item lacks is searched again on each call and gives
            // null.
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }
}
