// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), in the variant this app calls
// (onLoadMore returns boolean; ViewGone). A RecyclerView that wraps the adapter it is given:
// position 0 is the pull-to-refresh header row, then the rows given to addHeaderView, then the
// adapter's items (bound with their own, unshifted index), then, while loading more is enabled, a
// footer row. Pulling down at the top grows the header; letting go far enough calls onRefresh
// (refreshComplete or reset ends it). Coming to rest with the last row in view calls onLoadMore,
// unless loading more is off, "no more" is set or a refresh runs (loadMoreComplete or reset ends
// it). The header and footer are built in code; ViewGone hides the header's text, not its row.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling grows or shrinks the refresh header by half the finger's travel (DRAG_RATE 2),
 * and onScrollStateChanged starts load-more. The flags refreshing, loadingMore and noMore decide
 * whether either can start, and only the app's calls clear them. WrapAdapter adds offset() to
 * every position that the inner adapter's observer reports, so inner changes land on the right
 * rows.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        boolean onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;
    private static final float DRAG_RATE = 2f;

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多了";

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView footer;
    private final int refreshHeight;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean noMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (50 * density);
        // Both rows are plain grey TextViews that show only status text. The XRecyclerView
        // library's refresh header also shows an arrow and a progress spinner, and its footer
        // shows a progress indicator.
        refreshHeader = makeRow(context, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        refreshHeader.setPadding(0, 0, 0, (int) (16 * density));
        footer = makeRow(context, Gravity.CENTER);
        footer.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
        setRowHeight(refreshHeader, 0);
        showFooter(null);
    }

    private static TextView makeRow(Context context, int gravity) {
        TextView row = new TextView(context);
        row.setGravity(gravity);
        row.setTextColor(Color.GRAY);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return row;
    }

    private static void setRowHeight(View row, int height) {
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            row.setLayoutParams(lp);
        }
    }

    // ---- calls of the app ----

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled && !refreshing) {
            setRowHeight(refreshHeader, 0);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        showFooter(noMore ? TEXT_NO_MORE : null);
    }

    /**
     * The header collapses at once here. In the library, refreshComplete first shows a finished
     * state and collapses the header after a short delay.
     */
    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setText("");
        setRowHeight(refreshHeader, 0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        showFooter(noMore ? TEXT_NO_MORE : null);
    }

    /** Ends a refresh and a load-more and clears "no more". */
    public void reset() {
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    /** Hides the refresh header's text; its row stays and pulling still refreshes. */
    public void ViewGone() {
        refreshHeader.setVisibility(View.INVISIBLE);
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    // ---- refresh by pulling down ----

    private boolean isOnTop() {
        return refreshHeader.getParent() == this;
    }

    private int headerHeight() {
        return refreshHeader.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float delta = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && !refreshing && isOnTop()
                        && (delta > 0 || headerHeight() > 0)) {
                    int height = Math.max(0, headerHeight() + (int) (delta / DRAG_RATE));
                    setRowHeight(refreshHeader, height);
                    refreshHeader.setText(height > refreshHeight ? TEXT_RELEASE : TEXT_PULL);
                    if (height > 0) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerHeight() > 0) {
                    if (pullRefreshEnabled && isOnTop() && headerHeight() > refreshHeight
                            && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        refreshHeader.setText("");
                        setRowHeight(refreshHeader, 0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void startRefresh() {
        refreshing = true;
        refreshHeader.setText(TEXT_REFRESHING);
        setRowHeight(refreshHeader, refreshHeight);
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    // ---- load more at the bottom ----

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMore || noMore || refreshing) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Only LinearLayoutManager, GridLayoutManager included as its subclass, can start
        // load-more. A StaggeredGridLayoutManager never calls onLoadMore here. The library also
        // finds the last visible position for staggered grids.
        if (!(lm instanceof LinearLayoutManager) || lm.getChildCount() == 0) {
            return;
        }
        // The footer row is the last position; collapsed, it is never "visible", so reaching the
        // last row before it counts.
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (last >= lm.getItemCount() - 2 && lm.getItemCount() > lm.getChildCount()) {
            loadingMore = true;
            showFooter(TEXT_LOADING);
            loadingListener.onLoadMore();
        }
    }

    /** Shows the footer with this text, or collapses it for null. */
    private void showFooter(String text) {
        footer.setText(text == null ? "" : text);
        setRowHeight(footer, text == null ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ---- the wrapping adapter ----

    private static final class RowHolder extends ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;
        private final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + offset() + i, toPosition + offset() + i);
                }
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(forward);
        }

        void release() {
            inner.unregisterAdapterDataObserver(forward);
        }

        /** Rows before the first item: the refresh header and the added header views. */
        int offset() {
            return 1 + headerViews.size();
        }

        private boolean isItem(int position) {
            return position >= offset() && position < offset() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            if (isItem(position)) {
                return inner.getItemViewType(position - offset());
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            if (isItem(position)) {
                return inner.getItemId(position - offset());
            }
            return Long.MIN_VALUE + position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new RowHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new RowHolder(footer);
            }
            int header = viewType - TYPE_HEADER_BASE;
            if (header >= 0 && header < headerViews.size()) {
                return new RowHolder(headerViews.get(header));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isItem(position)) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isItem(position)) {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }
    }
}
