/*
 * Binds all ten view fields of a FragmentActivateViewHolder from its source view, and sets them
 * back to null in unbind. The holder's constructor reads purchaseModule, get542Module and
 * get161Module, so these must be filled before it uses them.
 */
package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class FragmentActivateViewHolder_ViewBinding implements Unbinder {
  private FragmentActivateViewHolder target;

  /**
   * findRequiredView and findRequiredViewAsType throw if the id is missing from source, or if the
   * view has the wrong type. The quoted field names only appear in those error messages.
   */
  public FragmentActivateViewHolder_ViewBinding(FragmentActivateViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.headerBg = Utils.findRequiredViewAsType(source, R.id.headerBg, "field 'headerBg'", ImageView.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.headerIcon, "field 'headerIcon'", ImageView.class);
    target.purchaseModule = Utils.findRequiredView(source, R.id.purchaseModule, "field 'purchaseModule'");
    target.purchaseHeader = Utils.findRequiredView(source, R.id.purchaseHeader, "field 'purchaseHeader'");
    target.get542Module = Utils.findRequiredView(source, R.id.get542Module, "field 'get542Module'");
    target.getStartedHeader = Utils.findRequiredView(source, R.id.getStartedHeader, "field 'getStartedHeader'");
    target.get161Module = Utils.findRequiredView(source, R.id.get161Module, "field 'get161Module'");
    target.get161Header = Utils.findRequiredView(source, R.id.get161Header, "field 'get161Header'");
  }

  @Override
  public void unbind() {
    // Works only once. Clearing target first means a second unbind throws instead of nulling the
    // fields again.
    FragmentActivateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.headerTitle = null;
    target.headerBg = null;
    target.headerIcon = null;
    target.purchaseModule = null;
    target.purchaseHeader = null;
    target.get542Module = null;
    target.getStartedHeader = null;
    target.get161Module = null;
    target.get161Header = null;
  }
}
