/*
 * Shows one installation step at a time. bindData fills the tip, image, title and description from
 * the step's string and drawable resource ids. The Next button calls gotoNextStep on the hosting
 * ActivateInstallationStepsActivity.
 */
package com.cat.corelink.activity.activate.pl542.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.activate.pl542.ActivateInstallationStepsActivity;

import o.BaseViewHolder;

public class ActivateInstallationStepsActivityViewHolder extends BaseViewHolder<ActivateInstallationStepsActivity.Step> implements View.OnClickListener {

    @BindView(R.id.tip) public TextView tip;
    @BindView(R.id.image) public ImageView image;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.desc) public TextView desc;
    @BindView(R.id.video) public View video;
    @BindView(R.id.btn_next) public TextView btnNext;

    public ActivateInstallationStepsActivityViewHolder(View itemView) {
        super(itemView);
        // Only btnNext gets this listener, so onClick handles just that button.
        btnNext.setOnClickListener(this);
    }

    @Override
    public void bindData(ActivateInstallationStepsActivity.Step data) {
        super.bindData(data);
        // A resource id of 0 means the step has no such item, and the tip is then hidden.
        if(data.getTipResource() != 0) {
            tip.setText(getTextManager().getStringById(data.getTipResource()));
            tip.setVisibility(View.VISIBLE);
        }
        else {
            tip.setVisibility(View.GONE);
        }
        // Image, title and description have no else branch, so a step without them keeps whatever
        // the previous bind showed.
        if(data.getImageResource() != 0) {
            image.setImageResource(data.getImageResource());
        }
        if(data.getTitleResource() != 0) {
            title.setText(getTextManager().getStringById(data.getTitleResource()));
        }
        if(data.getDescriptionResource() != 0) {
            String desc_str = "";

            // The mounting step's description is built from eight strings in the order msg6, msg8,
            // msg1, msg2, msg3, msg4, msg5, msg7, separated by newlines with none at the end.
            if(data.getDescriptionResource() == R.string.activate_install_mounting_msg1) {

                desc_str += getTextManager().getStringById(R.string.activate_install_mounting_msg6);
                desc_str += "\n";

                desc_str += getTextManager().getStringById(R.string.activate_install_mounting_msg8);
                desc_str += "\n";

                desc_str += getTextManager().getStringById(R.string.activate_install_mounting_msg1);
                desc_str += "\n";
                desc_str += getTextManager().getStringById(R.string.activate_install_mounting_msg2);

                desc_str += "\n";
                desc_str += getTextManager().getStringById(R.string.activate_install_mounting_msg3);

                desc_str += "\n";
                desc_str += getTextManager().getStringById(R.string.activate_install_mounting_msg4);

                desc_str += "\n";
                desc_str += getTextManager().getStringById(R.string.activate_install_mounting_msg5);

                desc_str += "\n";
                desc_str += getTextManager().getStringById(R.string.activate_install_mounting_msg7);
            }
            else {
                // Every other step shows its own description string unchanged.
                desc_str = getTextManager().getStringById(data.getDescriptionResource());
            }

            desc.setText(desc_str);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == btnNext) {
            // The cast assumes the holder's view lives in an ActivateInstallationStepsActivity.
            ActivateInstallationStepsActivity activity = (ActivateInstallationStepsActivity) itemView.getContext();
            activity.gotoNextStep();
        }
    }
}
