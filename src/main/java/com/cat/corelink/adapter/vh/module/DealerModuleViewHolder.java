/*
 * Shows one dealer's name and address in a module list row and, when tapped inside the equipment
 * detail screen, opens the dealer detail screen. bindData reads the text from the bound model
 * through the DealerSubModule cast. onClick reuses that same stored model to build the Intent
 * extras, so both methods depend on the data the base class keeps after binding.
 */
package com.cat.corelink.adapter.vh.module;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.DealerDetailActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.viewholder.EquipmentDetailsActivityViewHolder;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.model.cat.DealerModel;
import com.cat.corelink.model.cat.IDealerInfo;
import com.cat.corelink.model.module.ModuleModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import analytics.AnalyticsEnums;
import o.AppUtils;

import common.ModuleUtils;
/**
 * This {@link ModuleListItemViewHolder} shows dealer details
 */
public class DealerModuleViewHolder extends ModuleListItemViewHolder<List<IDealerInfo>> {

    /**
     * Filled by DealerModuleViewHolder_ViewBinding from R.id.title, after the base binding has set
     * its own fields.
     */
    @BindView(R.id.title)
    TextView dealerName;

    @BindView(R.id.description)
    TextView address;

    public DealerModuleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ModuleModel<List<IDealerInfo>> moduleModel) {
        super.bindData(moduleModel);

        // The name and address come from the DealerSubModule subtype, so this holder must be
        // bound with that model or the cast throws ClassCastException.
        EquipmentDetailsActivityViewHolder.DealerSubModule dealerModule = (EquipmentDetailsActivityViewHolder.DealerSubModule) this.data;
        dealerName.setText(dealerModule.getDealerName());
        address.setText(dealerModule.getAddress());
    }

    @Override
    public void onClick(View view) {

        // Clicks from any other host do nothing, and the analytics event is sent only on this
        // path.
        if (view.getContext() instanceof EquipmentDetailActivity) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.DEALER_INFO_CLICK.name());

            EquipmentDetailActivity activity = (EquipmentDetailActivity) view.getContext();

            Intent intent = new Intent(activity, DealerDetailActivity.class);

            Gson gson = new GsonBuilder().create();
            // The type travels as its enum ordinal, so the receiving screen must map it back using
            // the same constant order; reordering that enum changes what is sent.
            intent.putExtra("type", data.getType().ordinal());
            // Only the first dealer in the bound list is serialized, as a DealerModel JSON string;
            // an empty list throws IndexOutOfBoundsException here.
            intent.putExtra("dealers", gson.toJson(this.data.data.get(0), new TypeToken<DealerModel>() {
            }.getType()));
            // The bound model is also read through IDealerInfo, so it must implement that
            // interface as well as being a DealerSubModule, or this cast throws
            // ClassCastException.
            intent.putExtra("model", ((IDealerInfo) data).getAssetName());
            // The key is rebuilt from the model's serial and make with the same helper the fuel
            // row uses for its asset lookups.
            intent.putExtra("uniqueAssetKey", ModuleUtils.generateUniqueAssetKey(data.serial, data.make));
            itemView.getContext().startActivity(intent);
        }
    }
}
