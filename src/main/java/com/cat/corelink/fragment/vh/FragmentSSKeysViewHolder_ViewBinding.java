/*
 * Fills each bound view field of FragmentSSKeysViewHolder from the source view by resource id, and
 * clears them again on unbind. The constructor must run before the holder touches any of these
 * fields. ButterKnife's findRequiredView and findRequiredViewAsType throw when an id is missing
 * or, for the typed form, when the view is of the wrong class. Unbinding works only once per
 * binding.
 */
package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class FragmentSSKeysViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private FragmentSSKeysViewHolder target;

  public FragmentSSKeysViewHolder_ViewBinding(FragmentSSKeysViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the exception ButterKnife raises when the id is not found
    // under source.
    target.header = Utils.findRequiredView(source, R.id.help_header, "field 'header'");
    target.headerMdid = Utils.findRequiredViewAsType(source, R.id.header_mdid, "field 'headerMdid'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.header_bar_button_option, "field 'share'", TextView.class);
    // The lookup runs from the root view, so headerTitle is the first list_view_header_title match
    // there; the holder looks up the copies inside arHeader and keysHeader itself.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.list_view_header_title, "field 'headerTitle'", TextView.class);
    target.headerBg = Utils.findRequiredViewAsType(source, R.id.header_background, "field 'headerBg'", ImageView.class);
    target.arModule = Utils.findRequiredView(source, R.id.help_ar_module, "field 'arModule'");
    target.arHeader = Utils.findRequiredView(source, R.id.help_ar_header, "field 'arHeader'");
    target.autoReconnect = Utils.findRequiredViewAsType(source, R.id.help_ar_lbl, "field 'autoReconnect'", TextView.class);
    target.arInfo = Utils.findRequiredViewAsType(source, R.id.help_ar_info, "field 'arInfo'", TextView.class);
    target.reconnectToggle = Utils.findRequiredViewAsType(source, R.id.help_ar_toggle, "field 'reconnectToggle'", ToggleButton.class);
    target.keysModule = Utils.findRequiredView(source, R.id.help_keys_equipment_module, "field 'keysModule'");
    target.keysHeader = Utils.findRequiredView(source, R.id.help_keys_equipment_header, "field 'keysHeader'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.help_keys_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
    target.keyListView = Utils.findRequiredViewAsType(source, R.id.help_keys_equipment_list, "field 'keyListView'", RecyclerView.class);
    target.noKeys = Utils.findRequiredView(source, R.id.help_no_keys, "field 'noKeys'");
    target.noEquipmentHeader = Utils.findRequiredViewAsType(source, R.id.help_keys_none_equipment_header, "field 'noEquipmentHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSSKeysViewHolder target = this.target;
    // A second call to unbind, or a call after the fields were cleared, throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to its views, so they are not kept alive
    // through it after unbinding.
    target.header = null;
    target.headerMdid = null;
    target.share = null;
    target.headerTitle = null;
    target.headerBg = null;
    target.arModule = null;
    target.arHeader = null;
    target.autoReconnect = null;
    target.arInfo = null;
    target.reconnectToggle = null;
    target.keysModule = null;
    target.keysHeader = null;
    target.swipeRefreshLayout = null;
    target.keyListView = null;
    target.noKeys = null;
    target.noEquipmentHeader = null;
  }
}
