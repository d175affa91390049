/*
 * Binds the four views of an ExpandedMapViewViewHolder by id from a source view and nulls them on
 * unbind. All four are plain View lookups that fail construction if an id is missing. unbind works
 * once and then throws.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ExpandedMapViewViewHolder_ViewBinding implements Unbinder {
   private ExpandedMapViewViewHolder target;

   public ExpandedMapViewViewHolder_ViewBinding(ExpandedMapViewViewHolder target, View source) {
      this.target = target;
      target.mapLayout = Utils.findRequiredView(source, R.id.map_layout, "field 'mapLayout'");
      target.map = Utils.findRequiredView(source, R.id.map, "field 'map'");
      target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
      target.collapse = Utils.findRequiredView(source, R.id.collapse, "field 'collapse'");
   }

   @Override
   public void unbind() {
      ExpandedMapViewViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first is what makes a second unbind throw.
         this.target = null;
         target.mapLayout = null;
         target.map = null;
         target.share = null;
         target.collapse = null;
      }
   }
}
