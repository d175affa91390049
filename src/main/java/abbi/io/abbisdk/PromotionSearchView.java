/*
 * Extends SearchView only to report expansion and collapse: each override runs the SearchView
 * behaviour first and then calls the matching listener, if one is set. One listener of each kind
 * is held, and setting another replaces it.
 */
package abbi.io.abbisdk;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

/**
 * The campaigns search of the Power Mode activity; tells when it opens and closes so the toolbar
 * can change its colours.
 */
public class PromotionSearchView extends SearchView {
    public interface OnSearchExpandedListener {
        void onSearchViewExpanded();
    }

    public interface OnSearchCollapsedListener {
        void onSearchViewCollapsed();
    }

    public OnSearchExpandedListener expandedListener;
    public OnSearchCollapsedListener collapsedListener;

    public PromotionSearchView(Context context) {
        super(context);
    }

    public void setOnSearchViewExpandedEventListener(OnSearchExpandedListener listener) {
        this.expandedListener = listener;
    }

    public void setOnSearchViewCollapsedEventListener(OnSearchCollapsedListener listener) {
        this.collapsedListener = listener;
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
        // Called after super, so the listener sees the view already expanded; a null listener is
        // skipped.
        if (expandedListener != null) {
            expandedListener.onSearchViewExpanded();
        }
    }

    @Override
    public void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        if (collapsedListener != null) {
            collapsedListener.onSearchViewCollapsed();
        }
    }
}
