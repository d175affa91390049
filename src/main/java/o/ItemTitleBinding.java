/*
 * Binds a layout holding a label, an icon and two text views to typed fields. inflate builds the
 * layout and hands its root to bind. bind looks each child up by id and throws if any is absent,
 * so every field of a returned binding is non-null.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.cat.corelink.R;

public final class ItemTitleBinding {
   public final TextView label;

   public final ImageView icon;

   private final LinearLayout rootView;

   /**
    * Same object as rootView, because bind casts the root itself instead of looking up a child.
    */
   public final LinearLayout container;

   public final TextView primaryText;

   public final TextView secondaryText;

   private ItemTitleBinding(LinearLayout rootView, TextView label, ImageView icon, LinearLayout container, TextView primaryText, TextView secondaryText) {
      this.rootView = rootView;
      this.label = label;
      this.icon = icon;
      this.container = container;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
   }

   public final LinearLayout getRoot() {
      return this.rootView;
   }

   public static ItemTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so parent only supplies layout params; when attachment is
      // asked for, addView does it, and that call needs a non-null parent.
      View root = inflater.inflate(R.layout.pinned_layout_013b, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ItemTitleBinding bind(View rootView) {

      // Starts as the label's id so that a missing label is reported as it stands; each later
      // failed lookup overwrites it with that view's id.
      int missingId = 2131362110;
      TextView label = (TextView)ViewBindings.findChildViewById(rootView, 2131362110);
      if (label != null) {
         ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, 2131362358);
         if (icon != null) {
            // The root must itself be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout container = (LinearLayout)rootView;
            TextView primaryText = (TextView)ViewBindings.findChildViewById(rootView, 2131363199);
            if (primaryText != null) {
               TextView secondaryText = (TextView)ViewBindings.findChildViewById(rootView, R.id.pinned_id_0582);
               if (secondaryText != null) {
                  return new ItemTitleBinding(container, label, icon, container, primaryText, secondaryText);
               }

               missingId = R.id.pinned_id_0582;
            } else {
               missingId = 2131363199;
            }
         } else {
            missingId = 2131362358;
         }
      }

      // Only the first missing view in lookup order (label, icon, primary text, secondary text) is
      // named in the exception.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
