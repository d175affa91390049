/*
 * Wires the utilization row's chart, container and no-data views to the holder after the parent
 * binding, finding each by id in the source view and throwing if any is missing.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;
import com.cat.corelink.views.TelematicsUtilizationBarGraphView;

public class UtilizationModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private UtilizationModuleViewHolder target;

  public UtilizationModuleViewHolder_ViewBinding(UtilizationModuleViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // The chart is cast to the custom bar graph view, so the layout must use that class for the
    // id.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", TelematicsUtilizationBarGraphView.class);
    // utilization and noDataLayout stay plain Views with no cast; the holder only sets
    // noDataLayout's visibility.
    target.utilization = Utils.findRequiredView(source, R.id.utilization, "field 'utilization'");
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
    target.noDataLabel = Utils.findRequiredViewAsType(source, R.id.no_data_label, "field 'noDataLabel'", TextView.class);
    target.noDataForWeekLabel = Utils.findRequiredViewAsType(source, R.id.no_data_for_week_label, "field 'noDataForWeekLabel'", TextView.class);
  }
}
