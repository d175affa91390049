/*
 * Click listener that ignores the clicked view and passes each click to
 * ScheduleUpdateViewHolderActions.handleClick, along with the activity given at construction.
 */
package o;

import android.view.View;

import com.cat.corelink.activity.pm.MaintenanceScheduleUpdateActivity;
import com.cat.corelink.activity.pm.viewholder.ScheduleUpdateViewHolderActions;

public final class ScheduleUpdateClickListener implements View.OnClickListener
{
    /**
     * Kept for the listener's whole lifetime, so every click reaches this same activity.
     */
    public final MaintenanceScheduleUpdateActivity activity;
    
    public ScheduleUpdateClickListener(final MaintenanceScheduleUpdateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        ScheduleUpdateViewHolderActions.handleClick(this.activity);
    }
}
