/*
 * Shows six fixed installation screens in Step order, starting at step0 and moving forward one
 * screen for each gotoNextStep call. After the last screen, it returns RESULT_OK to the caller;
 * back returns RESULT_CANCELED. An asset is parsed from the "asset" intent extra when the extra
 * passes AppUtils.checkIfValid.
 */
package com.cat.corelink.activity.activate.pl542;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.pl542.viewholder.ActivateInstallationStepsActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;

public class ActivateInstallationStepsActivity extends BaseActivity {
    /**
     * Index into Step.values(): 0 to 5 while a screen is showing; reaching 6 ends the activity.
     */
    int stepIndex;

    CatAssetModel asset;

    ActivateInstallationStepsActivityViewHolder viewHolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_installation_steps);

        getPresenter().header().toolbar().setBackgroundColor(Color.TRANSPARENT);

        String jsonAsset = getIntent().getStringExtra("asset");

        // When the check returns null, asset stays null.
        if( AppUtils.checkIfValid(jsonAsset) != null) {
            GenericParser parser = new GsonParser();
            parser.parse(jsonAsset, new TypeToken<CatAssetModel>() {}.getType());
            asset = (CatAssetModel) parser.getResult();
        }


        // Each new instance starts at the first step; onResume binds that step.
        stepIndex = 0;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinding the current index here means that returning to the activity keeps the step it
        // was on.
        viewHolder.bindData(Step.values()[stepIndex]);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void gotoNextStep() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.INSTALL_BOX_NEXT_CLICK.name());
        // Example: from step4 the index becomes 5, which is stepCount - 1, so the button shows the
        // install-complete label. From step5 the index becomes 6, so the activity finishes with
        // RESULT_OK.
        stepIndex++;
        int stepCount = Step.values().length;
        if( stepIndex < stepCount) {
            viewHolder.bindData(Step.values()[stepIndex]);

            if (stepIndex == (stepCount - 1))  {
                viewHolder.btnNext.setText(R.string.general_install_complete_btn);
            } else if (stepIndex == 0) {
                viewHolder.btnNext.setText(R.string.general_got_it_btn);
            } else {
                viewHolder.btnNext.setText(R.string.general_next_btn);
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public BaseViewHolder<Step> initViewHolder() {
        View screenLayout = findViewById(R.id.pinned_id_006d);
        viewHolder = new ActivateInstallationStepsActivityViewHolder(screenLayout);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.ACTIVATE_INSTALL_BOX_SCREEN;
    }

    /**
     * The constructor takes image, title, description and tip in that order. step0 and step2 pass
     * 0 as the tip, which is not a valid Android resource id.
     */
    public enum Step {
        step0(R.drawable.pinned_drawable_0067, R.string.activate_install_mounting_title, R.string.activate_install_mounting_msg1, 0),
        step1(R.drawable.pinned_drawable_0068, R.string.activate_install_power_title, R.string.activate_install_power_msg2, R.string.activate_install_power_msg1),
        step2(R.drawable.pinned_drawable_0069, R.string.activate_install_port_title, R.string.activate_install_port_msg, 0),
        step3(R.drawable.pinned_drawable_006a, R.string.activate_install_harness_title, R.string.activate_install_harness_msg2, R.string.activate_install_harness_msg),
        step4(R.drawable.pinned_drawable_006b, R.string.activate_install_power_on_title, R.string.activate_install_power_on_msg2, R.string.activate_install_power_on_msg1),
        step5(R.drawable.pinned_drawable_006c, R.string.general_install_mount_title, R.string.general_install_mount_msg2, R.string.general_install_mount_msg1);

        int image;
        int title;
        int desc;
        int tip;

        Step(int image, int title, int desc, int tip) {
            this.image = image;
            this.title = title;
            this.desc = desc;
            this.tip = tip;
        }

        public int getImageResource() {
            return image;
        }
        public int getTitleResource() {
            return title;
        }
        public int getDescriptionResource() {
            return desc;
        }
        public int getTipResource() {return tip;}
    }

}
