/*
 * Summarizes an asset's fault codes in one list row: a count with a level word, a weekly date
 * label and a notification dot, and opens the fault codes screen on tap. The module overload of
 * bindData reduces the bound list to a count and a level, then hands both to the public overload.
 * That overload does all the text and visibility work and can also be called directly with
 * precomputed values.
 */
package com.cat.corelink.adapter.vh.module;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.faultcodes.FaultCodesActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.FaultCodeCountModel;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.module.ModuleModel;

import java.util.List;
import java.util.Locale;

import analytics.AnalyticsEnums;
import o.AppUtils;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FaultsModuleViewHolder extends ModuleListItemViewHolder<List<CatFaultCodesResponse.FaultCodeModel>> {
    @BindView(R.id.issues)
    TextView issues;

    @BindView(R.id.priority)
    TextView priority;

    @BindView(R.id.week)
    TextView week;

    public FaultsModuleViewHolder(View itemView) {
        super(itemView);

        // Runs after super returns, so the issues view must already be bound by then.
        Typeface font = AppUtils.getFontBold(itemView.getContext());
        issues.setTypeface(font);
    }

    @Override
    public void onClick(View view) {
        // The event is recorded on every click, even when the host is not EquipmentDetailActivity
        // and no screen opens.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.EQUIP_FAULT_CLICK.name());

        if (view.getContext() instanceof EquipmentDetailActivity) {
            EquipmentDetailActivity activity = (EquipmentDetailActivity) view.getContext();

            // The list opens filtered at HIGH for the equipment the host activity currently holds,
            // not for the bound model.
            FaultCodesActivity.start(activity,
                                     activity.getEquipment().getUniqueAssetKey(),
                                     FaultCodeLevel.HIGH,
                                     true,
                                     false,
                                     AnalyticsEnums.ScreenName.FAULT_CODES_SCREEN);
        }
    }

    @Override
    public void bindData(ModuleModel<List<CatFaultCodesResponse.FaultCodeModel>> moduleModel) {
        super.bindData(moduleModel);

        // Get fault codes summary for asset
        List<CatFaultCodesResponse.FaultCodeModel> faultCodes = this.data.getData();

        // A null list counts as zero issues.
        int faultCodesCount = faultCodes == null ? 0 : faultCodes.size();
        // The level comes from the first entry's level string, and valueOf throws
        // IllegalArgumentException if that string is not an exact FaultCodeLevel name. With no
        // entries HIGH is used, so this path never passes a null level.
        FaultCodeLevel highestFaultLevel = faultCodesCount > 0 ? FaultCodeLevel.valueOf(faultCodes.get(0).level) : FaultCodeLevel.HIGH;

        bindData(faultCodesCount, highestFaultLevel);
    }


    public void bindData(int totalIssues, FaultCodeLevel highestFaultLevel) {

        String detectedWord;

        // Only a count of exactly one takes the singular label; zero and every larger count use
        // the plural.
        if (totalIssues == 1) {
            detectedWord = getTextManager().getStringById(R.string.general_issue_detected_lbl);
        } else {
            detectedWord = getTextManager().getStringById(R.string.general_issues_detected_lbl);
        }

        String pattern;

        // Null is reachable only through direct calls to this overload, and it drops the level
        // word. With HIGH and a count of 3 the pattern is "%d high " plus the plural label, which
        // prints as "3 high " followed by that label.
        if (highestFaultLevel == null) {
            pattern = "%d " + detectedWord;
        } else {
            String priorityWord = highestFaultLevel.name().toLowerCase();
            pattern = "%d " + priorityWord + " " + detectedWord;
        }

        issues.setText(String.format(Locale.getDefault(), pattern, totalIssues));

        String pattern2 = getTextManager().getStringById(R.string.general_for_the_week_of_lbl) + " %s";
        // The priority line is hidden on every bind.
        priority.setVisibility(View.GONE);

        // Format time period, starting six days before today
        DateTimeFormatter dtf = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("S-", Locale.US));
        // The date is taken in UTC, so near midnight it can be a day off from the device's local
        // date. getLocalizedMonthDayYear then reformats it for the user's locale.
        String endDate = dtf.print(LocalDate.now(DateTimeZone.UTC).minusDays(6));
        endDate = AppUtils.getLocalizedMonthDayYear(endDate);

        week.setText(String.format(AppUtils.getLocaleByLanguageOnly(), pattern2, endDate));

        // notif and context come from the base holder. The dot reflects the host equipment's total
        // fault count, not the size of the bound list, and stays invisible outside
        // EquipmentDetailActivity or when that summary is null.
        if (notif != null) {
            if (context instanceof EquipmentDetailActivity) {

                EquipmentDetailActivity activity = (EquipmentDetailActivity) context;
                FaultCodeCountModel faultsSummaryModel = activity.getEquipment().totalFaultsCount;

                int faultsCount = faultsSummaryModel == null ? 0 : faultsSummaryModel.getTotalFaultsCount();

                notif.setVisibility(faultsCount > 0 ? View.VISIBLE : View.INVISIBLE);

            } else {
                notif.setVisibility(View.INVISIBLE);
            }
        }
    }
}
