/*
 * Inflates notification_filters_fragment, keeping its ScrollView root and the filter_list
 * container it holds.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.cat.corelink.R;

/**
 * Views of the notification_filters_fragment layout.
 */
public final class NotificationFiltersBinding implements ViewBinding {
    private final ScrollView root;
    public final LinearLayout filterList;

    private NotificationFiltersBinding(ScrollView root) {
        this.root = root;
        // filterList is null if the inflated layout lacks a filter_list view.
        this.filterList = root.findViewById(R.id.filter_list);
    }

    public static NotificationFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false at inflation so the cast gets the ScrollView itself. Attaching
        // happens afterwards with addView, which needs a non-null parent when attachToParent is
        // true.
        ScrollView root = (ScrollView) inflater.inflate(R.layout.notification_filters_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NotificationFiltersBinding(root);
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
