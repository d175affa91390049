/*
 * Binds the four views of a FiltersActivityViewHolder by id under a source view and clears them on
 * unbind. The holder's constructor uses the list, button and swipe layout at once, so each id must
 * exist with the checked type or the lookup throws. Only one unbind is allowed.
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

public class FiltersActivityViewHolder_ViewBinding implements Unbinder {
   private FiltersActivityViewHolder target;

   public FiltersActivityViewHolder_ViewBinding(FiltersActivityViewHolder target, View source) {
      this.target = target;
      target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
      target.filterListView = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'filterListView'", RecyclerView.class);
      target.filterButton = Utils.findRequiredViewAsType(source, R.id.updateFilterButton, "field 'filterButton'", TextView.class);
      target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
   }

   @Override
   public void unbind() {
      FiltersActivityViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target before the fields turns any second unbind into an IllegalStateException
         // rather than a silent no-op.
         this.target = null;
         target.swipeRefreshLayout = null;
         target.filterListView = null;
         target.filterButton = null;
         target.progressBar = null;
      }
   }
}
