/*
 * Connects the completion form holder's annotated fields to views inside a given root and clears
 * them again. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType, which fail with an error naming the field when a view is absent or of
 * the wrong type. unbind nulls the same fields and drops the target, so it can run only once.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class MaintenanceCompleteTasksActivityViewHolder_ViewBinding implements Unbinder {
    private MaintenanceCompleteTasksActivityViewHolder target;

    public MaintenanceCompleteTasksActivityViewHolder_ViewBinding(MaintenanceCompleteTasksActivityViewHolder target, View source) {
        // The target is kept so unbind can clear the same object later.
        this.target = target;

        target.dateCompleted = Utils.findRequiredView(source, R.id.complete_service_request_row1, "field 'dateCompleted'");
        target.performedBy = Utils.findRequiredView(source, R.id.complete_service_request_row2, "field 'performedBy'");
        target.hourMeter = Utils.findRequiredView(source, R.id.complete_service_request_row3, "field 'hourMeter'");
        // The typed lookups fail when the view with this id is not a TextView or Button as the
        // field declares.
        target.hourMeterMax = Utils.findRequiredViewAsType(source, R.id.complete_service_request_row3_hint, "field 'hourMeterMax'", TextView.class);
        target.workOrder = Utils.findRequiredView(source, R.id.complete_service_request_row4, "field 'workOrder'");
        target.notes = Utils.findRequiredView(source, R.id.complete_service_request_row5, "field 'notes'");
        target.tasks = Utils.findRequiredView(source, R.id.complete_service_request_row6, "field 'tasks'");
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit'", Button.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.offline_banner, "field 'banner'", TextView.class);
    }

    @Override
    public void unbind() {
        MaintenanceCompleteTasksActivityViewHolder target = this.target;
        // A second unbind throws because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateCompleted = null;
        target.performedBy = null;
        target.hourMeter = null;
        target.hourMeterMax = null;
        target.workOrder = null;
        target.notes = null;
        target.tasks = null;
        target.submit = null;
        target.banner = null;
    }
}
