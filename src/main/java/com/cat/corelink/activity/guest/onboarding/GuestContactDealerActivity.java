/*
 * Reuses the guest contact-support form unchanged, overriding setTitle only so the toolbar shows
 * the contact-dealer label.
 */
package com.cat.corelink.activity.guest.onboarding;

import com.cat.corelink.R;

public class GuestContactDealerActivity extends GuestContactSupportActivity {
    @Override
    protected String setTitle() {
        return getTextManager().getStringById(R.string.general_contact_dealer_button);
    }
}
