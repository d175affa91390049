/*
 * Shows an equipment's weekly utilization chart with a no-data fallback and a low-utilization
 * notice. bindData may first swap stale data for an empty list, then feeds the list to the chart,
 * sets the no-data layout and week label, and decides the notice from the first asset's weekly
 * value against the user's threshold. hasRecentUtilization gates both the data swap and whether
 * the chart is drawn or hidden. The base binding runs last, so it sees the possibly replaced list.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.views.TelematicsUtilizationBarGraphView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import o.AppUtils;
import common.ModuleUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class UtilizationModuleViewHolder extends ModuleListItemViewHolder<List<CatAssetModel>> {
    @BindView(R.id.chart) TelematicsUtilizationBarGraphView chart;
    @BindView(R.id.utilization) View utilization;
    @BindView(R.id.no_data_layout) View noDataLayout;
    @BindView(R.id.no_data_label) TextView noDataLabel;
    @BindView(R.id.no_data_for_week_label) TextView noDataForWeekLabel;

    public UtilizationModuleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ModuleModel<List<CatAssetModel>> dataItem) {

        // When the first asset has no recent data and the app-wide utilizationEnabled flag is off,
        // the data becomes an empty list, so every later step treats the module as having no data.
        if (!hasRecentUtilization(dataItem.data) && !CoreLinkApplication.utilizationEnabled) {
            dataItem.data = new ArrayList<>();
        }

        setChart(dataItem.data);

        // The holder itself handles taps on the chart.
        this.chart.setOnClickListener(this);

        this.noDataLabel.setText(getTextManager().getStringById(R.string.general_no_data_found_lbl));

        BaseActivity activity = (BaseActivity) itemView.getContext();
        boolean shouldShow = false;
        CatUserModel user = (CatUserModel)activity.getUserManager().getUserData();

        // The low-utilization check runs only with data inside an EquipmentDetailActivity;
        // otherwise the no-data week label is prepared instead.
        if (dataItem.data != null && !dataItem.data.isEmpty() && activity instanceof EquipmentDetailActivity) {
            // The threshold falls back to 5.0 without a user or preferences. For example, a weekly
            // value of 3.2 gives 3.2 < 5.0, so the notice shows; a null weekly value never shows
            // it.
            float threshold = (user != null && user.notif_preferences != null) ? user.notif_preferences.low_utilization_threshold : 5.0F;
            CatAssetModel model = dataItem.data.get(0);
            Number number = model.getWeeklyUtilization();
            if (number != null) {
                shouldShow = number.doubleValue() < threshold;
            }
        } else {
            String textTemplate = getTextManager().getStringById(R.string.general_for_the_week_of_lbl) + " %s";
            String formatPattern = "S-";
            // Style "S-" is a short date with no time part, formatted in US locale. The start day
            // is six days before today in UTC, giving a seven-day window that includes today,
            // before AppUtils localizes it.
            String unlocalizedstartDate = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle(formatPattern, Locale.US)).print(LocalDate.now(DateTimeZone.UTC).minusDays(6));

            this.noDataForWeekLabel.setText(String.format(AppUtils.getLocaleByLanguageOnly(), textTemplate, AppUtils.getLocalizedMonthDayYear(unlocalizedstartDate)));
        }

        // The no-data layout's visibility depends only on ModuleUtils' check of the possibly
        // emptied list.
        if (ModuleUtils.isUtilizationDataValidForDisplay(dataItem.data)) {
            this.noDataLayout.setVisibility(View.GONE);
        } else {
            this.noDataLayout.setVisibility(View.VISIBLE);
        }

        // INVISIBLE, not GONE, keeps the notice's space in the layout when hidden.
        this.notif.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
        this.notifText.setText(getTextManager().getStringById(R.string.general_low_utilization_lbl));
        this.notifText.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);

        super.bindData(dataItem);
    }

    /**
     * Recent means the first asset has utilization data and its date falls after the cutoff; a
     * null or empty list is never recent.
     */
    private static boolean hasRecentUtilization(List<CatAssetModel> assets) {

        if(assets == null) {
            return false;
        }

        if (assets.size() > 0) {
            // The cutoff is six days back in the default time zone and isAfter is strict: on day
            // 10 the cutoff is day 4, so data from day 5 passes and data from day 4 does not.
            final LocalDate oneWeekAgo = DateTime.now().minusDays(6).toLocalDate();
            CatAssetModel utilAssets = assets.get(0);
            if(!utilAssets.hasUtilizationData) {
                return false;
            }
            return new DateTime(utilAssets.getDate()).toLocalDate().isAfter(oneWeekAgo);
        } else {
            return false;
        }
    }

    /**
     * Recent data is drawn; otherwise the chart is hidden and its model is left as it was.
     */
    protected void setChart(List<CatAssetModel> assets) {

        if (hasRecentUtilization(assets)) {
            this.chart.setChartModel(assets);
        } else {
            this.chart.setVisibility(View.GONE);
        }
    }
}
