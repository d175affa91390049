/*
 * Fills a dated fault row with three parts: a level badge, a line that puts the source and
 * reporter names in bold inside a localized template, and a line of the form "code - status".
 * Subclasses pass the fault's fields to populateView, or call resetView to show placeholders. The
 * date and weekday columns come from DatedListItemViewHolder. Any input that AppUtils.checkIfValid
 * returns null for is replaced with "--", or with "PXXXX" for the code, before any text is built.
 */
package com.cat.corelink.adapter.vh;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.util.Locale;

import o.AppUtils;

public abstract class AbstFaultListItemViewHolder extends DatedListItemViewHolder<ITimestampedResource> {
    @BindView(R.id.fault_level)
    protected TextView faultLevel;
    @BindView(R.id.info_section1)
    protected TextView infoSection1;
    @BindView(R.id.info_section2)
    protected TextView infoSection2;

    public AbstFaultListItemViewHolder(View itemView) {
        super(itemView);
    }

    protected void populateView(String reporterName, String fmiCode, int faultLevelType, String status, String sourceName) {
        if (AppUtils.checkIfValid(reporterName) == null) {
            reporterName = "--";
        }
        if (AppUtils.checkIfValid(fmiCode) == null) {
            fmiCode = "PXXXX";
        }
        if (AppUtils.checkIfValid(status) == null) {
            status = "--";
        }
        if (AppUtils.checkIfValid(sourceName) == null) {
            sourceName = "--";
        }

        // background drawable per fault level (1, 2, 3), none otherwise
        int faultLevelBgRes;
        if (faultLevelType == 1) {
            faultLevelBgRes = R.drawable.pinned_drawable_007f;
        } else if (faultLevelType == 2) {
            faultLevelBgRes = R.drawable.pinned_drawable_0080;
        } else if (faultLevelType == 3) {
            faultLevelBgRes = R.drawable.pinned_drawable_007e;
        } else {
            faultLevelBgRes = 0;
        }
        faultLevel.setBackgroundResource(faultLevelBgRes);
        faultLevel.setText(buildStringFaultLevel(faultLevelType));

        String fault_code = getTextManager().getStringById(R.string.fault_code_reported_by_on_msg);

        // The template must contain "%X" for the source and "%Y" for the reporter; if either is
        // absent its index is -1 and setSpan throws. "%Y" is searched after "%X" is replaced, so
        // with "Fault on %X reported by %Y", source "ECM" and reporter "Unit7", the full text is
        // "Fault on ECM reported by Unit7" and the bold spans are [9,12) and [25,30).
        int srcNamePos = fault_code.indexOf("%X");
        int srcNameLg = sourceName.length();
        String res_name = fault_code.replace("%X", sourceName);

        int repNamePos = res_name.indexOf("%Y");
        int repNameLg = reporterName.length();
        String full = res_name.replace("%Y", reporterName);

        SpannableStringBuilder styledBuilder = new SpannableStringBuilder(full);

        styledBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                srcNamePos,
                srcNamePos + srcNameLg,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        styledBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                repNamePos,
                repNamePos + repNameLg,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        infoSection1.setText(styledBuilder);

        // With every input blank this shows "PXXXX - --".
        infoSection2.setText(String.format(Locale.getDefault(), "%s - %s", fmiCode, status));
    }

    /**
     * Clears the badge background and puts "--" in the badge and both info lines; the date and day
     * views keep their text.
     */
    protected void resetView() {
        faultLevel.setBackgroundResource(0);
        faultLevel.setText("--");

        infoSection1.setText("--");
        infoSection2.setText("--");
    }

    /**
     * Protected so subclasses can change the badge label; by default it takes the name that
     * FaultCodeLevel gives for the numeric level.
     */
    protected String buildStringFaultLevel(int level) {
        return FaultCodeLevel.valueOf(level).getName();
    }
}
