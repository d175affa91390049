/*
 * Shows a phone-contact prompt whose message joins two prompt lines around an "or" label, and
 * wires three buttons. Call dials a fixed number and records an analytics event chosen by the
 * launch intent. Confirm closes the screen with RESULT_OK, and cancel closes it without setting a
 * result.
 */
package com.cat.corelink.pccweb;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;

import analytics.AnalyticsEnums;
import o.AppUtils;
import o.BaseViewHolder;

public class PCCInvocaActivity extends BaseActivity {

    /**
     * No view holder is supplied for this screen.
     */
    @Override
    public <T> BaseViewHolder<T> initViewHolder() {
        return null;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.CONTACT_CUSTOMER_SUPPORT_SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoca);

        TextView titleTextView = findViewById(R.id.title);
        TextView messageTextView = findViewById(R.id.message);
        Button callButton = findViewById(R.id.call_button);
        Button confirmButton = findViewById(R.id.confirm_button);
        Button cancelButton = findViewById(R.id.cancel_button);

        titleTextView.setText(getTextManager().getStringById(R.string.invoca_prompt_title));
        // The message reads as three lines: first prompt, the "or" label, second prompt.
        messageTextView.setText(getTextManager().getStringById(R.string.invoca_prompt_msg1) +
                "\n" +
                getTextManager().getStringById(R.string.general_or_label) +
                "\n" +
                getTextManager().getStringById(R.string.invoca_prompt_msg2));

        callButton.setOnClickListener(view -> {
            // Dialing leaves this screen open, so the user can still confirm or cancel when they
            // come back.
            AppUtils.dialPhone(this, "555-555-0100");

            // Only the presence of the FROM_PM extra matters, not its value; a null intent records
            // the general parts-by-phone event.
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                    .trackEvent(getIntent() != null && getIntent().hasExtra("FROM_PM")
                            ? AnalyticsEnums.AnalyticsEvent.ORDER_PM_PARTS_VIA_PHONE.name()
                            : AnalyticsEnums.AnalyticsEvent.ORDER_PARTS_VIA_PHONE.name());
        });

        confirmButton.setOnClickListener(view -> {
            // RESULT_OK is set only here; cancel and back leave the activity's default result.
            setResult(RESULT_OK);
            finish();
        });

        cancelButton.setOnClickListener(view -> finish());
    }
}
