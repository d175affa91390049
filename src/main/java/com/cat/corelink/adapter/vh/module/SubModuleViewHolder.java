/*
 * Shows one sub-module row. The base holder binds first, then the nested model's title and
 * description fill two text views, and an icon resource is set only when the nested model is a
 * SubModuleModel.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.model.module.ISubModule;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.model.module.SubModuleModel;

public class SubModuleViewHolder extends ModuleListItemViewHolder<ModuleModel<ISubModule>> {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;

    public SubModuleViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(ModuleModel<ModuleModel<ISubModule>> dataItem) {
        super.bindData(dataItem);

        // With a null inner model, title and description are not set and keep their previous text.
        if (dataItem.data != null) {
            title.setText(dataItem.data.data.getTitle());
            description.setText(dataItem.data.data.getDescription());

            // Only SubModuleModel carries an icon resource id; other ISubModule wrappers leave the
            // icon unchanged.
            if (dataItem.data instanceof SubModuleModel) {
                icon.setImageResource(((SubModuleModel) dataItem.data).icon);
            }
        }
    }
}
