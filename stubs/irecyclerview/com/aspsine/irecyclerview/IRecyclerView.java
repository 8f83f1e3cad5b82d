/*
 * Replacement of the IRecyclerView library (com.aspsine.irecyclerview), which no registry serves: written
 * from this app's own callers.
 */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView with pull-to-refresh, load-more, header views and footer views, declared in layouts with no
 * custom attribute. setIAdapter wraps the app's adapter, so the RecyclerView's positions are: 0 the refresh
 * header, 1 one row holding all header views (there even when empty), 2.. the app's items (inner position
 * + 2), then one row holding all footer views and the load-more row. The app's adapter sees inner positions.
 */
public class IRecyclerView extends RecyclerView {

    /** Rows before the app's items. */
    private static final int OFFSET = 2;
    private static final int REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int HEADERS = Integer.MIN_VALUE + 1;
    private static final int FOOTERS = Integer.MIN_VALUE + 2;
    private static final int LOAD_MORE = Integer.MIN_VALUE + 3;

    private final LinearLayout refreshHeader;
    private final ProgressBar refreshProgress;
    private final TextView refreshText;
    private final LinearLayout headers;
    private final LinearLayout footers;
    private final FrameLayout loadMoreRow;
    private final ProgressBar loadMoreProgress;
    /** A pull longer than this (px) refreshes when let go. */
    private final int refreshDistance;
    private final int touchSlop;

    private Adapter iAdapter;
    private boolean refreshing;
    private boolean loadMoreEnabled;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean pulling;
    private float downY;

    /** Forwards the app adapter's changes (the app redraws all rows or one), shifted past the two rows before the items. */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            getAdapter().notifyItemRangeChanged(start + OFFSET, count, payload);
        }
    };

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        refreshDistance = (int) (64 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        refreshText = new TextView(context);
        refreshText.setPadding(padding, 0, 0, 0);
        refreshHeader = row(new LinearLayout(context), 0);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setPadding(0, padding, 0, padding);
        refreshHeader.addView(refreshProgress);
        refreshHeader.addView(refreshText);
        showRefreshHeader(0, "", false);

        headers = row(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        headers.setOrientation(LinearLayout.VERTICAL);
        footers = row(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        footers.setOrientation(LinearLayout.VERTICAL);

        // The spinner shows while load-more is enabled; the row has no height without it.
        loadMoreProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        center.setMargins(0, padding, 0, padding);
        loadMoreRow = row(new FrameLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        loadMoreRow.addView(loadMoreProgress, center);
        loadMoreProgress.setVisibility(GONE);
    }

    private static <V extends View> V row(V view, int height) {
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public void setIAdapter(Adapter adapter) {
        iAdapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        setAdapter(new WrapperAdapter());
    }

    public Adapter getIAdapter() {
        return iAdapter;
    }

    /** Shows or hides the refresh header. Unlike a pull, this does not call onRefresh. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            showRefreshHeader(ViewGroup.LayoutParams.WRAP_CONTENT, "正在刷新...", true);
        } else {
            showRefreshHeader(0, "", false);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        loadMoreProgress.setVisibility(enabled ? VISIBLE : GONE);
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Adds a view to the header row (position 1). */
    public void addHeaderView(View view) {
        headers.addView(view);
    }

    /** Adds a view to the footer row (after the items). */
    public void addFooterView(View view) {
        footers.addView(view);
    }

    /** A grid gives the header and footer rows its full width. */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isItem(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    /** Calls onLoadMore when a scroll ends at the bottom of the list. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadMoreEnabled && !refreshing && onLoadMoreListener != null
                && !canScrollVertically(1)) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Pulling down at the top of the list opens the refresh header; letting go far enough refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (onRefreshListener == null || refreshing) {
            return super.dispatchTouchEvent(e);
        }
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && y - downY > touchSlop && atTop()) {
                    // The list and its rows stop seeing this gesture.
                    pulling = true;
                    downY = y;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    int height = (int) Math.max(0, (y - downY) / 2);
                    showRefreshHeader(height, height >= refreshDistance ? "释放立即刷新" : "下拉刷新", false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    boolean release = e.getActionMasked() == MotionEvent.ACTION_UP
                            && (y - downY) / 2 >= refreshDistance;
                    setRefreshing(release);
                    if (release) {
                        onRefreshListener.onRefresh();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void showRefreshHeader(int height, String text, boolean progress) {
        refreshText.setText(text);
        refreshProgress.setVisibility(progress ? VISIBLE : GONE);
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    /**
     * Whether only empty rows are above the top. (canScrollVertically(-1) is no help: it estimates from the
     * first row with a height, so the empty refresh header makes it true at the top.)
     */
    private boolean atTop() {
        View first = getChildAt(0);
        if (first == null) {
            return true;
        }
        int position = getChildAdapterPosition(first);
        return first.getTop() >= getPaddingTop() && (position < OFFSET || position == OFFSET && headers.getHeight() == 0);
    }

    private boolean isItem(int position) {
        return position >= OFFSET && position < iAdapter.getItemCount() + OFFSET;
    }

    private static class RowHolder extends ViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }

    private class WrapperAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return iAdapter.getItemCount() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            if (isItem(position)) {
                return iAdapter.getItemViewType(position - OFFSET);
            }
            if (position < OFFSET) {
                return position == 0 ? REFRESH_HEADER : HEADERS;
            }
            return position == getItemCount() - 2 ? FOOTERS : LOAD_MORE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case REFRESH_HEADER:
                    return new RowHolder(refreshHeader);
                case HEADERS:
                    return new RowHolder(headers);
                case FOOTERS:
                    return new RowHolder(footers);
                case LOAD_MORE:
                    return new RowHolder(loadMoreRow);
                default:
                    return iAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isItem(position)) {
                iAdapter.onBindViewHolder(holder, position - OFFSET);
            }
        }
    }
}
