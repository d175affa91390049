package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Assigns each field of the help holder from a view found in source.
 */
public class FragmentHelpViewHolder_ViewBinding implements Unbinder {
  private FragmentHelpViewHolder target;

  @UiThread
  public FragmentHelpViewHolder_ViewBinding(FragmentHelpViewHolder target, View source) {
    this.target = target;

    // faqListView uses the same id as equipListView in the equipment binding.
    target.faqListView = Utils.findRequiredViewAsType(source, 2131362557, "field 'faqListView'", RecyclerView.class);
    target.serviceWrapper = Utils.findRequiredView(source, 2131362215, "field 'serviceWrapper'");
    target.freqAskedLbl = Utils.findRequiredViewAsType(source, 2131362388, "field 'freqAskedLbl'", TextView.class);
    target.serviceLbl = Utils.findRequiredViewAsType(source, 2131362184, "field 'serviceLbl'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, 2131362629, "field 'banner'", TextView.class);
    target.contactPhoneModule = Utils.findRequiredView(source, 2131362186, "field 'contactPhoneModule'");
    target.contactEmailModule = Utils.findRequiredView(source, 2131362185, "field 'contactEmailModule'");
  }

  /**
   * Clears every bound field. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentHelpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqListView = null;
    target.serviceWrapper = null;
    target.freqAskedLbl = null;
    target.serviceLbl = null;
    target.banner = null;
    target.contactPhoneModule = null;
    target.contactEmailModule = null;
  }
}
