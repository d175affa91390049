/*
 * Renders a subscription choice screen and submits the chosen level for the host activity's asset.
 * Click listeners go only on the suggested module and the submit button. Tapping the module flips
 * suggestedSelected and re-runs bindData, which redraws every row from that flag. Submit acts only
 * while the flag is set: it shows a progress dialog and asks the activity's API facade to update
 * the asset subscription. Either callback then hides the dialog, sets the activity result and
 * finishes, with an analytics event reported at each step.
 */
package com.cat.corelink.activity.activate.pl542.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.activate.pl542.ActivateSubscribeActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class ActivateSubscribeActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener  {
    @BindView(R.id.act_subs_suggested_module) public View                       suggestedModule;
    @BindView(R.id.act_subs_other_module1) public View                       otherModule1;
    @BindView(R.id.act_subs_other_module2) public View                       otherModule2;
    @BindView(R.id.act_subs_suggested_header) public View                       suggestedHeader;
    @BindView(R.id.act_subs_other_header) public View                       otherHeader;
    @BindView(R.id.act_subs_submit) public View                       submit;
    /**
     * Selection state of the suggested module and the only state bindData reads, so it decides
     * price versus icon and whether submit is visible; starts unselected.
     */
    private boolean                             suggestedSelected = false;

    /**
     * Uses suggestedModule and submit right after super returns, so the base constructor must
     * already have bound the annotated fields, or these calls throw a NullPointerException.
     */
    public ActivateSubscribeActivityViewHolder(View view) {
        super(view);
        suggestedModule.setOnClickListener(this);
        submit.setOnClickListener(this);
    } //ActivateSubscribeActivityViewHolder

    /**
     * Passes its argument only to the base class, so onClick can call it with null to refresh;
     * every text and visibility is set on each call, so repeated binds give the same screen.
     */
    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
        TextView textView = suggestedHeader.findViewById(R.id.clargs_header_title);
        textView.setText(getTextManager().getStringById(R.string.activate_subs_suggested_header));

        textView = otherHeader.findViewById(R.id.clargs_header_title);
        textView.setText(getTextManager().getStringById(R.string.activate_subs_other_header));

        textView       = suggestedModule.findViewById(R.id.mod_layout_left_title);
        TextView price = suggestedModule.findViewById(R.id.mod_layout_left_price);
        ImageView imageView = suggestedModule.findViewById(R.id.mod_layout_image_icon);

        textView.setText(getTextManager().getStringById(R.string.general_cat_daily_lbl));
        // Unselected shows the price text, hides the icon and makes submit INVISIBLE, which keeps
        // its layout space; selected reverses all three.
        if (false == suggestedSelected) {
            price.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            submit.setVisibility(View.INVISIBLE);

            price.setText(getTextManager().getStringById(R.string.general_free_lbl).toUpperCase());
        } else {
            price.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);

        }

        // Both other modules get the same fixed title color, hidden icon and visible price slot on
        // every bind, whatever suggestedSelected holds.
        textView = otherModule1.findViewById(R.id.mod_layout_left_title);
        textView.setText(getTextManager().getStringById(R.string.general_cat_basic_lbl));
        textView.setTextColor(0xFFC8C8C8);
        otherModule1.findViewById(R.id.mod_layout_image_icon).setVisibility(View.GONE);
        otherModule1.findViewById(R.id.mod_layout_left_price).setVisibility(View.VISIBLE);
        textView = otherModule2.findViewById(R.id.mod_layout_left_title);
        textView.setText(getTextManager().getStringById(R.string.general_cat_essentials_lbl));
        textView.setTextColor(0xFFC8C8C8);
        otherModule2.findViewById(R.id.mod_layout_image_icon).setVisibility(View.GONE);
        otherModule2.findViewById(R.id.mod_layout_left_price).setVisibility(View.VISIBLE);
    } //bindData

    @Override
    public void onClick(View view) {
        if (view == suggestedModule) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_SUBSCRIPTION_LEVEL_SELECTED.name());
            // XOR with true flips the flag, so a second tap deselects and the redraw hides submit
            // again.
            suggestedSelected ^= true;
            bindData(null);
        } else if ((view == submit) && (true == suggestedSelected)) {
            // Blocks toggling while the request runs, so the flag cannot drop back to false
            // mid-request; both callbacks finish the activity, so it is never re-enabled.
            suggestedModule.setClickable(false);
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_SUBSCRIPTION_CLICK.name());

            final ActivateSubscribeActivity subscribeActivity = (ActivateSubscribeActivity) context;
            subscribeActivity.showProgressDialog("", null);
            subscribeActivity.getApiFacade().updateAssetSubscription(subscribeActivity.getAsset(), new IApiTask.Callback() {
                @Override public void onSuccess(Object data) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SET_SUBSCRIPTION_LEVEL_SUCCESS.name());
                    // Result and finish run inside the dismissal callback, so the activity closes
                    // only after the progress dialog is gone.
                    subscribeActivity.hideProgressDialog(() -> {
                        subscribeActivity.setResult(Activity.RESULT_OK);
                        subscribeActivity.finish();
                    });
                } //onSuccess
            
                @Override public void onFailure(Object error) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SET_SUBSCRIPTION_LEVEL_ERROR.name());
                    subscribeActivity.hideProgressDialog(() -> {
                        // On failure the caller gets CANCELED, an error toast is shown, and the
                        // screen still closes.
                        subscribeActivity.setResult(Activity.RESULT_CANCELED);
                        subscribeActivity.showErrorToast();
                        subscribeActivity.finish();
                    });
                }
            });
        }
    } //onClick

} //ActivateSubscribeActivityViewHolder
