/*
 * Runs the first guest help screen. The user types a question, Next opens GuestHelpFormActivity
 * carrying that text, and back returns to GetStartedActivity. The constructor wires both buttons
 * and sets the question hint, and bindData adds the text watcher, which logs an analytics event
 * after each edit.
 */
package com.cat.corelink.activity.guest.viewholder;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.GetStartedActivity;
import com.cat.corelink.activity.guest.GuestHelpFormActivity;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;

public class GuestHelpActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener, TextWatcher {

    @BindView(R.id.ET_ctlWidth_question) public EditText question;

    @BindView(R.id.BTN_ctlWidth_next) public Button next;
    @BindView(R.id.BTN_ca_back) public ImageView back;

    public GuestHelpActivityViewHolder(View view) {
        super(view);
        next.setOnClickListener(this);
        back.setOnClickListener(this);
        question.setHint(getTextManager().getStringById(R.string.get_help_desc_placeholder));
    }

    /**
     * The data argument is ignored, and the base is always bound with null. Each call adds this
     * watcher again, so after two calls a single edit logs the edit event twice.
     */
    @Override
    public void bindData(Object data) {
        super.bindData(null);
        itemView.getContext();
        question.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        final BaseActivity context = (BaseActivity) itemView.getContext();
        switch (id) {
        case R.id.BTN_ctlWidth_next: {
        	CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.GET_START_HELP_NEXT.name());
            Intent intent = new Intent(context, GuestHelpFormActivity.class);
            // The text goes under the extra key "question"; an empty field sends an empty string.
            intent.putExtra("question", question.getText().toString());
            context.startActivity(intent);
            break;
        }
        // Back opens GetStartedActivity as a new activity and then finishes this one, rather than
        // only finishing.
        case R.id.BTN_ca_back:
            Intent intent = new Intent(context, GetStartedActivity.class);
            context.startActivity(intent);
            context.finish();
            break;
        }
    }

    @Override
	public void afterTextChanged(Editable editable) {
    	CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.GET_HELP_EDIT.name());
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}
}
