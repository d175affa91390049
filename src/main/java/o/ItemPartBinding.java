/*
 * Binds a list row's root ConstraintLayout and three TextViews into one holder object, failing
 * early when a required child is absent. inflate always inflates unattached and, if asked, adds
 * the view to the parent itself. It then passes the view to bind, which looks up each child by ID
 * and builds the instance only when all three are found.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.cat.corelink.R;

public final class ItemPartBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final ConstraintLayout clickLayout;

    private ItemPartBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView nameText, @NonNull TextView infoText, @NonNull TextView quantityText, @NonNull ConstraintLayout clickLayout) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.infoText = infoText;
        this.quantityText = quantityText;
        this.clickLayout = clickLayout;
    }

    @NonNull
    public static ItemPartBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated root rather than the parent,
        // which bind needs; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.pinned_layout_00c1, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ItemPartBinding bind(@NonNull View view) {
        // Preset to the first ID checked, so it is already right when the name view is missing;
        // each later branch overwrites it with the ID that failed.
        int missingId = R.id.pinned_id_01ca;
        TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.pinned_id_01ca);
        if (nameView != null) {
            TextView infoView = (TextView) ViewBindings.findChildViewById(view, R.id.pinned_id_03b6);
            if (infoView != null) {
                TextView quantityView = (TextView) ViewBindings.findChildViewById(view, R.id.pinned_id_0415);
                if (quantityView != null) {
                    ConstraintLayout rootLayout;
                    // The root view serves as both layouts; a root that is not a ConstraintLayout
                    // throws ClassCastException here.
                    ConstraintLayout clickLayout = rootLayout = (ConstraintLayout)view;
                    return new ItemPartBinding(rootLayout, nameView, infoView, quantityView, clickLayout);
                }

                missingId = R.id.pinned_id_0415;
            } else {
                missingId = R.id.pinned_id_03b6;
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
