/*
 * Computes RecyclerView scrollbar offset, extent and range from the first and last laid-out child
 * views. Without smooth scrollbars, all three are measured in item counts. With them, pixel values
 * are estimated from the average decorated size of the visible items, scaled by item counts. Each
 * method returns 0 when there are no children or no items, or when a child is missing.
 */
package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollCalculator {
    public static int computeScrollOffset(RecyclerView.setUserAttributes state, setInstance orientation, View startChild, View endChild, RecyclerView.sendTrackedEvent layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        int itemsBefore;
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        // Taking min and max lets startChild and endChild come in either order.
        int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        if (reverseLayout) {
            // In reverse layout, the items counted as before the view are those past the highest
            // visible position: 100 items with max 79 give 100-79-1 = 20.
            itemsBefore = Math.max(0, (state.getItemCount() - maxPosition) - 1);
        } else {
            itemsBefore = Math.max(0, minPosition);
        }
        if (!smoothScrollbarEnabled) {
            // Without smooth scrolling, the offset is the number of items before the view.
            return itemsBefore;
        }
        // Estimate the offset in pixels from the average size of the visible items
        return Math.round((itemsBefore * ((float) Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))) + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
    }

    public static int computeScrollExtent(RecyclerView.setUserAttributes state, setInstance orientation, View startChild, View endChild, RecyclerView.sendTrackedEvent layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // Extent in items is the inclusive span: positions 10 to 14 give 5.
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        }
        // Uses the pixel span of the visible children, capped at the orientation's total space.
        return Math.min(orientation.getTotalSpace(), orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild));
    }

    public static int computeScrollRange(RecyclerView.setUserAttributes state, setInstance orientation, View startChild, View endChild, RecyclerView.sendTrackedEvent layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        // Average item size times item count: 500 px across 5 visible items with 100 items gives
        // 100*100 = 10000.
        return (int) ((float) (orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1) * state.getItemCount());
    }
}
