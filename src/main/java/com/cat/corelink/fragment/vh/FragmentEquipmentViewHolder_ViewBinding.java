/*
 * Connects each view field of FragmentEquipmentViewHolder to the view with the matching id inside
 * the given root view, and clears those fields again on unbind. The constructor does all the
 * lookups at once, so the holder's fields are set before its own constructor body uses them. Each
 * instance is tied to one target and can be unbound only once.
 */
package com.cat.corelink.fragment.vh;

import com.cat.corelink.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

/**
 * Holds the target so unbind can reach it; the target becomes null after the first unbind.
 */
public class FragmentEquipmentViewHolder_ViewBinding implements Unbinder {
  private FragmentEquipmentViewHolder target;

  @UiThread
  public FragmentEquipmentViewHolder_ViewBinding(FragmentEquipmentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // expected class, and the quoted field name goes into that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pinned_id_04cc, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
    target.equipListView = Utils.findRequiredViewAsType(source, R.id.pinned_id_02fd, "field 'equipListView'", RecyclerView.class);
    target.noEquipmentLayout = Utils.findRequiredViewAsType(source, R.id.pinned_id_02ec, "field 'noEquipmentLayout'", LinearLayout.class);
    target.noEquipText = Utils.findRequiredViewAsType(source, R.id.pinned_id_039c, "field 'noEquipText'", TextView.class);
    target.noEquipmentHeader = Utils.findRequiredViewAsType(source, R.id.pinned_id_039b, "field 'noEquipmentHeader'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.pinned_id_044e, "field 'search'", EditText.class);
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'searchClose'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.no_network_banner, "field 'banner'", TextView.class);
    target.loadPMBanner = Utils.findRequiredViewAsType(source, R.id.pinned_id_03f4, "field 'loadPMBanner'", RelativeLayout.class);
    target.loadPMBannerText = Utils.findRequiredViewAsType(source, R.id.pinned_id_03f5, "field 'loadPMBannerText'", TextView.class);
    target.loadDotsPMBanner = Utils.findRequiredViewAsType(source, R.id.pinned_id_01e6, "field 'loadDotsPMBanner'", TextView.class);
    // filterButton is declared as a plain View, so no type check is needed and findRequiredView is
    // used.
    target.filterButton = Utils.findRequiredView(source, R.id.pinned_id_00cb, "field 'filterButton'");
    target.mFilterButtonText = Utils.findRequiredViewAsType(source, R.id.pinned_id_0234, "field 'mFilterButtonText'", TextView.class);
    target.mFilterButtonCount = Utils.findRequiredViewAsType(source, R.id.pinned_id_0235, "field 'mFilterButtonCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEquipmentViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the instance counts as unbound from this
    // point on.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.equipListView = null;
    target.noEquipmentLayout = null;
    target.noEquipText = null;
    target.noEquipmentHeader = null;
    target.search = null;
    target.searchClose = null;
  }
}
