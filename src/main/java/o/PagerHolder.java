/*
 * Holds a ViewPager2, its PagerCallbacks and a RecyclerView together; only callbacks is visible
 * outside the class.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerHolder {
    private final ViewPager2 pager;
    public final PagerCallbacks callbacks;
    private final RecyclerView recyclerView;

    public PagerHolder(ViewPager2 pager, PagerCallbacks callbacks, RecyclerView recyclerView) {
        this.pager = pager;
        this.callbacks = callbacks;
        this.recyclerView = recyclerView;
    }
}
