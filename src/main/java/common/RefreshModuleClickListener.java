/*
 * Click listener that calls SubscriptionModuleViewHolder.refreshModule with the
 * EquipmentDetailActivity given at construction; the clicked view is ignored, so one instance can
 * serve any number of views.
 */
package common;

import android.view.View;

import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.adapter.vh.module.SubscriptionModuleViewHolder;

public final class RefreshModuleClickListener implements View.OnClickListener
{
    public final EquipmentDetailActivity activity;
    
    public RefreshModuleClickListener(final EquipmentDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        SubscriptionModuleViewHolder.refreshModule(this.activity);
    }
}
