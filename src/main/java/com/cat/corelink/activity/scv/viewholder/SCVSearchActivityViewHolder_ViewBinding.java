/*
 * Binds SCVSearchActivityViewHolder. Six views are looked up by id, and each lookup throws if its
 * view is absent. The two label strings are read from the source view's resources. unbind nulls
 * the view fields and the target, so a second call throws IllegalStateException. The string fields
 * keep their values.
 */
package com.cat.corelink.activity.scv.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class SCVSearchActivityViewHolder_ViewBinding implements Unbinder {
  private SCVSearchActivityViewHolder target;

  public SCVSearchActivityViewHolder_ViewBinding(SCVSearchActivityViewHolder target,
      View source) {
    this.target = target;

    target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", Button.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.resetButton, "field 'resetButton'", Button.class);
    target.cwsidContainer = Utils.findRequiredView(source, R.id.cwsidContainer, "field 'cwsidContainer'");
    target.currentHeader = Utils.findRequiredViewAsType(source, R.id.currentViewingCustomerHeader, "field 'currentHeader'", TextView.class);
    target.currentTitle = Utils.findRequiredViewAsType(source, R.id.currentViewingCustomerTitle, "field 'currentTitle'", TextView.class);
    target.currentSub = Utils.findRequiredViewAsType(source, R.id.currentViewingCustomerSub, "field 'currentSub'", TextView.class);
    // These strings are stored untranslated; refreshTextViews runs them through
    // getTranslationForText before display.
    Resources res = source.getContext().getResources();
    target.currentLabel = res.getString(R.string.scv_search_viewing_customer_title);
    target.cwsidLabel = res.getString(R.string.search_cwsid_header_title);
  }

  @Override
  public void unbind() {
    SCVSearchActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is how a repeated unbind is detected.
    this.target = null;

    target.searchButton = null;
    target.resetButton = null;
    target.cwsidContainer = null;
    target.currentHeader = null;
    target.currentTitle = null;
    target.currentSub = null;
  }
}
