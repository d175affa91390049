/*
 * Forwards each click to DCVAddAccountActivityViewHolder.handleClick with the
 * DCVAddAccountActivity given at construction. The clicked view itself is ignored.
 */
package o;

import android.view.View;

import com.cat.corelink.activity.dcv.DCVAddAccountActivity;
import com.cat.corelink.activity.dcv.viewholder.DCVAddAccountActivityViewHolder;

public final class AddAccountClickListener implements View.OnClickListener {

    public final DCVAddAccountActivity activity;


    @Override
    public final void onClick(View view) {
        DCVAddAccountActivityViewHolder.handleClick(activity);
    }

    public AddAccountClickListener(DCVAddAccountActivity activity) {
        this.activity = activity;
    }
}
