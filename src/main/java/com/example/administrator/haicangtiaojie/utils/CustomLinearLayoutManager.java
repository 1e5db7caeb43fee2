package com.example.administrator.haicangtiaojie.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose scrolling can be turned off, so that the RecyclerView is
 * laid out at full height inside a scrolling parent.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts enabled, so it acts as a plain LinearLayoutManager until setScrollEnabled(false).
     */
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must allow it, so turning the flag on never makes a horizontal manager scroll
        // vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
