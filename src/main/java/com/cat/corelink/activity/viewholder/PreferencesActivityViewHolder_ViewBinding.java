/*
 * Fills in every view field of a PreferencesActivityViewHolder from a layout and clears those
 * fields again. The constructor looks up each field by resource id under the given root view.
 * unbind nulls the same fields so the holder stops referencing the views. Construction must come
 * first, and unbind may run only once; the target reference it clears is what records that the
 * binding is still live.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder so the owner can release all thirty-one bound views with one
 * call.
 */
public class PreferencesActivityViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it is non-null from construction until unbind sets it to null.
     */
    private PreferencesActivityViewHolder target;

    /**
     * Looks up each field in turn under source. A missing id throws at once, so a layout that
     * lacks any one of these views fails here rather than later with a null field.
     */
    public PreferencesActivityViewHolder_ViewBinding(PreferencesActivityViewHolder target, View source) {
        this.target = target;
        // findRequiredView returns a plain View and is used for tiles, groups and bodies. The
        // AsType variant also casts the view and throws if it has a different class.
        target.fingerprintAuthTile = Utils.findRequiredView(source, R.id.fingerprint_auth_tile,
                "field 'fingerprintAuthTile'");
        // The description string is used only in the exception message, to name the field that
        // could not be found.
        target.fingerprintAuthToggle = Utils.findRequiredViewAsType(source, R.id.fingerprint_auth_toggle,
                "field 'fingerprintAuthToggle'", ToggleButton.class);
        target.fingerprintAuthTextView = Utils.findRequiredViewAsType(source, R.id.fingerprint_auth_label,
                "field 'fingerprintAuthTextView'", TextView.class);
        target.loginOptionsHeader = Utils.findRequiredViewAsType(source, R.id.preferences_login_options_header_label,
                "field 'loginOptionsHeader'", TextView.class);
        // The assetId fields are read from ids named preferences_asset_name_*, so field and id
        // names differ; keep both sides in step when renaming either one.
        target.assetIdToggle = Utils.findRequiredViewAsType(source, R.id.preferences_asset_name_toggle,
                "field 'assetIdToggle'", ToggleButton.class);
        target.assetIdLabel = Utils.findRequiredViewAsType(source, R.id.preferences_asset_name_label,
                "field 'assetIdLabel'", TextView.class);
        target.assetIdHeader = Utils.findRequiredViewAsType(source, R.id.preferences_asset_name_header_label,
                "field 'assetIdHeader'", TextView.class);
        target.scanning161Header = Utils.findRequiredViewAsType(source, R.id.preferences_scan_header_label,
                "field 'scanning161Header'", TextView.class);
        target.scanning161Label = Utils.findRequiredViewAsType(source, R.id.preferences_scan_label,
                "field 'scanning161Label'", TextView.class);
        target.scanning161Toggle = Utils.findRequiredViewAsType(source, R.id.preferences_scan_toggle,
                "field 'scanning161Toggle'", ToggleButton.class);
        // Scan section: a group view holding two rows, bg and pd, each made of a label, a check
        // image and a body view.
        target.scanGroup = Utils.findRequiredView(source, R.id.scan_group, "field 'scanGroup'");
        target.bgScanLabel = Utils.findRequiredViewAsType(source, R.id.bg_scan_label, "field 'bgScanLabel'",
                TextView.class);
        target.bgScanCheck = Utils.findRequiredViewAsType(source, R.id.bg_scan_check, "field 'bgScanCheck'",
                ImageView.class);
        target.bgBody = Utils.findRequiredView(source, R.id.bg_scanner_body, "field 'bgBody'");
        target.pdScanLabel = Utils.findRequiredViewAsType(source, R.id.pd_scan_label, "field 'pdScanLabel'",
                TextView.class);
        target.pdScanCheck = Utils.findRequiredViewAsType(source, R.id.pd_scan_check, "field 'pdScanCheck'",
                ImageView.class);
        target.pdBody = Utils.findRequiredView(source, R.id.pd_scanner_body, "field 'pdBody'");
        // Units section: a header and a group, plus metric and english rows. Their body views come
        // from the preferences_unit_*_btn ids rather than from ids that match the field names.
        target.unitsHeader = Utils.findRequiredViewAsType(source, R.id.unit_of_measure_label, "field 'unitsHeader'",
                TextView.class);
        target.unitsGroup = Utils.findRequiredView(source, R.id.unit_of_measure_group, "field 'unitsGroup'");
        target.metricLabel = Utils.findRequiredViewAsType(source, R.id.metric_label, "field 'metricLabel'",
                TextView.class);
        target.metricCheck = Utils.findRequiredViewAsType(source, R.id.metric_check, "field 'metricCheck'",
                ImageView.class);
        target.metricBody = Utils.findRequiredView(source, R.id.preferences_unit_metric_btn, "field 'metricBody'");
        target.englishLabel = Utils.findRequiredViewAsType(source, R.id.english_label, "field 'englishLabel'",
                TextView.class);
        target.englishCheck = Utils.findRequiredViewAsType(source, R.id.english_check, "field 'englishCheck'",
                ImageView.class);
        target.englishBody = Utils.findRequiredView(source, R.id.preferences_unit_english_btn, "field 'englishBody'");
        // The selected-asset rows pair asset and serial number labels with their check images, and
        // their bodies come from the preferences_*_btn ids.
        target.assetLabel = Utils.findRequiredViewAsType(source, R.id.preferences_selected_asset_label, "field 'assetLabel'",
                TextView.class);
        target.serialNumberLabel = Utils.findRequiredViewAsType(source, R.id.preferences_selected_sn_label, "field 'serialNumberLabel'",
                TextView.class);
        target.assetCheck = Utils.findRequiredViewAsType(source, R.id.asset_name_check, "field 'assetCheck'",
                ImageView.class);
        target.serialNumberCheck = Utils.findRequiredViewAsType(source, R.id.serial_number_check, "field 'serialNumberCheck'",
                ImageView.class);
        target.assetBody = Utils.findRequiredView(source, R.id.preferences_asset_btn, "field 'assetBody'");
        target.serialBody = Utils.findRequiredView(source, R.id.preferences_serial_number_btn, "field 'serialBody'");
    }

    @Override
    public void unbind() {
        // Copies the target into a local before the field is cleared, so the views can still be
        // nulled through the local reference.
        PreferencesActivityViewHolder target = this.target;
        // A second call finds target already null and throws, so unbind must run at most once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails the check above.
        this.target = null;
        // Nulls every field assigned in the constructor, in the same order, so the holder no
        // longer references the inflated views.
        target.fingerprintAuthTile = null;
        target.fingerprintAuthToggle = null;
        target.fingerprintAuthTextView = null;
        target.loginOptionsHeader = null;
        target.assetIdToggle = null;
        target.assetIdLabel = null;
        target.assetIdHeader = null;
        target.scanning161Header = null;
        target.scanning161Label = null;
        target.scanning161Toggle = null;
        target.scanGroup = null;
        target.bgScanLabel = null;
        target.bgScanCheck = null;
        target.bgBody = null;
        target.pdScanLabel = null;
        target.pdScanCheck = null;
        target.pdBody = null;
        target.unitsHeader = null;
        target.unitsGroup = null;
        target.metricLabel = null;
        target.metricCheck = null;
        target.metricBody = null;
        target.englishLabel = null;
        target.englishCheck = null;
        target.englishBody = null;
        target.assetLabel = null;
        target.serialNumberLabel = null;
        target.assetCheck = null;
        target.serialNumberCheck = null;
        target.assetBody = null;
        target.serialBody = null;
    }
}
