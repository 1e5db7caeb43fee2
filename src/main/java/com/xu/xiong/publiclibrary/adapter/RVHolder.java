package com.xu.xiong.publiclibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder of BaseRecycAdapter; it carries the ViewHolder of its item view.
 */
public class RVHolder extends RecyclerView.ViewHolder {
    private final ViewHolder viewHolder;

    public RVHolder(View itemView) {
        super(itemView);
        // One ViewHolder is made per item view, so its id cache lives as long as the recycled
        // view.
        viewHolder = new ViewHolder(itemView);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }
}
