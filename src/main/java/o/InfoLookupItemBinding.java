/*
 * Holds the views of one alternative row in a part lookup list. inflate builds the row and passes
 * it to bind. bind finds the three required children by id and throws if any is absent.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cat.corelink.R;

/**
 * View binding of info_lookup_item: one alternative of a generic part (description and dealer
 * part number) with the mark shown when it is the chosen one.
 */
public final class InfoLookupItemBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView dealerPartNumberText;
    @NonNull
    public final View selectedIndicator;

    private InfoLookupItemBinding(View root, TextView descriptionText, TextView dealerPartNumberText,
                                  View selectedIndicator) {
        this.root = root;
        this.descriptionText = descriptionText;
        this.dealerPartNumberText = dealerPartNumberText;
        this.selectedIndicator = selectedIndicator;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static InfoLookupItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false still gives the root layout params from
        // that parent. The row is added by hand only when asked, so parent must not be null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.info_lookup_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static InfoLookupItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup. When a lookup returns null, id still holds the id
        // just tried, so the message names the view that is missing rather than the first one.
        int id = R.id.alternative_description_text;
        TextView descriptionText = ViewBindings.findChildViewById(view, id);
        if (descriptionText != null) {
            id = R.id.alternative_part_number_text;
            TextView dealerPartNumberText = ViewBindings.findChildViewById(view, id);
            if (dealerPartNumberText != null) {
                id = R.id.alternative_selected_indicator;
                View selectedIndicator = ViewBindings.findChildViewById(view, id);
                if (selectedIndicator != null) {
                    return new InfoLookupItemBinding(view, descriptionText, dealerPartNumberText, selectedIndicator);
                }
            }
        }
        // Reached only when a required child is absent. getResourceName turns the last id tried
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
