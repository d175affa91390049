/*
 * Shows the SOS results card: a bold title, a sample count, a week-of line and an action badge.
 * Tapping it opens the results screen. bindData builds each text from localized strings. It takes
 * the badge state from whichever of two host screens holds the asset. onClick logs an analytics
 * event and starts SosResultsActivity with the shown title, the module type and the asset key from
 * the equipment screen. transitionToActivity offers a shared-element start for a result.
 */
package com.cat.corelink.adapter.vh.module;

import android.content.Intent;
import android.graphics.Typeface;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.model.cat.sos.SOSModel;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.sos.results.SosResultsActivity;

import java.util.List;
import java.util.Locale;

import com.google.gson.GsonBuilder;
import analytics.AnalyticsEnums;
import androidx.core.app.ActivityOptionsCompat;
import o.AppUtils;
import androidx.core.util.Pair;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SOSModuleViewHolder extends ModuleListItemViewHolder<List<SOSModel>> {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.sos_count)
    TextView sosCount;

    @BindView(R.id.sos_time_line)
    TextView sosTimeLine;

    @BindView(R.id.notif)
    public View notif;

    public SOSModuleViewHolder(View itemView) {
        super(itemView);
        Typeface font = AppUtils.getFontBold(itemView.getContext());
        title.setTypeface(font);
    }

    @Override
    public void bindData(ModuleModel<List<SOSModel>> data) {
        super.bindData(data);

        // Joins the two localized titles with a space before AppUtils styles the text.
        String mTitle = getTextManager().getStringById(R.string.sos_title) + " " + getTextManager().getStringById(R.string.sos_results_title);
        title.setText(AppUtils.getSOSTitleSpannableText(mTitle));

        // Null data counts as 0. Exactly one sample uses the singular label; any other count, 0
        // included, fills the plural pattern, e.g. 4 gives the pattern with 4.
        int sampleCount = data.getData() != null ? data.getData().size() : 0;
        if (sampleCount == 1)
            sosCount.setText(getTextManager().getStringById(R.string.sos_one_sample_lbl));
        else
            sosCount.setText(String.format(getTextManager().getStringById(R.string.sos_samples_lbl), sampleCount));

        // The appended %s receives the localized date built below.
        String weekOf = getTextManager().getStringById(R.string.general_for_the_week_of_lbl) + " %s";
        // Short US-style date six days before today in UTC, the start of a seven-day window ending
        // today. If today is the 10th, it prints the 4th; AppUtils then localizes it.
        DateTimeFormatter fmt = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("S-", Locale.US));
        String date = fmt.print(LocalDate.now(DateTimeZone.UTC).minusDays(6));
        date = AppUtils.getLocalizedMonthDayYear(date);

        sosTimeLine.setText(String.format(Locale.getDefault(), weekOf, date));

        // Since && binds tighter than ||, each instanceof guards its own cast. Any host other than
        // these two hides the badge.
        boolean showNotification = context instanceof EquipmentDetailActivity && ((EquipmentDetailActivity) context).getEquipment().hasSosActionRequired()
                || context instanceof SosResultsActivity && ((SosResultsActivity) context).getViewModel().getAssetModel().hasSosActionRequired();
        notif.setVisibility(showNotification ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Casts the clicked view's context to the equipment screen before anything else, so taps
        // are expected only there.
        final EquipmentDetailActivity activity = (EquipmentDetailActivity) v.getContext();

        if (data != null) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SOS_RESULTS_BUTTON_PRESS.name());
            GsonBuilder helper = new GsonBuilder();
            helper.create();
            Intent intent = new Intent(itemView.getContext(), SosResultsActivity.class);
            // Passes the title as shown, built in bindData.
            intent.putExtra("title", title.getText().toString());
            // The module type is sent as its ordinal, so the receiver must map it back through the
            // same enum order.
            intent.putExtra("type", data.getType().ordinal());
            intent.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());
            activity.startActivity(intent);
        }
    }

    /**
     * Sets the header exit transition on the host window, names the shared view when a pair is
     * given, and starts the intent for the maintenance update result code with scene options.
     */
    @Override
    public void transitionToActivity(Intent intent, Pair<View, String> element) {
        Transition sharedElementReturnTransition = TransitionInflater.from(itemView.getContext()).inflateTransition(R.transition.shared_element_header);
        ((BaseActivity) itemView.getContext()).getWindow().setSharedElementExitTransition(sharedElementReturnTransition);
        if (element != null) {
            element.first.setTransitionName(element.second);
        }
        ActivityOptionsCompat sceneTransition = ActivityOptionsCompat.makeSceneTransitionAnimation((BaseActivity) itemView.getContext(), element);
        ((BaseActivity) itemView.getContext()).startActivityForResult(intent, MaintenanceDetailActivity.requestCodeUpdate, sceneTransition.toBundle());
    }
}
