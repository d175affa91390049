package common;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

/**
 * Utility method for scrolling a {@link ListView} which is compatible for all
 * Android versions.
 */
public final class ListViewCompat {

    /**
     * Compatibly scrolls the list view by the specified amount of pixels.
     *
     * @param listView List view to control scroll.
     * @param pixels Pixels to scroll. If this parameter is greater than zero,
     *               the list view will be scrolled downwards. Otherwise, the
     *               list view will be scrolled upwards.
     */
    public static void scrollListBy(ListView listView, int pixels) {
        // From KitKat the platform method is used; below it the scroll is emulated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.scrollListBy(pixels);
            return;
        }

        // An empty list has no first position, so nothing is scrolled.
        final int itemPosition = listView.getFirstVisiblePosition();
        if (itemPosition == ListView.INVALID_POSITION) {
            return;
        }

        View itemView = listView.getChildAt(0);
        if (itemView == null) {
            return;
        }

        final int itemTop = itemView.getTop();
        // Keeps the same first item but moves its top by -pixels. Example: top -20, pixels 50
        // gives -70, so the content moves up and the list scrolls down.
        listView.setSelectionFromTop(itemPosition, itemTop - pixels);
    }

    /**
     * Return {@code true} if the {@code listView} can be scrolled in {@code direction}.
     *
     * @param listView {@link ListView} to test, must not be {@code null}.
     * @param direction Negative to check scrolling up, positive to check scrolling down.
     * @return {@code true} if the {@code listView} can be scrolled in {@code direction}.
     */
    public static boolean canScrollList(ListView listView, int direction) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return listView.canScrollList(direction);
        }

        final int childCount = listView.getChildCount();
        if (childCount == 0) {
            // With no children shown, neither direction counts as scrollable.
            return false;
        }

        final int firstPosition = listView.getFirstVisiblePosition();
        if (direction > 0) {
            final int lastBottom = listView.getChildAt(childCount - 1).getBottom();
            // One past the last visible position. Example: first 5 and 4 children gives 9, so
            // items 5 to 8 are visible and a count above 9 can still scroll down.
            final int lastPosition = firstPosition + childCount;
            // Also scrollable when the last child reaches below the bottom padding edge.
            return lastPosition < listView.getCount() ||
                    lastBottom > listView.getHeight() - listView.getListPaddingBottom();
        } else {
            final int firstTop = listView.getChildAt(0).getTop();
            // Direction zero falls into this branch and is checked as upward.
            return firstPosition > 0 || firstTop < listView.getListPaddingTop();
        }
    }
}
