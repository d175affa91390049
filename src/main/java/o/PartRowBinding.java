/*
 * Builds the binding of item_part_state, either by inflating the layout or from an existing view,
 * with the ConstraintLayout root as the tappable row. inflate adds the view to the parent itself
 * when asked and then delegates to bind. bind looks up the four children in a fixed order and
 * builds the binding only when all of them exist. Otherwise it throws.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cat.corelink.R;

/**
 * View binding of item_part_state: one part of the confirmation list. The whole row
 * (clickLayout) is tappable; rootLayout holds the part's details row that the confirmation list
 * hides in favour of infoText.
 */
public final class PartRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clickLayout;
    @NonNull
    public final View rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final TextView infoText;

    private PartRowBinding(ConstraintLayout clickLayout, View rootLayout, TextView nameText,
                           TextView quantityText, TextView infoText) {
        this.clickLayout = clickLayout;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.quantityText = quantityText;
        this.infoText = infoText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root and clickLayout are the same view, so a listener set on either covers the whole
        // row.
        return clickLayout;
    }

    @NonNull
    public static PartRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_part_state, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PartRowBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that a failure can name the first missing child.
        // For example, if part_quantity_text is absent, id still holds that value when the
        // exception is built.
        int id = R.id.part_details_layout;
        View rootLayout = ViewBindings.findChildViewById(view, id);
        if (rootLayout != null) {
            id = R.id.part_name_text;
            TextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                id = R.id.part_quantity_text;
                TextView quantityText = ViewBindings.findChildViewById(view, id);
                if (quantityText != null) {
                    id = R.id.part_info_text;
                    TextView infoText = ViewBindings.findChildViewById(view, id);
                    if (infoText != null) {
                        // The cast assumes the root of the layout is a ConstraintLayout; binding
                        // any other view type throws ClassCastException.
                        return new PartRowBinding((ConstraintLayout) view, rootLayout, nameText, quantityText, infoText);
                    }
                }
            }
        }
        // This line is reached only when one of the four lookups returns null. The message
        // resolves the resource name of the id that failed.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
