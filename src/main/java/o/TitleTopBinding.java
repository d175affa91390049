/*
 * View binding for the title_top layout. inflate builds the layout unattached, adds it to the
 * parent if asked, and hands the root to bind. bind resolves the required container child and
 * throws NullPointerException naming the resource if it is missing.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.cat.corelink.R;

public final class TitleTopBinding {
    private final FrameLayout rootView;

    public final LinearLayout container;

    private TitleTopBinding(FrameLayout rootView,
            LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static TitleTopBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view by hand returns the layout's own
        // root rather than the parent.
        View root = inflater.inflate(R.layout.title_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleTopBinding bind(View rootView) {
        int id;
        // The labeled block lets the missing-view case break out to one shared error path.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new TitleTopBinding((FrameLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
