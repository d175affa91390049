/*
 * Inflates the parts list layout into a given parent and looks up its recycler view, failing at
 * once if the view is missing.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cat.corelink.R;

/**
 * Views of the parts list layout, merged into the view given as parent.
 */
public final class PartsViewBinding implements ViewBinding {
    private final View root;
    public final RecyclerView recyclerView;

    private PartsViewBinding(View root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static PartsViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Attaching to parent merges the layout into it, so the binding is built on parent and
        // getRoot returns that parent.
        inflater.inflate(R.layout.maintenance_detail_parts_view, parent);
        return bind(parent);
    }

    public static PartsViewBinding bind(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.parts_recycler_view);
        if (recyclerView == null) {
            // Throwing here rather than storing null lets callers use recyclerView without checks.
            throw new NullPointerException("Missing required view with ID: parts_recycler_view");
        }
        return new PartsViewBinding(root, recyclerView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
