/*
 * Fills the five bound views of a FilterOptionsActivityViewHolder from a source view and clears
 * them on unbind. The holder's constructor uses categories, the list, the swipe layout and the
 * button right after super returns, so every id here must be present. A missing id or wrong type
 * makes the lookup throw rather than leave a null.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class FilterOptionsActivityViewHolder_ViewBinding implements Unbinder {
   private FilterOptionsActivityViewHolder target;

   public FilterOptionsActivityViewHolder_ViewBinding(FilterOptionsActivityViewHolder target, View source) {
      this.target = target;
      target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
      target.filterListView = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'filterListView'", RecyclerView.class);
      target.filterButton = Utils.findRequiredViewAsType(source, R.id.updateFilterButton, "field 'filterButton'", TextView.class);
      target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
      // categories is a plain View; the holder looks up its label, checkbox and text children
      // itself.
      target.categories = Utils.findRequiredView(source, R.id.categories, "field 'categories'");
   }

   @Override
   public void unbind() {
      FilterOptionsActivityViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling target first makes a second unbind throw.
         this.target = null;
         target.swipeRefreshLayout = null;
         target.filterListView = null;
         target.filterButton = null;
         target.progressBar = null;
         target.categories = null;
      }
   }
}
