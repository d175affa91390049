/*
 * Wires FragmentNotificationViewHolder's public view fields to views found by id under a source
 * view, and clears them again on unbind. Each lookup is required, so a missing id or a view of the
 * wrong class fails during construction with a message naming the field, instead of leaving a null
 * for later use.
 */
package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class FragmentNotificationViewHolder_ViewBinding implements Unbinder {
  private FragmentNotificationViewHolder target;

  public FragmentNotificationViewHolder_ViewBinding(FragmentNotificationViewHolder target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
    target.notifsListView = Utils.findRequiredViewAsType(source, R.id.notifs_list, "field 'notifsListView'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
    target.noElemsLayout = Utils.findRequiredViewAsType(source, R.id.no_elements_in_list, "field 'noElemsLayout'", LinearLayout.class);
    target.emptyNotificationsDescriptionText = Utils.findRequiredViewAsType(source, R.id.empty_notificaitons_description_text, "field 'emptyNotificationsDescriptionText'", TextView.class);
    // No type check is needed here because filtersButton is a plain View.
    target.filtersButton = Utils.findRequiredView(source, R.id.notification_filters_container, "field 'filtersButton'");
    target.filterButtonCount = Utils.findRequiredViewAsType(source, R.id.notification_filters_button_count, "field 'filterButtonCount'", TextView.class);
    target.filterButtonText = Utils.findRequiredViewAsType(source, R.id.notification_filters_button_text, "field 'filterButtonText'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentNotificationViewHolder target = this.target;
    // Unbind works only once: target is cleared before the fields are, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views it was bound to.
    target.swipeRefreshLayout = null;
    target.notifsListView = null;
    target.banner = null;
    target.noElemsLayout = null;
    target.emptyNotificationsDescriptionText = null;
    target.filtersButton = null;
    target.filterButtonCount = null;
    target.filterButtonText = null;
  }
}
