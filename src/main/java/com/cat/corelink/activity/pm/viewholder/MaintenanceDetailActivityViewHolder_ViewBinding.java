/*
 * Attaches each view field of a MaintenanceDetailActivityViewHolder to its child of the given root
 * view by layout id, using ButterKnife's lookup helpers. unbind later drops this object's hold on
 * the holder.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.maintenancedetail.MaintenanceDetailPartsView;

public class MaintenanceDetailActivityViewHolder_ViewBinding implements Unbinder {
  private MaintenanceDetailActivityViewHolder holder;

  public MaintenanceDetailActivityViewHolder_ViewBinding(MaintenanceDetailActivityViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredView throws when the id is not found under source and names the field in the
    // message. A layout without any of these ids therefore fails at bind time instead of leaving a
    // null field.
    holder.layoutWrapper = Utils.findRequiredView(source, R.id.wrapper, "field 'layoutWrapper'");
    // The AsType variant also casts, so a view of another class under this id fails here too.
    holder.taskListView = Utils.findRequiredViewAsType(source, R.id.maintenance_details_task_listview, "field 'taskListView'", RecyclerView.class);
    holder.action = Utils.findRequiredViewAsType(source, R.id.complete_service, "field 'action'", Button.class);
    holder.noElemsLayout = Utils.findRequiredViewAsType(source, R.id.no_elems_layout, "field 'noElemsLayout'", LinearLayout.class);
    holder.noElemsText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'noElemsText'", TextView.class);
    holder.noElemsTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'noElemsTitle'", TextView.class);
    holder.tasksHeader = Utils.findRequiredView(source, R.id.maintenance_details_task_header, "field 'tasksHeader'");
    holder.tabs = Utils.findRequiredView(source, R.id.tabs, "field 'tabs'");
    holder.checklistsView = Utils.findRequiredView(source, R.id.checklists_layout, "field 'checklistsView'");
    holder.partsView = Utils.findRequiredViewAsType(source, R.id.parts, "field 'partsView'", MaintenanceDetailPartsView.class);
    holder.checklistsButton = Utils.findRequiredView(source, R.id.checklists_button, "field 'checklistsButton'");
    holder.partsButton = Utils.findRequiredView(source, R.id.parts_button, "field 'partsButton'");
  }

  @Override
  public void unbind() {
    // Only this binding's reference is cleared; the views already assigned to the holder's fields
    // stay set.
    holder = null;
  }

}
