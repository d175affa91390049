/*
 * View holder whose data is a drawable resource id, which bindData sets as the icon's background.
 * The protected constructor passes a null view to the base class.
 */
package com.cat.corelink.fragment.tabs.icontab.vh;

import android.widget.ImageView;

import butterknife.BindView;
import com.cat.corelink.R;

import o.BaseViewHolder;

public class IconTabViewHolder extends BaseViewHolder<Integer> {
    @BindView(R.id.pinned_id_04cf)
    public ImageView icon;

    @Override
    public void bindData(Integer data) {
        super.bindData(data);
        icon.setBackgroundResource(data);
    }

    protected IconTabViewHolder() {
        super(null);
    }
}
