/*
 * Connects each view field of FragmentHelpViewHolder to the view with the matching id under the
 * given root, and clears all of them on unbind. The lookups run during construction, so the
 * holder's constructor can set listeners on the contact rows right away. Each instance can be
 * unbound only once.
 */
package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.cat.corelink.R;

public class FragmentHelpViewHolder_ViewBinding implements Unbinder {
  private FragmentHelpViewHolder target;

  @UiThread
  public FragmentHelpViewHolder_ViewBinding(FragmentHelpViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes this throw, with the quoted field name in
    // the message.
    target.faqListView = Utils.findRequiredViewAsType(source, R.id.pinned_id_02fd, "field 'faqListView'", RecyclerView.class);
    // serviceWrapper and the two contact rows are plain Views, so findRequiredView is used with no
    // type check.
    target.serviceWrapper = Utils.findRequiredView(source, R.id.pinned_id_01a7, "field 'serviceWrapper'");
    target.freqAskedLbl = Utils.findRequiredViewAsType(source, R.id.pinned_id_0254, "field 'freqAskedLbl'", TextView.class);
    target.serviceLbl = Utils.findRequiredViewAsType(source, R.id.pinned_id_0188, "field 'serviceLbl'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.no_network_banner, "field 'banner'", TextView.class);
    target.contactPhoneModule = Utils.findRequiredView(source, R.id.pinned_id_018a, "field 'contactPhoneModule'");
    target.contactEmailModule = Utils.findRequiredView(source, R.id.pinned_id_0189, "field 'contactEmailModule'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHelpViewHolder target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared on the first
    // call.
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
