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
 * Assigns each field of the holder from a view found in source.
 */
public class FragmentEquipmentViewHolder_ViewBinding implements Unbinder {
  private FragmentEquipmentViewHolder target;

  @UiThread
  public FragmentEquipmentViewHolder_ViewBinding(FragmentEquipmentViewHolder target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131363020, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
    target.equipListView = Utils.findRequiredViewAsType(source, 2131362557, "field 'equipListView'", RecyclerView.class);
    target.noEquipmentLayout = Utils.findRequiredViewAsType(source, 2131362540, "field 'noEquipmentLayout'", LinearLayout.class);
    target.noEquipText = Utils.findRequiredViewAsType(source, 2131362716, "field 'noEquipText'", TextView.class);
    target.noEquipmentHeader = Utils.findRequiredViewAsType(source, 2131362715, "field 'noEquipmentHeader'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, 2131362894, "field 'search'", EditText.class);
    // This id comes from the imported abbisdk R class, not the app's R, so the layout must contain
    // a view with that id.
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'searchClose'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, 2131362629, "field 'banner'", TextView.class);
    target.loadPMBanner = Utils.findRequiredViewAsType(source, 2131362804, "field 'loadPMBanner'", RelativeLayout.class);
    target.loadPMBannerText = Utils.findRequiredViewAsType(source, 2131362805, "field 'loadPMBannerText'", TextView.class);
    target.loadDotsPMBanner = Utils.findRequiredViewAsType(source, 2131362278, "field 'loadDotsPMBanner'", TextView.class);
    target.filterButton = Utils.findRequiredView(source, 2131361995, "field 'filterButton'");
    target.mFilterButtonText = Utils.findRequiredViewAsType(source, 2131362356, "field 'mFilterButtonText'", TextView.class);
    target.mFilterButtonCount = Utils.findRequiredViewAsType(source, 2131362357, "field 'mFilterButtonCount'", TextView.class);
  }

  /**
   * A second call throws. Only swipeRefreshLayout through searchClose are cleared; the banner, PM
   * banner and filter fields keep their views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentEquipmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated call fails the check above.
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
