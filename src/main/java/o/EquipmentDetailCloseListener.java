/*
 * Click listener bound to one EquipmentDetailActivity. On any click it passes that activity to
 * SubscriptionModuleViewHolder.handleClose and ignores the clicked view.
 */
package o;

import android.view.View;

import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.adapter.vh.module.SubscriptionModuleViewHolder;

public final class EquipmentDetailCloseListener implements View.OnClickListener {
   public final EquipmentDetailActivity activity;

   public EquipmentDetailCloseListener(EquipmentDetailActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      SubscriptionModuleViewHolder.handleClose(this.activity);
   }
}
