/*
 * RecyclerView layout manager that scraps the attached views on every layout pass and places every
 * item at once. Scrolling then shifts the placed children and clamps both offsets to the grid's
 * extent. The cell size and the offsets are shared between layout and scrolling, so a scroll uses
 * the cell size found by the last layout.
 */
package abbi.io.abbisdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the Walk-Thru map out as a fixed grid: item n goes to column n % spanCount and row
 * n / spanCount, every cell the size of the first item. The grid scrolls both ways.
 */
public class WMFixedGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * setSpanCount keeps this at least 1, which the division and modulo in layout and in vertical
     * scrolling rely on.
     */
    public int spanCount = 1;
    public int offsetX = 0;
    public int offsetY = 0;
    public int cellWidth = 0;
    public int cellHeight = 0;

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass binds and adds all items, not just the visible ones, so its cost grows with
        // the item count.
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            if (i == 0) {
                cellWidth = getDecoratedMeasuredWidth(child);
                cellHeight = getDecoratedMeasuredHeight(child);
            }
            // Example: spanCount 3, cells 100x50 and i 4 give column 1 and row 1, so left is 100 -
            // offsetX and top is 50 - offsetY.
            int left = (i % spanCount) * cellWidth - offsetX;
            int top = (i / spanCount) * cellHeight - offsetY;
            layoutDecorated(child, left, top, left + cellWidth, top + cellHeight);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The maximum offset is the grid width past the view: 3 columns of 100 px in a 250 px view
        // give 50. The clamp keeps offsetX within 0..max, so from offsetX 40 a dx of 30 consumes
        // only 10.
        int max = Math.max(0, spanCount * cellWidth - getWidth());
        int consumed = Math.max(-offsetX, Math.min(dx, max - offsetX));
        offsetX += consumed;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Rows are rounded up, so 7 items in 3 columns give 3 rows.
        int rows = (state.getItemCount() + spanCount - 1) / spanCount;
        int max = Math.max(0, rows * cellHeight - getHeight());
        int consumed = Math.max(-offsetY, Math.min(dy, max - offsetY));
        offsetY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
