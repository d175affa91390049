package com.cat.corelink.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import de.halfbit.pinnedsection.PinnedSectionListView;

/**
 * List that asks its listener for more rows when scrolled near the end, but only while hasMore is
 * set.
 */
public class InfiniteListView extends PinnedSectionListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener listener;
    private View loadingView;
    private boolean hasMore;
    private boolean loading;

    public InfiniteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowVisible(false);
        setOnScrollListener(this);
    }

    public InfiniteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShadowVisible(false);
        setOnScrollListener(this);
    }

    public void setCallback(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadingView(int layoutResId) {
        LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loadingView = inflater.inflate(layoutResId, this, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.getAdapter() == null) {
            return;
        }

        if (this.getAdapter().getCount() == 0) {
            return;
        }

        int l = firstVisibleItem + visibleItemCount;
        // Fires when the last visible position is within 5 rows of the total. For example, 12 + 4
        // = 16 >= 20 - 5.
        if (hasMore && l >= totalItemCount - 5 && !loading) {
            // It is time to add new data. We call the listener
            this.addFooterView(loadingView);
            // Stays true until setHasMore reports the page loaded, so further scroll events add no
            // second footer and make no repeat request.
            loading = true;
            listener.loadMore();
        }
    }

    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
        // The page asked for has loaded: its footer goes and the next one may be asked for.
        loading = false;
        this.removeFooterView(loadingView);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Add a footer before setting the adapter
        this.addFooterView(new View(getContext()));
        super.setAdapter(adapter);
    }

    /**
     * Notified when the list is scrolled near its end and more items should be loaded
     */
    public interface OnLoadMoreListener {
        void loadMore();
    }

}
