/*
 * Connects a GuestCreateAccountActivityViewHolder to its inflated layout. The constructor looks up
 * each required view under source by id, stores it on the target's fields, then reads the form's
 * label strings from the resources of source's context. Lookups use ButterKnife's Utils, which
 * throws when an id is absent, so the layout must contain every id used here before the holder can
 * be built.
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GuestCreateAccountActivityViewHolder_ViewBinding implements Unbinder
{
    /**
     * Holder whose fields are filled in; it is kept for the binding's lifetime but not read again
     * here.
     */
    private GuestCreateAccountActivityViewHolder target;

    public GuestCreateAccountActivityViewHolder_ViewBinding(GuestCreateAccountActivityViewHolder target, View source)
    {
        this.target = target;

        // Only the scroll view and next button are cast to concrete widget types. The seven
        // containers stay plain Views, so the holder must find any inner widgets itself.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'",
                                                             ScrollView.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'",
                                                             Button.class);
        target.firstNameContainer = Utils.findRequiredView(source, R.id.first_name_container,
                                                               "field 'firstNameContainer'");
        target.lastNameContainer = Utils.findRequiredView(source, R.id.last_name_container,
                                                              "field 'lastNameContainer'");
        target.companyNameContainer = Utils.findRequiredView(source, R.id.company_name_container,
                                                                 "field 'companyNameContainer'");
        target.companyAddressContainer = Utils.findRequiredView(source, R.id.company_address_container,
                                                                    "field 'companyAddressContainer'");
        target.emailAddressContainer = Utils.findRequiredView(source,
                                                                  R.id.email_address_container, "field 'emailAddressContainer'");
        target.countryContainer = Utils.findRequiredView(source,
                                                             R.id.country_container, "field 'countryContainer'");
        target.phoneContainer = Utils.findRequiredView(source,
                                                           R.id.phone_container, "field 'phoneContainer'");

        // Labels are resolved once here with the context's current configuration, so a later
        // language change only shows up after a new binding.
        Resources res = source.getContext().getResources();

        // Each label goes into its own holder field; the holder reads them under these exact field
        // names.
        target.firstNameLabel = res.getString(R.string.create_account_first_name_lbl);
        target.lasttNameLabel = res.getString(R.string.create_account_last_name_lbl);
        target.companyNameLabel = res.getString(R.string.create_account_company_name_lbl);
        target.companyAddressLabel = res.getString(R.string.create_account_company_address_lbl);
        target.emailAddressLabel = res.getString(R.string.create_account_email_name_lbl);
        target.phoneLabel = res.getString(R.string.general_phone_lbl);
        target.countryLabel = res.getString(R.string.general_country_lbl);
    }

    /**
     * Neither the fields nor target are cleared, so the bound views stay reachable from the holder
     * after unbind.
     */
    @Override
    public void unbind()
    {
        // Nothing to release.
    }
}
