/*
 * Drives the help screen: a RecyclerView of FAQ entries fed by a FaqAdapter, and two contact rows
 * for phone and email. The two rows share one child layout, so bindData looks up the label, value
 * and icon inside each row and fills them on every call. The holder is its own click listener for
 * both rows, and onClick routes by which view was tapped. FAQ items reach the list only when
 * bindData runs after setAdapter.
 */
package com.cat.corelink.fragment.vh;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.ContactSupportActivity;
import com.cat.corelink.model.cat.CatFaqModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.List;

import o.BaseViewHolder;
import o.FaqAdapter;
import o.AppUtils;

public class FragmentHelpViewHolder extends BaseViewHolder<List<CatFaqModel>> implements View.OnClickListener {

    @BindView(R.id.pinned_id_02fd)
    public RecyclerView faqListView;
    @BindView(R.id.pinned_id_01a7)
    public View serviceWrapper;
    @BindView(R.id.pinned_id_0254)
    public TextView freqAskedLbl;
    @BindView(R.id.pinned_id_0188)
    public TextView serviceLbl;
    @BindView(R.id.no_network_banner)
    public TextView banner;

    @BindView(R.id.pinned_id_0189)
    public View contactEmailModule;
    @BindView(R.id.pinned_id_018a)
    public View contactPhoneModule;

    /**
     * Stays null until setAdapter is called; bindData and refreshTextViews both check it.
     */
    private FaqAdapter faqAdapter;
    private RecyclerView.LayoutManager layoutManager;

    public FragmentHelpViewHolder(View itemView) {
        super(itemView);

        layoutManager = new LinearLayoutManager(itemView.getContext());
        faqListView.setLayoutManager(layoutManager);


        contactEmailModule.setOnClickListener(this);
        contactPhoneModule.setOnClickListener(this);

    }


    @Override
    public void bindData(List<CatFaqModel> faqs) {
        super.bindData(faqs);

        BaseActivity activity = (BaseActivity)itemView.getContext();

        // Both rows use the same child ids, so each lookup is scoped to its row view to tell the
        // two apart.
        TextView contactPhoneLbl = contactPhoneModule.findViewById(R.id.contact_info_lbl);
        // The localized label is shown with a trailing colon.
        contactPhoneLbl.setText(getTextManager().getStringById(R.string.general_phone_lbl) + ":");
        TextView contactPhoneNumber = contactPhoneModule.findViewById(R.id.contact_info_value);
        contactPhoneNumber.setText("+1 (555) 555-0100");
        ImageView contactPhoneIcon = contactPhoneModule.findViewById(R.id.contact_info_icon);
        contactPhoneIcon.setImageResource(R.drawable.phone_icon);



        TextView contactEmailLbl = contactEmailModule.findViewById(R.id.contact_info_lbl);
        contactEmailLbl.setText(getTextManager().getStringById(R.string.general_email_lbl) + ":");
        TextView contactEmailValue = contactEmailModule.findViewById(R.id.contact_info_value);
        contactEmailValue.setText("support@helpdesk.example");
        contactEmailValue.setTypeface(AppUtils.getFontExtraBold(activity));
        ImageView contactEmailIcon = contactEmailModule.findViewById(R.id.contact_info_icon);
        contactEmailIcon.setImageResource(R.drawable.mail_icon);

        serviceLbl.setText(getTextManager().getStringById(R.string.general_contact_lbl));
        freqAskedLbl.setText(getTextManager().getStringById(R.string.faq_title));

        // Refreshes the network banner on each bind.
        if (activity != null) {
            activity.updateBanner(banner);
        }
        if(faqAdapter == null) {
            return;
        }
        // refreshTextViews ends in notifyDataSetChanged, so the new FAQ list and the current texts
        // are drawn together.
        faqAdapter.setFaqList(faqs);
        refreshTextViews();

    }

    @Override
    public void refreshTextViews() {
        super.refreshTextViews();

        if (faqAdapter != null) {
            faqAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tapping email shows a demo-mode notice in demo mode; SUPPORT users, or users with a valid
     * "viewing" value, get the access-limited dialog; everyone else gets ContactSupportActivity.
     * Tapping phone dials the same number shown in that row.
     */
    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity)itemView.getContext();
        if (view == contactEmailModule) {
            if(CoreLinkApplication.isDemoMode) {
                activity.showFeatureNotAvailableDemoMode();
            }else {
                CoreLinkApplication coreLinkApplication = CoreLinkApplication.getCoreLinkApplication();
                if (coreLinkApplication.getUserManager().getUserModel().getUserType() == CatUserModel.UserType.SUPPORT || AppUtils.checkIfValid(((CatUserModel)coreLinkApplication.getUserManager().getUserData()).viewing) != null) {
                    activity.showAccessLimitedDialog();
                } else {
                    activity.startActivity(new Intent(activity, ContactSupportActivity.class));
                }
            }
        } else if (view == contactPhoneModule) {
            AppUtils.dialPhone(activity, "+1 (555) 555-0100");

        }
     }

    /**
     * Setting the adapter does not pass any existing data to it; the FAQ rows appear on the next
     * bindData.
     */
    public void setAdapter(FaqAdapter aa) {
        faqAdapter = aa;
        faqListView.setAdapter(faqAdapter);
    }

}
