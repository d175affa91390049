/*
 * Forwards each click to a static handler in DCVAddAccountActivityViewHolder$1, passing the
 * activity given at construction; the clicked view is not used.
 */
package support;

import android.view.View;

import com.cat.corelink.activity.dcv.DCVAddAccountActivity;
import com.cat.corelink.activity.dcv.viewholder.DCVAddAccountActivityViewHolder$1;

public final class AddAccountClickListener
implements View.OnClickListener {
    public final DCVAddAccountActivity activity;

    public AddAccountClickListener(DCVAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DCVAddAccountActivityViewHolder$1.handleClick(this.activity);
    }
}
