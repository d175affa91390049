/*
 * Connects the fields of a DealerDetailActivityViewHolder to views found by id under a source
 * view, and clears them again on unbind. The constructor does every lookup at once, so the
 * holder's fields can be used as soon as it returns. unbind may be called only once, because a
 * second call finds target null and throws.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class DealerDetailActivityViewHolder_ViewBinding implements Unbinder {
   private DealerDetailActivityViewHolder target;

   public DealerDetailActivityViewHolder_ViewBinding(DealerDetailActivityViewHolder target, View source) {
      this.target = target;
      // det1 to det4 and fragmentMapContainer stay plain View, so no class is checked for them.
      // The other three are checked against FrameLayout or TextView.
      target.det1 = Utils.findRequiredView(source, R.id.det1, "field 'det1'");
      target.det2 = Utils.findRequiredView(source, R.id.det2, "field 'det2'");
      target.det3 = Utils.findRequiredView(source, R.id.det3, "field 'det3'");
      target.det4 = Utils.findRequiredView(source, R.id.det4, "field 'det4'");
      target.noLocationLayout = Utils.findRequiredViewAsType(source, R.id.no_location_layout, "field 'noLocationLayout'", FrameLayout.class);
      target.noLocationTitle = Utils.findRequiredViewAsType(source, R.id.no_location_title, "field 'noLocationTitle'", TextView.class);
      target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
      target.fragmentMapContainer = Utils.findRequiredView(source, R.id.fragment_map, "field 'fragmentMapContainer'");
   }

   @Override
   public void unbind() {
      DealerDetailActivityViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling target first makes any later unbind reach the IllegalStateException above.
         // Nulling each field drops the holder's references to the views.
         this.target = null;
         target.det1 = null;
         target.det2 = null;
         target.det3 = null;
         target.det4 = null;
         target.noLocationLayout = null;
         target.noLocationTitle = null;
         target.banner = null;
         target.fragmentMapContainer = null;
      }
   }
}
