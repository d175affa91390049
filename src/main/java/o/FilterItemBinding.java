/*
 * Looks up the views of one notification filter row by id once, in the constructor, and exposes
 * them as fields. The static inflate method is the only way to build an instance, and it decides
 * whether the row joins its parent.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cat.corelink.R;

/**
 * Views of the notification_filter_item layout.
 */
public final class FilterItemBinding implements ViewBinding {
    private final View root;
    public final TextView labelView;
    public final TextView subtitleView;
    public final ImageView checkIcon;
    public final TextView resetButton;
    public final View rowView;

    /**
     * Each lookup uses ids from notification_filter_item. An id missing from that layout leaves
     * its field null.
     */
    private FilterItemBinding(View root) {
        this.root = root;
        this.labelView = root.findViewById(R.id.label_view);
        this.subtitleView = root.findViewById(R.id.subtitle_view);
        this.checkIcon = root.findViewById(R.id.check_icon);
        this.resetButton = root.findViewById(R.id.reset_button);
        this.rowView = root.findViewById(R.id.row_view);
    }

    /**
     * The layout is always inflated detached and then added by hand. With attachToParent true,
     * parent must be non-null. With false, parent only supplies layout parameters.
     */
    public static FilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FilterItemBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
