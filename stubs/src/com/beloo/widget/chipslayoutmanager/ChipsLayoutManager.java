// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): a RecyclerView layout
// manager that lays every item out left to right in rows, starting a new row when the next item
// does not fit the width, like chips. The stand-in knows rows only (the orientation the app
// passes, 1). With scrolling disabled it never scrolls and a wrap_content RecyclerView takes the
// height of all rows.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    /** Items flow in rows. */
    public static final int HORIZONTAL = 1;

    /**
     * The orientation is stored but never read, so items are always laid out in rows. The
     * library's VERTICAL orientation lays them out in columns instead.
     */
    private int orientation = HORIZONTAL;
    private boolean scrollingEnabled = true;
    private int scrollY;
    private int contentHeight;

    private ChipsLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private final ChipsLayoutManager manager = new ChipsLayoutManager();

        private Builder() {
        }

        public Builder setOrientation(int orientation) {
            manager.orientation = orientation;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            manager.scrollingEnabled = enabled;
            return this;
        }

        public ChipsLayoutManager build() {
            return manager;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        // Every item is bound, added and laid out on each pass, including items scrolled out of
        // sight. The library lays out only the views that are in view and recycles the rest.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - scrollY, x + w, y - scrollY + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight + getPaddingBottom() - getPaddingTop();
        int clamped = clampScroll(scrollY);
        if (clamped != scrollY) {
            offsetChildrenVertical(scrollY - clamped);
            scrollY = clamped;
        }
    }

    private int clampScroll(int offset) {
        int max = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        return Math.max(0, Math.min(offset, max));
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = clampScroll(scrollY + dy);
        int moved = target - scrollY;
        offsetChildrenVertical(-moved);
        scrollY = target;
        return moved;
    }
}
