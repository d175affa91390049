/*
 * Turns a ViewPager2's RecyclerView scroll events into page callbacks on the single pageCallback:
 * onPageScrollStateChanged, onPageSelected and onPageScrolled, each skipped when pageCallback is
 * null. RecyclerView delivers onScrollStateChanged and onScrolled, and both read the current page
 * and offset through updateScrollInfo into the shared scrollInfo. scrollToPosition marks a
 * programmatic move. pageChangeReason records what started the current movement: 1 a drag, 2 a
 * smooth jump, 3 an instant jump, 0 none, with 4 handled like 1 in the settle and idle steps. The
 * targets and flags carry state between events until the page rests, when reset clears them.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Locale;

public final class PagerScrollHelper extends RecyclerView.OnScrollListener {
    public ViewPager2.OnPageChangeCallback pageCallback;
    private int pageChangeReason;
    public boolean pendingSelect;
    public boolean pendingSettle;
    /**
     * Page shown when the current drag began, or -1. A landing page is announced only when it
     * differs from this one.
     */
    private int previousPosition;
    private final RecyclerView recyclerView;
    public ScrollInfo scrollInfo;
    public int scrollState;
    /**
     * Set by every onScrolled and cleared by reset. A drag that ends with no onScrolled is
     * reported as a zero-offset scroll instead of a selection.
     */
    private boolean scrolledSinceReset;
    /**
     * Set when a drag starts settling, so that the next onScrolled works out and announces the
     * page it will land on.
     */
    private boolean settlePending;
    /**
     * Page that a settle or programmatic jump is heading to, or -1 when none is known.
     */
    private int targetPosition;
    private final ViewPager2 viewPager;
    private final LinearLayoutManager layoutManager;

    public static final class ScrollInfo {
        public float offset;
        int offsetPx;
        public int position;

        ScrollInfo() {
        }
    }

    public PagerScrollHelper(ViewPager2 viewPager2) {
        this.viewPager = viewPager2;
        RecyclerView recyclerView = viewPager2.sendGoal;
        this.recyclerView = recyclerView;
        // The pager's layout manager must be a LinearLayoutManager, or this cast throws.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.scrollInfo = new ScrollInfo();
        // scrollInfo is created first because reset writes into it.
        reset();
    }

    private void reset() {
        this.pageChangeReason = 0;
        this.scrollState = 0;
        this.scrollInfo.position = -1;
        ScrollInfo scrollInfo = this.scrollInfo;
        scrollInfo.offset = 0.0f;
        scrollInfo.offsetPx = 0;
        this.previousPosition = -1;
        this.targetPosition = -1;
        this.settlePending = false;
        this.scrolledSinceReset = false;
        this.pendingSelect = false;
        this.pendingSettle = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        boolean z = true;
        // A drag that starts while not already dragging takes its start page from a pending
        // programmatic target. When there is no target and no start page is known yet, it uses the
        // first visible item; a start page that is already known is kept.
        if ((this.pageChangeReason != 1 || this.scrollState != 1) && i == 1) {
            this.pendingSelect = false;
            this.pageChangeReason = 1;
            int i2 = this.targetPosition;
            if (i2 != -1) {
                this.previousPosition = i2;
                this.targetPosition = -1;
            } else if (this.previousPosition == -1) {
                this.previousPosition = this.layoutManager.findFirstVisibleItemPosition();
            }
            setScrollState(1);
            return;
        }
        int i3 = this.pageChangeReason;
        if ((i3 == 1 || i3 == 4) && i == 2) {
            // Settling only counts once content has actually moved. settlePending makes the next
            // onScrolled compute the landing page.
            if (this.scrolledSinceReset) {
                setScrollState(2);
                this.settlePending = true;
                return;
            }
            return;
        }
        int i4 = this.pageChangeReason;
        if ((i4 == 1 || i4 == 4) && i == 0) {
            updateScrollInfo();
            // With no scroll since reset the page never moved, so only a zero-offset
            // onPageScrolled is sent to confirm where it rests.
            if (!this.scrolledSinceReset) {
                if (this.scrollInfo.position != -1) {
                    int i5 = this.scrollInfo.position;
                    ViewPager2.OnPageChangeCallback callback = this.pageCallback;
                    if (callback != null) {
                        callback.onPageScrolled(i5, 0.0f, 0);
                    }
                }
            } else {
                // Resting exactly on a page (offsetPx 0) announces it if it differs from the start
                // page. Otherwise z stays false and all state is kept, leaving onScrolled to
                // finish once the page aligns.
                if (this.scrollInfo.offsetPx == 0) {
                    if (this.previousPosition != this.scrollInfo.position) {
                        int i6 = this.scrollInfo.position;
                        ViewPager2.OnPageChangeCallback callback2 = this.pageCallback;
                        if (callback2 != null) {
                            callback2.onPageSelected(i6);
                        }
                    }
                } else {
                    z = false;
                }
            }
            if (z) {
                setScrollState(0);
                reset();
            }
        }
        // Idle after a smooth jump is handled only while pendingSettle is set, and an unaligned
        // page leaves the state untouched. Because reset above sets the reason to 0, this block
        // never runs in the same call as the drag handling.
        if (this.pageChangeReason == 2 && i == 0 && this.pendingSettle) {
            updateScrollInfo();
            if (this.scrollInfo.offsetPx == 0) {
                if (this.targetPosition != this.scrollInfo.position) {
                    // A missing position (-1) is announced as page 0.
                    int i7 = this.scrollInfo.position == -1 ? 0 : this.scrollInfo.position;
                    ViewPager2.OnPageChangeCallback callback3 = this.pageCallback;
                    if (callback3 != null) {
                        callback3.onPageSelected(i7);
                    }
                }
                setScrollState(0);
                reset();
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        boolean z = false;
        // Any movement counts, so a later idle after a drag is treated as a real page change.
        this.scrolledSinceReset = true;
        updateScrollInfo();
        // On the first scroll after a drag starts settling, the landing page is the first visible
        // one, or the next one when content moves forward and the page is not aligned. Forward
        // means dy > 0, or, with dy 0, dx >= 0 in left-to-right layout and dx < 0 in right-to-left
        // (layout direction 1). Example: position 2, offsetPx 300, dy 0, dx 40, left-to-right
        // gives target 3.
        if (this.settlePending) {
            this.settlePending = false;
            int i3 = this.scrollInfo.position;
            if ((i2 > 0 || (i2 == 0 && (i < 0) == (this.viewPager.dismissCampaign.getLayoutDirection() == 1))) && this.scrollInfo.offsetPx != 0) {
                i3++;
            }
            this.targetPosition = i3;
            if (this.previousPosition != i3) {
                ViewPager2.OnPageChangeCallback callback = this.pageCallback;
                if (callback != null) {
                    callback.onPageSelected(i3);
                }
            }
        } else if (this.pageChangeReason == 0) {
            int i4 = this.scrollInfo.position;
            if (i4 == -1) {
                i4 = 0;
            }
            ViewPager2.OnPageChangeCallback callback2 = this.pageCallback;
            if (callback2 != null) {
                callback2.onPageSelected(i4);
            }
        }
        // Every scroll reports position, fractional offset and pixel offset, with position -1
        // mapped to 0.
        int i5 = this.scrollInfo.position == -1 ? 0 : this.scrollInfo.position;
        float f = this.scrollInfo.offset;
        int i6 = this.scrollInfo.offsetPx;
        ViewPager2.OnPageChangeCallback callback3 = this.pageCallback;
        if (callback3 != null) {
            callback3.onPageScrolled(i5, f, i6);
        }
        // Movement is done once the page is aligned on the target (or no target exists) and the
        // user is not dragging. Idle is then reported and the state is cleared.
        if ((this.scrollInfo.position == this.targetPosition || this.targetPosition == -1) && this.scrollInfo.offsetPx == 0 && this.scrollState != 1) {
            z = true;
        }
        if (z) {
            setScrollState(0);
            reset();
        }
    }

    /**
     * Fills scrollInfo from the first visible item. offsetPx is how many pixels that page has
     * scrolled past the content start, and offset is offsetPx divided by the page size, which
     * includes decorations and margins. No visible item, or no view for it, gives position -1 and
     * zero offsets.
     */
    public final void updateScrollInfo() {
        float f;
        ScrollInfo scrollInfo = this.scrollInfo;
        scrollInfo.position = this.layoutManager.findFirstVisibleItemPosition();
        if (scrollInfo.position == -1) {
            scrollInfo.position = -1;
            scrollInfo.offset = 0.0f;
            scrollInfo.offsetPx = 0;
            return;
        }
        int i = scrollInfo.position;
        View findViewByPosition = this.layoutManager.findViewByPosition(i);
        if (findViewByPosition == null) {
            scrollInfo.position = -1;
            scrollInfo.offset = 0.0f;
            scrollInfo.offsetPx = 0;
            return;
        }
        int i2 = this.layoutManager.getLeftDecorationWidth(findViewByPosition);
        int i3 = this.layoutManager.getRightDecorationWidth(findViewByPosition);
        int i4 = this.layoutManager.getTopDecorationHeight(findViewByPosition);
        int i5 = this.layoutManager.getBottomDecorationHeight(findViewByPosition);
        ViewGroup.LayoutParams layoutParams = findViewByPosition.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            i2 += marginLayoutParams.leftMargin;
            i3 += marginLayoutParams.rightMargin;
            i4 += marginLayoutParams.topMargin;
            i5 += marginLayoutParams.bottomMargin;
        }
        // height starts as the vertical page size. For horizontal layout it is replaced by the
        // width plus the horizontal decorations and margins.
        int height = i4 + findViewByPosition.getHeight() + i5;
        int width = findViewByPosition.getWidth();
        int start;
        // Orientation 0 is horizontal. start is the page's outer edge relative to the padded
        // content start, negated in right-to-left layout so a forward-scrolled page still gives a
        // positive offset. Example: left -150 with no decorations, margins or padding and width
        // 600 gives start -150, offsetPx 150 and offset 0.25.
        if (this.layoutManager.getOrientation() == 0) {
            start = (findViewByPosition.getLeft() - i2) - this.recyclerView.getPaddingLeft();
            if (this.viewPager.dismissCampaign.getLayoutDirection() == 1) {
                start = -start;
            }
            height = width + i2 + i3;
        } else {
            start = (findViewByPosition.getTop() - i4) - this.recyclerView.getPaddingTop();
        }
        scrollInfo.offsetPx = -start;
        // A negative offset means the first visible page starts after the content start, which is
        // rejected. The checks below only choose which exception message to throw.
        if (scrollInfo.offsetPx < 0) {
            LayoutChangeDetector detector = new LayoutChangeDetector(this.layoutManager);
            // Pages must follow each other without gaps or overlaps and cover the start of the viewport
            boolean contiguous = true;
            int childCount = detector.layoutManager.getChildCount();
            if (childCount != 0) {
                boolean horizontal = detector.layoutManager.getOrientation() == 0;
                // Start and end of each child along the scroll axis, margins included.
                int[][] bounds = (int[][]) Array.newInstance(int.class, childCount, 2);
                for (int j = 0; j < childCount; j++) {
                    View child = detector.layoutManager.getChildAt(j);
                    if (child == null) {
                        throw new IllegalStateException("null view contained in the view hierarchy");
                    }
                    ViewGroup.LayoutParams childParams = child.getLayoutParams();
                    ViewGroup.MarginLayoutParams margins;
                    if (childParams instanceof ViewGroup.MarginLayoutParams) {
                        margins = (ViewGroup.MarginLayoutParams) childParams;
                    } else {
                        margins = LayoutChangeDetector.DEFAULT_MARGIN_PARAMS;
                    }
                    bounds[j][0] = horizontal
                            ? child.getLeft() - margins.leftMargin
                            : child.getTop() - margins.topMargin;
                    bounds[j][1] = horizontal
                            ? child.getRight() + margins.rightMargin
                            : child.getBottom() + margins.bottomMargin;
                }
                // After sorting with the detector's comparator, each child must end exactly where
                // the next begins. The first must also start at or before 0, and the last must end
                // at or past one page size, taken from the first child. With no children the
                // layout counts as contiguous.
                Arrays.sort(bounds, new LayoutChangeDetector$4(detector));
                for (int j = 1; j < childCount; j++) {
                    if (bounds[j - 1][1] != bounds[j][0]) {
                        contiguous = false;
                        break;
                    }
                }
                if (contiguous) {
                    int pageSize = bounds[0][1] - bounds[0][0];
                    if (bounds[0][0] > 0 || bounds[childCount - 1][1] < pageSize) {
                        contiguous = false;
                    }
                }
            }
            // The layout-transition message is chosen when the pages are not contiguous or there
            // is at most one child, and the detector finds a layout transition.
            if ((!contiguous || detector.layoutManager.getChildCount() <= 1) && detector.hasLayoutTransition()) {
                throw new IllegalStateException("Page(s) contain a ViewGroup with a LayoutTransition (or animateLayoutChanges=\"true\"), which interferes with the scrolling animation. Make sure to call getLayoutTransition().setAnimateParentHierarchy(false) on all ViewGroups with a LayoutTransition before an animation is started.");
            }
            throw new IllegalStateException(String.format(Locale.US, "Page can only be offset by a positive amount, not by %d", Integer.valueOf(scrollInfo.offsetPx)));
        }
        // Guards against a zero page size, in which case the offset is 0.
        if (height != 0) {
            f = (float) scrollInfo.offsetPx / height;
        } else {
            f = 0.0f;
        }
        scrollInfo.offset = f;
    }

    /**
     * Marks a programmatic move to page i: smooth when z is true (reason 2) and instant otherwise
     * (reason 3). It then reports settling. onPageSelected fires only when the target changes, so
     * repeating a call with the same page does not select it again.
     */
    public final void scrollToPosition(int i, boolean z) {
        this.pageChangeReason = z ? 2 : 3;
        this.pendingSelect = false;
        boolean z2 = this.targetPosition != i;
        this.targetPosition = i;
        setScrollState(2);
        if (z2) {
            ViewPager2.OnPageChangeCallback callback = this.pageCallback;
            if (callback != null) {
                callback.onPageSelected(i);
            }
        }
    }

    /**
     * Reports a state only when it differs from the current one. While an instant jump starts from
     * idle nothing is reported, so such a jump never announces settling.
     */
    private void setScrollState(int i) {
        if ((this.pageChangeReason != 3 || this.scrollState != 0) && this.scrollState != i) {
            this.scrollState = i;
            ViewPager2.OnPageChangeCallback callback = this.pageCallback;
            if (callback != null) {
                callback.onPageScrollStateChanged(i);
            }
        }
    }
}
