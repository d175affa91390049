/*
 * Reports whether any child now laid out by the LinearLayoutManager, or any view nested inside
 * one, is in the middle of a LayoutTransition change. It also provides a shared set of layout
 * params that fill the parent with zero margins.
 */
package o;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

final class ChildViewChecker {
    static final ViewGroup.MarginLayoutParams LAYOUT_PARAMS;
    LinearLayoutManager layoutManager;

    static {
        // Both dimensions fill the parent, and all four margins are zeroed.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LAYOUT_PARAMS = marginLayoutParams;
        marginLayoutParams.setMargins(0, 0, 0, 0);
    }

    ChildViewChecker(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    /**
     * Stops at the first child whose subtree is changing layout. With no children it returns
     * false.
     */
    final boolean hasChangingLayoutChild() {
        int childCount = this.layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (isChangingLayout(this.layoutManager.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    // Walks the view tree looking for a running layout transition.
    private static boolean isChangingLayout(View view) {
        // A plain View has no transition and no children, so the search down that branch ends
        // here.
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
        if (layoutTransition != null && layoutTransition.isChangingLayout()) {
            return true;
        }
        // Searches depth-first through every descendant and stops as soon as one returns true.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (isChangingLayout(viewGroup.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
