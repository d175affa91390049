/*
 * Inflates notification_filter_options_fragment, keeping its ScrollView root and the option_list
 * container found inside it.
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
 * Views of the notification_filter_options_fragment layout.
 */
public final class NotificationFilterOptionsBinding implements ViewBinding {
    private final ScrollView root;
    public final LinearLayout optionList;

    private NotificationFilterOptionsBinding(ScrollView root) {
        this.root = root;
        // findViewById gives null when the layout has no option_list, so optionList can be null.
        this.optionList = root.findViewById(R.id.option_list);
    }

    public static NotificationFilterOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false and added to the parent by hand only when asked.
        // The returned root is therefore always the ScrollView itself. With attachToParent true, a
        // null parent throws NullPointerException at addView.
        ScrollView root = (ScrollView) inflater.inflate(R.layout.notification_filter_options_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NotificationFilterOptionsBinding(root);
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
