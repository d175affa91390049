/*
 * Shows one SOSModel as a list row. bindData fills the evaluation badge, sample date, component
 * and lab number, and keeps the model. A tap logs an analytics event and passes that model to the
 * hosting SosResultsActivity to open its details. The companion _ViewBinding class assigns the
 * TextView fields directly, so they cannot be private.
 */
package com.cat.corelink.sos.results.listitems;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.model.cat.sos.SOSModel;
import com.cat.corelink.sos.results.SosResultsActivity;

import o.BaseViewHolder;
import o.AppLogger;
import o.EvaluationUtils;
import androidx.core.content.ContextCompat;
import analytics.AnalyticsEnums;

public class SOSResultListItemViewHolder extends BaseViewHolder<SOSModel>
    implements View.OnClickListener {
  @BindView(R.id.valueTv)
  TextView overallEvaluationValue;
  @BindView(R.id.sampleDateTextView)
  TextView sampleDateTextView;
  @BindView(R.id.componentTextView)
  TextView componentTextView;
  @BindView(R.id.labNumberTextView)
  TextView labNumberTextView;
  private SOSModel model;

  public SOSResultListItemViewHolder(View itemView) {
    super(itemView);
    // onClick sends whatever model the last bindData call stored, so a tap before any binding
    // passes null.
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    CoreLinkApplication.getCoreLinkApplication()
        .getSdkFacade()
        .trackEvent(AnalyticsEnums.AnalyticsEvent.SOS_RESULT_CLICK.name());
    ((SosResultsActivity) context).moveToResultDetails(model);
  }

  @Override
  public void bindData(SOSModel data) {
    super.bindData(data);
    this.model = data;

    overallEvaluationValue
        .setText(EvaluationUtils.getOverallEvaluationTile(context,
            data.getOverallEvaluation()));

    overallEvaluationValue.setBackgroundTintList(ContextCompat.getColorStateList(
            context,
            EvaluationUtils.getOverallEvaluationColor(data.getOverallEvaluation())));

    // On failure the error is only logged and the date view keeps its old text, which on a
    // recycled row is the previous item's date.
    try {
      String sampleDate = new StringBuilder()
          .append(getTextManager().getStringById(R.string.sos_sample_date_lbl))
          .append(" ")
          .append(data.getDisplaySampleDate()).toString();
      sampleDateTextView.setText(sampleDate);

    } catch (Exception exp) {
      AppLogger.log(exp);
    }

    componentTextView.setText(data.getComponentDesc());
    labNumberTextView.setText(data.getLabNumber());
  }
}
