/*
 * Shows one FAQ entry as a question whose answer panel expands and collapses on tap. Taps on the
 * question header and on the answer panel both toggle the shared expanded flag. Only header taps
 * send an analytics event, named after the question text.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatFaqModel;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppUtils;

public class FaqListItemViewHolder extends BaseViewHolder<CatFaqModel> implements View.OnClickListener {

	@BindView(R.id.question)
	public TextView question;
	@BindView(R.id.questionLayout)
	public View questionLayout;
	@BindView(R.id.answer)
	public TextView answer;
	@BindView(R.id.details)
	public View details;
	@BindView(R.id.spinner)
	public TextView spinner;

	/**
	 * Starts false, matching the open arrow set in the constructor; bindData does not change it.
	 */
	private boolean expanded;

	public FaqListItemViewHolder(final View itemView) {
		super(itemView);

		spinner.setTypeface(AppUtils.getFontAwesome(this.itemView.getContext()));
		spinner.setText(((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.open_arrow));

		questionLayout.setOnClickListener(this);
		details.setOnClickListener(this);
	}

	@Override
	public void bindData(final CatFaqModel data) {
		super.bindData(data);
		question.setText(data.title);
		answer.setText(data.body);
	}

	@Override
	public void onClick(final View v) {
		if (v == questionLayout) {
			final Map<String, Object> eventData = new HashMap<>();
			eventData.put(AnalyticsEnums.EventKey.action.name(), AnalyticsEnums.EventValue.CLICKED_TOPIC.name());
			CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(question.getText().toString(), eventData);

		}
		// The assignment flips expanded before it is read. For example, from false the details
		// appear, the question fades to 30% alpha and the arrow switches to the close string.
		details.setVisibility((expanded = !expanded) ? View.VISIBLE : View.GONE);
		question.setAlpha(expanded ? 0.3f : 1f);
		spinner.setText(((BaseActivity) v.getContext()).getTextManager().getStringById(expanded ? R.string.close_arrow : R.string.open_arrow));
	}
}
