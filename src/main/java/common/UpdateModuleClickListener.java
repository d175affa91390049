/*
 * Click listener that calls SubscriptionModuleViewHolder.updateModule with the
 * EquipmentDetailActivity given at construction; the clicked view is ignored, so one instance can
 * serve any number of views.
 */
package common;

import android.view.View;

import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.adapter.vh.module.SubscriptionModuleViewHolder;

public final class UpdateModuleClickListener implements View.OnClickListener
{
    public final EquipmentDetailActivity activity;
        
    public UpdateModuleClickListener(final EquipmentDetailActivity activity) {

        this.activity = activity;

    }
    
    @Override
    public final void onClick(View view) {
        SubscriptionModuleViewHolder.updateModule(this.activity);
    }
}
