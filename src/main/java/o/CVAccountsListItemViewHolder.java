/*
 * Supplies the title, subtitle and selectability for one account row from the data model's fields.
 * The subtitle depends on the host context: a DCVAddAccountActivity shows only the id, and any
 * other context shows the ucid plus a formatted asset count on a second line.
 */
package o;

import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.dcv.DCVAddAccountActivity;
import com.cat.corelink.adapter.vh.AbstAccountsListItemViewHolder;
import com.cat.corelink.model.cat.CVAccountModel;

public class CVAccountsListItemViewHolder extends AbstAccountsListItemViewHolder {
    public CVAccountsListItemViewHolder(View view) {
        super(view);
    }

    @Override
    public String getTitleString() {
        return this.data.getName();
    }

    @Override
    public String getSubtitleString() {
        // The check is on the runtime type of the context, so a subclass of DCVAddAccountActivity
        // also gets the short subtitle.
        if (this.context instanceof DCVAddAccountActivity) {
            return "UCID: " + this.data.id;
        }
        return "UCID: " + this.data.ucid + "\n" +
                String.format(getTextManager().getStringById(R.string.accounts_assets_count_lbl)
                        , this.data.asset_count);
    }

    @Override
    public boolean isSelectable() {
        // An asset_count of 0 or below gives false, so a row with no assets cannot be selected.
        return this.data.asset_count > 0;
    }
}
