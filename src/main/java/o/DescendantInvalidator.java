/*
 * Passes a descendant-invalidation notice from an AndroidComposeView to its parent view, naming
 * the view itself as both the child and the invalidated descendant.
 */
package o;

import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.platform.AndroidComposeView;

public final class DescendantInvalidator {
   public static final DescendantInvalidator INSTANCE = new DescendantInvalidator();

   private DescendantInvalidator() {
   }

   public final void onDescendantInvalidated(AndroidComposeView androidComposeView) {
      getStartIndex.checkNotNullParameter(androidComposeView, "ownerView");
      ViewParent parent = androidComposeView.getParent();
      // A view with no parent has nothing to notify, so the call is skipped.
      if (parent != null) {
         parent.onDescendantInvalidated((View)androidComposeView, (View)androidComposeView);
      }

   }
}
