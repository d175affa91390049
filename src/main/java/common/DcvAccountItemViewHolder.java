/*
 * List-row view holder for accounts in DCVAddAccountActivity. It shows the account name and UCID,
 * marks the row whose account is the activity's current one, and makes a tapped row the current
 * account.
 */
package common;

import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.dcv.DCVAddAccountActivity;
import com.cat.corelink.adapter.vh.AbstAccountsListItemViewHolder;
import com.cat.corelink.model.cat.CVAccountModel;

public class DcvAccountItemViewHolder extends AbstAccountsListItemViewHolder {
   public DcvAccountItemViewHolder(View view) {
      super(view);
   }

   @Override
   public String getTitleString() {
      return super.data.getName();
   }

   @Override
   public String getSubtitleString() {
      StringBuilder builder = new StringBuilder();
      CVAccountModel account = super.data;
      return builder.append("UCID: ").append(account.id).toString();
   }

   @Override
   public void setEnabled() {
      // Assumes the holder's context is a DCVAddAccountActivity; any other context throws
      // ClassCastException.
      DCVAddAccountActivity activity = (DCVAddAccountActivity)super.context;
      boolean isSelected;
      // Selection compares references, so an equal but different CVAccountModel instance is not
      // marked.
      if(activity.getAccount() != null && super.data == activity.getAccount()) {
         isSelected = true;
      } else {
         isSelected = false;
      }

      super.selected = isSelected;
      super.enabled.setImageResource(R.drawable.pinned_drawable_015f);
      // 0 is View.VISIBLE and 4 is View.INVISIBLE, so unselected rows still keep the icon's space.
      super.enabled.setVisibility(isSelected?0:4);
   }

   @Override
   public void onClick(View view) {
      if(view == super.itemView) {
         ((DCVAddAccountActivity)super.context).setAccount(super.data);
         this.setEnabled();
      }

   }
}
