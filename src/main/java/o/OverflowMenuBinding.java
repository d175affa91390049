/*
 * Abstract data-binding class holding final references to one layout's views and nested bindings,
 * which a subclass constructor passes in and which callers then read directly.
 */
package o;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

public abstract class OverflowMenuBinding extends ViewDataBinding {
   public final android.widget.Button button;
   public final NavButtonBinding navButtonView;
   public final ActionMenuBinding outerActionMenuPresenter;
   public final LinearLayout contentLayout;
   public final ScrollView scrollView;
   public final TitleBinding titleMarginEnd;

   /**
    * The binding component, root view and local field count go to the ViewDataBinding constructor;
    * each remaining argument is stored as-is in its matching field, so a subclass must pass them
    * in this parameter order or the fields get the wrong views.
    */
   protected OverflowMenuBinding(Object bindingComponent, View root, int localFieldCount, NavButtonBinding navButtonView, ActionMenuBinding outerActionMenuPresenter, LinearLayout contentLayout, ScrollView scrollView, android.widget.Button button, TitleBinding titleMarginEnd) {
      super(bindingComponent, root, localFieldCount);
      this.navButtonView = navButtonView;
      this.outerActionMenuPresenter = outerActionMenuPresenter;
      this.contentLayout = contentLayout;
      this.scrollView = scrollView;
      this.button = button;
      this.titleMarginEnd = titleMarginEnd;
   }
}
