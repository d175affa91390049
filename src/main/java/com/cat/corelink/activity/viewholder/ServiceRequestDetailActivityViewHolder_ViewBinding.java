/*
 * Binds the view holder's nine annotated view fields to views found by id under a source view, and
 * clears them all again on unbind.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class ServiceRequestDetailActivityViewHolder_ViewBinding implements Unbinder {
  private ServiceRequestDetailActivityViewHolder target;

  /**
   * Butter Knife's required lookups throw an IllegalStateException that names the field when an id
   * is missing; the AsType variants also check the view's type.
   */
  public ServiceRequestDetailActivityViewHolder_ViewBinding(
      ServiceRequestDetailActivityViewHolder target, View source) {
    this.target = target;

    target.serialNumber = Utils.findRequiredView(source, R.id.equipment_srv_serialNumber, "field 'serialNumber'");
    target.model = Utils.findRequiredView(source, R.id.equipment_srv_model, "field 'model'");
    target.make = Utils.findRequiredView(source, R.id.equipment_srv_make, "field 'make'");
    target.location = Utils.findRequiredView(source, R.id.equipment_srv_location, "field 'location'");
    target.description = Utils.findRequiredView(source, R.id.equipment_srv_description, "field 'description'");
    target.submit = Utils.findRequiredViewAsType(source, R.id.equipment_srv_request_service_btn, "field 'submit'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.equipment_srv_list_view, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
    target.equipmentListView = Utils.findRequiredViewAsType(source, R.id.equipment_srv_listview, "field 'equipmentListView'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.equipment_srv_intro_banner, "field 'banner'", TextView.class);
  }

  /**
   * The target is cleared before the fields are nulled, so a second unbind fails with "Bindings
   * already cleared." instead of running twice.
   */
  @Override
  public void unbind() {
    ServiceRequestDetailActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialNumber = null;
    target.model = null;
    target.make = null;
    target.location = null;
    target.description = null;
    target.submit = null;
    target.swipeRefreshLayout = null;
    target.equipmentListView = null;
    target.banner = null;
  }
}
