/*
 * Builds the activation screen's card: banner, hero header, section headers, and three module rows
 * for purchasing hardware and for the 542 and 161 activation flows. The constructor wires each
 * row's activateButton to this holder. bindData fills the texts and binds each row through its own
 * SubModuleViewHolder. onClick finds which button was pressed and, unless in demo mode or offline,
 * logs an analytics event and starts the matching activity.
 */
package com.cat.corelink.fragment.vh;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.pl161.Activate161Activity;
import com.cat.corelink.activity.activate.pl542.Activate542Activity;
import com.cat.corelink.activity.activate.pl542.ActivateGetHardwareActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.adapter.vh.module.SubModuleViewHolder;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.SubModuleModel;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class FragmentActivateViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {
    @BindView(R.id.banner)
    public TextView banner;
    @BindView(R.id.headerBg)
    public ImageView headerBg;
    @BindView(R.id.headerIcon)
    public ImageView headerIcon;
    @BindView(R.id.headerTitle)
    public TextView headerTitle;
    @BindView(R.id.purchaseModule)
    public View purchaseModule;
    @BindView(R.id.purchaseHeader)
    public View purchaseHeader;
    @BindView(R.id.get542Module)
    public View get542Module;
    @BindView(R.id.getStartedHeader)
    public View getStartedHeader;
    @BindView(R.id.get161Module)
    public View get161Module;
    @BindView(R.id.get161Header)
    public View get161Header;

    /**
     * Uses the bound fields right after super returns, so the base constructor must have bound
     * them. Each row's activateButton gets this holder as its listener, and onClick tells the
     * buttons apart by identity.
     */
    public FragmentActivateViewHolder(View itemView) {
        super(itemView);
        purchaseModule.findViewById(R.id.activateButton).setOnClickListener(this);
        get542Module.findViewById(R.id.activateButton).setOnClickListener(this);
        get161Module.findViewById(R.id.activateButton).setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        // The item view's context is cast to BaseActivity, so this holder must be inflated with
        // such an activity.
        BaseActivity activity = (BaseActivity) itemView.getContext();
        if (activity != null) {
            activity.updateBanner(banner);
        }
        headerBg.setImageResource(R.drawable.gradient_fragment_header);
        headerIcon.setImageResource(R.drawable.ic_notification_hero);
        String headerTitleText = getTextManager().getStringById(R.string.activate_get_started_hero_title);
        headerTitle.setText(headerTitleText);
        ((TextView) purchaseHeader.findViewById(R.id.headerTitle)).setText(getTextManager().getStringById(R.string.activate_hardware_header));
        // A new SubModuleViewHolder wraps the included row view on every bindData call. Title and
        // icon come from the module type, and the description from the text manager.
        ModuleListItemViewHolder purchaseModuleViewHolder = new SubModuleViewHolder(purchaseModule);
        SubModuleModel purchaseModuleData = new SubModuleModel(IModule.ModuleType.PURCHASE);
        purchaseModuleData.title = IModule.ModuleType.PURCHASE.getTitle();
        purchaseModuleData.description = getTextManager().getStringById(R.string.activate_hardware_msg);
        purchaseModuleData.icon = IModule.ModuleType.PURCHASE.getIconResource();
        purchaseModuleViewHolder.bindData(purchaseModuleData);
        ((TextView) getStartedHeader.findViewById(R.id.headerTitle)).setText(getTextManager().getStringById(R.string.activate_install_header_title));
        // Only the 161 section header is hidden. The 161 module row below is still bound and
        // shown.
        get161Header.setVisibility(View.GONE);
        ModuleListItemViewHolder get542ModuleViewHolder = new SubModuleViewHolder(get542Module);
        SubModuleModel get542ModuleData = new SubModuleModel(IModule.ModuleType.ACTPL542);
        get542ModuleData.title = IModule.ModuleType.ACTPL542.getTitle();
        get542ModuleData.description = getTextManager().getStringById(R.string.activate_get_started_msg);
        get542ModuleData.icon = IModule.ModuleType.ACTPL542.getIconResource();
        get542ModuleViewHolder.bindData(get542ModuleData);
        ModuleListItemViewHolder get161ModuleViewHolder = new SubModuleViewHolder(get161Module);
        SubModuleModel get161ModuleData = new SubModuleModel(IModule.ModuleType.ACTPL161);
        get161ModuleData.title = IModule.ModuleType.ACTPL161.getTitle();
        get161ModuleData.description = getTextManager().getStringById(R.string.activate_161_msg);
        get161ModuleData.icon = IModule.ModuleType.ACTPL161.getIconResource();
        get161ModuleViewHolder.bindData(get161ModuleData);
    }

    @Override
    public void onClick(View view) {
        // All three buttons go through the same checks. Demo mode shows the demo notice. Offline
        // shows the offline notice. Otherwise it logs GET_START_ACTIVATE_CLICK and starts the
        // flow.
        BaseActivity activity = (BaseActivity) itemView.getContext();
        // The button is looked up again inside its row on each click and compared by reference
        // with the clicked view.
        if (view == get542Module.findViewById(R.id.activateButton)) {
            if (CoreLinkApplication.isDemoMode) {
                activity.showFeatureNotAvailableDemoMode();
            } else {
                if (activity.isOnline()) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                            .trackEvent(AnalyticsEnums.AnalyticsEvent.GET_START_ACTIVATE_CLICK.name());
                    // The 542 button opens Activate542Activity.
                    Intent intent = new Intent(activity, Activate542Activity.class);
                    activity.startActivity(intent);
                } else {
                    activity.showFeatureNotAvailableOffline(null);
                }
            }
        } else if (view == get161Module.findViewById(R.id.activateButton)) {
            if (CoreLinkApplication.isDemoMode) {
                activity.showFeatureNotAvailableDemoMode();
            } else {
                if (activity.isOnline()) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                            .trackEvent(AnalyticsEnums.AnalyticsEvent.GET_START_ACTIVATE_CLICK.name());
                    // The 161 button opens Activate161Activity.
                    Intent intent = new Intent(activity, Activate161Activity.class);
                    activity.startActivity(intent);
                } else {
                    activity.showFeatureNotAvailableOffline(null);
                }
            }
        } else if (view == purchaseModule.findViewById(R.id.activateButton)) {
            if (CoreLinkApplication.isDemoMode) {
                activity.showFeatureNotAvailableDemoMode();
            } else {
                if (activity.isOnline()) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                            .trackEvent(AnalyticsEnums.AnalyticsEvent.GET_START_ACTIVATE_CLICK.name());
                    // The purchase button opens ActivateGetHardwareActivity.
                    Intent intent = new Intent(activity, ActivateGetHardwareActivity.class);
                    activity.startActivity(intent);
                } else {
                    activity.showFeatureNotAvailableOffline(null);
                }
            }
        }
    }
}
