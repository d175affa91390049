/*
 * Turns a compound button's checked change into
 * OperatorSettingsActivityViewHolder.handleCheckedChange, passing the operator setting item fixed
 * at construction and the new checked flag.
 */
package common;

import android.widget.CompoundButton;

import com.cat.corelink.activity.securestart.vh.OperatorSettingsActivityViewHolder;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final OperatorSettingItem item;

    public CheckedChangeListener(OperatorSettingItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        OperatorSettingsActivityViewHolder.handleCheckedChange(this.item, z);
    }
}
