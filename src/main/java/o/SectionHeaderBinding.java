/*
 * Wraps a header view, either freshly inflated or already present, and looks up its header text
 * once so callers reach the label through a field.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cat.corelink.R;

/**
 * Views of the notification_filter_section_header layout.
 */
public final class SectionHeaderBinding implements ViewBinding {
    private final View root;
    public final TextView headerText;

    private SectionHeaderBinding(View root) {
        this.root = root;
        this.headerText = root.findViewById(R.id.header_text);
    }

    public static SectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false always returns the new header rather than the parent; the
        // header is then added by hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.notification_filter_section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SectionHeaderBinding(root);
    }

    /**
     * Adds nothing to any parent.
     */
    public static SectionHeaderBinding bind(View root) {
        return new SectionHeaderBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
