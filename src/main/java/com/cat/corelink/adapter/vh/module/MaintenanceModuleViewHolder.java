/*
 * Renders a preventive-maintenance card in a module list and decides where a tap on it leads.
 * bindData takes the first enrollment response in the module data and picks the first due
 * occurrence, or else the first upcoming one. From the asset state it then sets the icon, title,
 * line text and badge. It also stores whether the asset has a service meter and whether the host
 * equipment has a reading, and onClick relies on those two flags, so it expects bindData to have
 * run for the current item. onClick picks a target screen from the asset state and then starts it,
 * runs a shared-element transition, or shows a dialog offering a service request.
 */
package com.cat.corelink.adapter.vh.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.activity.pm.MaintenanceEnrollmentActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.maintenancesummary.MaintenanceSummaryActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.cat.corelink.model.module.ModuleModel;

import java.util.FormatFlagsConversionMismatchException;
import java.util.List;
import java.util.Locale;
import java.util.UnknownFormatConversionException;

import com.google.gson.GsonBuilder;
import o.AssetStates;
import o.ConfirmDialog;
import o.NavigationOrigin;
import androidx.core.app.ActivityOptionsCompat;
import o.AppUtils;
import androidx.core.util.Pair;

public class MaintenanceModuleViewHolder extends ModuleListItemViewHolder<List<PMAssetEnrollmentStateResponse>> {

    @BindView(R.id.module_title)
    TextView title;

    @BindView(R.id.module_due)
    TextView due;

    @BindView(R.id.module_name)
    TextView name;

    @BindView(R.id.pinned_id_03ab)
    ImageView icon;

    // Does the asset have a service meter.
    private boolean hasServiceMeter;

    // Does the equipment page have a service meter reading.
    private boolean hasServiceMeterReading;

    /**
     * Applies the bold app font to the title once, at creation, so every later bind keeps it.
     */
    public MaintenanceModuleViewHolder(View itemView) {
        super(itemView);
        Typeface font = AppUtils.getFontBold(itemView.getContext());
        title.setTypeface(font);
    }

    @Override
    public void bindData(final ModuleModel<List<PMAssetEnrollmentStateResponse>> data) {
        super.bindData(data);
        // Only the first response is used. A null or empty list leaves it null, and every value
        // derived below then falls back to its empty case.
        PMAssetEnrollmentStateResponse pmAssetEnrollment = data.getData() != null && !data.getData().isEmpty() ? data.getData().get(0) : null;
        List<PMAssetOccurrenceModel> dueOccurrences = pmAssetEnrollment == null ? null : pmAssetEnrollment.body.getDueOccurrences();
        List<PMAssetOccurrenceModel> upcoming = pmAssetEnrollment == null ? null : pmAssetEnrollment.body.getUpcomingOccurrences();
        // Due occurrences win over upcoming ones: with no due items and upcoming [A, B], A is
        // shown, and with neither list the result is null.
        PMAssetOccurrenceModel occurrenceToDisplay = dueOccurrences != null && !dueOccurrences.isEmpty() ? dueOccurrences.get(0) : upcoming != null && !upcoming.isEmpty() ? upcoming.get(0) : null;

        // Truncated to int, and 0 when there is no occurrence or no due details; a negative value
        // means overdue, e.g. -3 is three past due.
        int dueIn = occurrenceToDisplay != null && occurrenceToDisplay.getDueDetails() != null ? ((int) occurrenceToDisplay.getDueDetails().dueIn) : 0;

        // Assumes body, asset and assetState are non-null whenever an enrollment exists.
        final boolean isTracking = pmAssetEnrollment != null && pmAssetEnrollment.body.asset.assetState.equals(AssetStates.AssetState.Track.toString());
        // New needs all four conditions: enabled, started, not deleted and in the New state.
        final boolean isNew = pmAssetEnrollment != null && pmAssetEnrollment.body.asset.isEnabled && pmAssetEnrollment.body.asset.isStart && !pmAssetEnrollment.body.asset.isDeleted && pmAssetEnrollment.body.asset.assetState.equals(AssetStates.AssetState.New.toString());
        // The overdue badge only appears when the card is hosted by the equipment detail screen.
        final boolean showBadgeForDue = context instanceof EquipmentDetailActivity && dueIn < 0;
        final boolean showBlueDot = !isTracking && isNew;

        // Stored in fields so onClick can repeat the same test; unlike the checks above, this one
        // guards each step against null.
        hasServiceMeter = pmAssetEnrollment != null && pmAssetEnrollment.body != null && pmAssetEnrollment.body.asset != null && pmAssetEnrollment.body.asset.serviceMeter != null;
        hasServiceMeterReading = context instanceof EquipmentDetailActivity && ((EquipmentDetailActivity) context).getEquipment() != null && ((EquipmentDetailActivity) context).getEquipment().serviceMeterReading != null;
        // Checked before any tracking state, so on the equipment screen an asset with neither
        // meter nor reading shows the not-available text even when it is tracked.
        if (context instanceof EquipmentDetailActivity && !hasServiceMeter && !hasServiceMeterReading) {
            // The equipment does not have service meter reading and does not have an asset service meter.
            title.setText(getTextManager().getStringById(R.string.pm_maintenence_title));
            name.setText(getTextManager().getStringById(R.string.general_not_available_msg));
            // Do not show badges for this type of asset.
            notif.setVisibility(View.INVISIBLE);
            // Do not show due date for this type of asset.
            due.setVisibility(View.GONE);
            return;
        }

        if (isTracking && occurrenceToDisplay != null) {
            icon.setImageResource(R.drawable.pinned_drawable_00a8);

            String dueString = null;
            // The localized label is a format pattern fed the absolute day count, so dueIn 5
            // prints 5. If the pattern rejects an integer argument, dueString stays null and the
            // generic title is used.
            try {
                dueString = String.format(Locale.getDefault(), getTextManager().getStringById(R.string.pm_due_lbl), Math.abs(dueIn));
            } catch (UnknownFormatConversionException | FormatFlagsConversionMismatchException error) {
                //ignore
            }

            // Overdue wins over the formatted label, so the count is only shown when dueIn is 0 or
            // more.
            if (dueIn < 0) {
                title.setText(getTextManager().getStringById(R.string.pm_overdue_lbl));
            } else if (dueString != null) {
                title.setText(dueString);
            } else {
                title.setText(getTextManager().getStringById(R.string.pm_maintenence_title));
            }
            name.setText(occurrenceToDisplay.intervalName);
        } else if (showBlueDot) {
            icon.setImageResource(R.drawable.pinned_drawable_00a7);
            title.setText(getTextManager().getStringById(R.string.pm_maintenence_title));
            name.setText(getTextManager().getStringById(R.string.telemetry_pm_msg));
        } else if (isTracking) {
            title.setText(getTextManager().getStringById(R.string.pm_maintenence_title));
            name.setText(getTextManager().getStringById(R.string.equip_details_pm_nothing_due_msg));
        } else {
            title.setText(getTextManager().getStringById(R.string.pm_maintenence_title));
            name.setText(getTextManager().getStringById(R.string.general_not_available_msg));
        }

        // The badge view comes from the base class; the due line is hidden on every path.
        notif.setVisibility(showBlueDot || showBadgeForDue ? View.VISIBLE : View.INVISIBLE);
        due.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        // Show dialog when equipment does not have reading and does not have asset service meter.
        if (context instanceof EquipmentDetailActivity && !hasServiceMeter && !hasServiceMeterReading) {
            showTrackingUnavailableDialog();
            return;
        }

        // Recomputed here from the bound data, with the same null rules as in bindData.
        PMAssetEnrollmentStateResponse pmAssetEnrollment = data.getData() != null && !data.getData().isEmpty() ? data.getData().get(0) : null;
        List<PMAssetOccurrenceModel> occurrenceList = pmAssetEnrollment == null ? null : pmAssetEnrollment.body.occurrence;
        final boolean isTracking = pmAssetEnrollment != null && pmAssetEnrollment.body.asset.assetState.equals(AssetStates.AssetState.Track.toString());
        final boolean isNew = pmAssetEnrollment != null && pmAssetEnrollment.body.asset.isEnabled && pmAssetEnrollment.body.asset.isStart && !pmAssetEnrollment.body.asset.isDeleted && pmAssetEnrollment.body.asset.assetState.equals(AssetStates.AssetState.New.toString());
        // Counts the full occurrence list, not the due or upcoming lists used for display; it is 0
        // when there is no enrollment or no list.
        int count = pmAssetEnrollment != null && occurrenceList != null ? occurrenceList.size() : 0;
        // The item view's own context, used only to build the intent.
        Context context = itemView.getContext();

        // Tracked goes to the summary, new to enrollment, anything else to equipment detail.
        Class<?> clazz;
        if (isTracking) {
            clazz = MaintenanceSummaryActivity.class;
        } else if (isNew) {
            clazz = MaintenanceEnrollmentActivity.class;
        } else {
            clazz = EquipmentDetailActivity.class;
        }

        Intent intent = new Intent(context, clazz);
        // The module type is sent as its ordinal, so the receiver must map it back through the
        // same enum order.
        intent.putExtra("type", data.getType().ordinal());

        if (v.getContext() instanceof EquipmentDetailActivity) {

            View view = root;
            final EquipmentDetailActivity activity = (EquipmentDetailActivity) v.getContext();
            // The asset key comes from the host screen's equipment.
            intent.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());

            // Proceeds when there is no user manager or AppUtils.checkIfValid returns null for the
            // user's viewing value; otherwise the access-limited dialog is shown.
            if (activity.getUserManager() == null || AppUtils.checkIfValid(((CatUserModel) activity.getUserManager().getUserData()).viewing) == null) {
                // A tracked asset with count 0 does nothing on tap. An untracked asset that is not
                // new gets the unavailable dialog. A new asset starts enrollment for the update
                // result.
                if (isTracking || !isNew) {
                    if (isTracking) {
                        if (count != 0) {
                            GsonBuilder helper = new GsonBuilder();
                            helper.create();
                            String transitionName = ((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.transition_name_header);
                            // The item root is the shared element, named with the header
                            // transition name.
                            transitionToActivity(intent, Pair.create(view, transitionName));
                        }
                    } else {
                        showTrackingUnavailableDialog();
                    }
                } else {
                    activity.startActivityForResult(intent, MaintenanceDetailActivity.requestCodeUpdate);
                }

            } else {
                activity.showAccessLimitedDialog();
            }
        } else if (v.getContext() instanceof MaintenanceSummaryActivity) {
            // From the summary host, the chosen screen is always started for the update result,
            // whatever the asset state.
            intent.putExtra("uniqueAssetKey", ((MaintenanceSummaryActivity) v.getContext()).getEquipment().getUniqueAssetKey());
            ((BaseActivity) v.getContext()).startActivityForResult(intent, MaintenanceDetailActivity.requestCodeUpdate);
        } else if (isNew) {
            // Any other host was opened for the asset, so its own intent carries the asset key.
            String transitionName = ((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.transition_name_header);
            Pair.create(root, transitionName);
            intent.putExtra("uniqueAssetKey", ((BaseActivity) v.getContext()).getIntent().getStringExtra("uniqueAssetKey"));
            // Started without a result code. In any other host, an asset that is not new does
            // nothing on tap.
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Casts the stored context to the equipment screen, so it must only be called while hosted
     * there. The positive button opens a service request when online and the no-internet dialog
     * when offline. The cancel button, retitled Close, only dismisses. The dialog is then handed
     * to the presenter's dialog controller.
     */
    private void showTrackingUnavailableDialog() {

        final EquipmentDetailActivity activity = (EquipmentDetailActivity) this.context;

        final ConfirmDialog mDialog = activity.showGeneralConfirmDialog(getTextManager().getStringById(R.string.pm_tracking_not_available_title),
                getTextManager().getStringById(R.string.pm_tracking_not_available_msg),
                getTextManager().getStringById(R.string.general_contact_support_lbl),
                v -> {
                    if (activity.isOnline()) {
                        Intent i = new Intent(activity, ServiceRequestDetailActivity.class);
                        // The request screen is prefilled with a description hint, the asset key,
                        // the PM-unavailable request type (as its ordinal) and the PM origin.
                        i.putExtra("descriptionHint", getTextManager().getStringById(R.string.equip_details_pm_service_request_desc));
                        i.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());
                        i.putExtra("typeId", CatSubmitServiceRequestTask.SRType.PMUnavailable.ordinal());
                        i.putExtra("navigationOrigin", NavigationOrigin.PM);
                        activity.startActivity(i);
                    } else {
                        activity.showNoInternetDialog();
                    }
                },
                true);
        mDialog.setCancelButtonClick(v -> mDialog.dismiss());

        mDialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_close_btn));
        activity.getPresenter().dialogController().addDialog(mDialog, false);
    }


    /**
     * On API 21 and later, sets the header shared-element exit transition on the host window,
     * names the shared view and starts the target for the update result with scene options. Older
     * versions start it for the same code without animation. Expects the item's context to be a
     * BaseActivity.
     */
    @Override
    public void transitionToActivity(Intent intent, Pair<View, String> element) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition sharedElementReturnTransition = TransitionInflater.from(itemView.getContext()).inflateTransition(R.transition.shared_element_header);
            ((BaseActivity) itemView.getContext()).getWindow().setSharedElementExitTransition(sharedElementReturnTransition);
            if (element != null) {
                // A null pair skips naming, and the scene is built from the null element.
                element.first.setTransitionName(element.second);
            }
            ActivityOptionsCompat sceneTransition = ActivityOptionsCompat.makeSceneTransitionAnimation((BaseActivity) itemView.getContext(), element);
            ((BaseActivity) itemView.getContext()).startActivityForResult(intent, MaintenanceDetailActivity.requestCodeUpdate, sceneTransition.toBundle());
        } else {
            ((BaseActivity) itemView.getContext()).startActivityForResult(intent, MaintenanceDetailActivity.requestCodeUpdate);
        }
    }

}
