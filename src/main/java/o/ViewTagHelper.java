/*
 * Stores a SavedStateRegistryOwner in a view tag and finds it again, using the same
 * androidx.savedstate tag id for both steps. get checks the view itself first, then walks up
 * through its View parents. It returns the nearest owner found, or null once the chain reaches a
 * parent that is not a View.
 */
package o;

import android.view.View;
import android.view.ViewParent;

import androidx.savedstate.R;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ViewTagHelper {

    public static void set(View view, SavedStateRegistryOwner owner) {
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }

    public static SavedStateRegistryOwner get(View view) {
        SavedStateRegistryOwner owner = (SavedStateRegistryOwner) view.getTag(R.id.view_tree_saved_state_registry_owner);

        if (owner != null) {
            return owner;
        }

        ViewParent parent = view.getParent();
        while (owner == null && parent instanceof View) {
            View parentView = (View) parent;
            owner = (SavedStateRegistryOwner) parentView.getTag(R.id.view_tree_saved_state_registry_owner);
            parent = parentView.getParent();
        }

        return owner;
    }

}
