/*
 * Edits which fault-code severity levels trigger notifications. bindData decodes the saved bitmask
 * into selectedLevels and shows a checkmark per level. Row taps then toggle levels, using the
 * checkmark's visibility as the current state, and enable Save only when the re-encoded mask
 * differs from savedLevels. Turning low or medium on, or high off, first requires confirmation in
 * a dialog. Save writes the mask to the per-user preferences and to the model, sends it through
 * the activity, and finishes on success or shows an error toast on failure.
 */
package com.cat.corelink.activity.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.preferences.NotifFaultPreferencesActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatNotifPreferences;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.user.IUser;

import java.util.HashSet;
import java.util.Set;

import o.ActivityToolbar;
import o.AppLogger;
import o.BaseViewHolder;
import o.AppPreferences;

/**
 * Holder class for the {@link NotifFaultPreferencesActivity}
 *
 */
public class NotifFaultsPreferencesActivityViewHolder extends BaseViewHolder<CatNotifPreferences> {
    @BindView(R.id.low_layout)
    public RelativeLayout lowLayout;
    @BindView(R.id.medium_layout)
    public RelativeLayout mediumLayout;
    @BindView(R.id.high_layout)
    public RelativeLayout highLayout;
    @BindView(R.id.checkmark_low)
    public ImageView lowImageView;
    @BindView(R.id.checkmark_high)
    public ImageView highImageView;
    @BindView(R.id.checkmark_medium)
    public ImageView mediumImageView;
    @BindView(R.id.low_lbl)
    public TextView lowLbl;
    @BindView(R.id.medium_lbl)
    public TextView mediumLbl;
    @BindView(R.id.high_lbl)
    public TextView highLbl;
    @BindView(R.id.save_button)
    public Button saveButton;

    /**
     * Mask as last loaded or saved; each toggle compares the encoded selection with it to decide
     * whether Save is enabled.
     */
    int savedLevels;
    /**
     * Created only in bindData with non-null data; every row handler and Save read it, so they
     * need that bind to have happened first.
     */
    Set<FaultCodeLevel> selectedLevels;

    /**
     * The context must be a BaseActivity for the dialogs and user lookup, and a
     * NotifFaultPreferencesActivity for the save flow.
     */
    public NotifFaultsPreferencesActivityViewHolder(View itemView, Context context) {
        super(itemView, context);

        lowLbl.setText(FaultCodeLevel.LOW.getName());
        highLbl.setText(FaultCodeLevel.HIGH.getName());
        mediumLbl.setText(FaultCodeLevel.MEDIUM.getName());

        // The user is read once here and captured by the save listener, so preferences are written
        // under this user's id.
        IUser user = ((BaseActivity) context).getUserManager().getUserData();

        highLayout.setOnClickListener(v -> ((BaseActivity) context).nonProgressiveDialog(
                getTextManager().getStringById(R.string.notifs_warning_title),
                getTextManager().getStringById(R.string.notifs_high_level_fault_warning),
                getTextManager().getStringById(R.string.general_close_btn),
                null,
                false));

        // For the high row, turning it off needs confirmation and turning it on is immediate,
        // which is the reverse of the low and medium rows.
        highLayout.setOnClickListener(v -> {
            if (highImageView.getVisibility() == View.VISIBLE) {
                ((BaseActivity) context).showConfirmDialog(
                        getTextManager().getStringById(R.string.notifs_warning_title),
                        getTextManager().getStringById(R.string.notifs_high_level_fault_disabled_warning),
                        confirmView -> {
                            selectedLevels.remove(FaultCodeLevel.HIGH);
                            highImageView.setVisibility(View.INVISIBLE);
                            // Toggling back to the loaded set makes the encoded mask equal
                            // savedLevels again, which disables Save; any other combination
                            // enables it.
                            saveButton.setEnabled(savedLevels != FaultCodeLevel.getValueForLevels(selectedLevels));
                            ((BaseActivity) context).dialog.dismiss();
                        },
                        cancelView -> {
                            ((BaseActivity) context).dialog.dismiss();
                        },
                        getTextManager().getStringById(R.string.general_confirm_btn),
                        getTextManager().getStringById(R.string.general_cancel_btn)
                );
            } else {
                selectedLevels.add(FaultCodeLevel.HIGH);
                highImageView.setVisibility(View.VISIBLE);
                saveButton.setEnabled(savedLevels != FaultCodeLevel.getValueForLevels(selectedLevels));
            }
        });

        // Unchecking medium is immediate; checking it waits for the dialog, and cancelling leaves
        // the selection and checkmark unchanged.
        mediumLayout.setOnClickListener(v -> {
            if (mediumImageView.getVisibility() == View.VISIBLE) {
                selectedLevels.remove(FaultCodeLevel.MEDIUM);
                mediumImageView.setVisibility(View.INVISIBLE);
                saveButton.setEnabled(savedLevels!= FaultCodeLevel.getValueForLevels(selectedLevels));

            } else {
                ((BaseActivity) context).showConfirmDialog(
                        getTextManager().getStringById(R.string.notifs_warning_title),
                        getTextManager().getStringById(R.string.notifs_fault_level_warning),
                        confirmView -> {
                            selectedLevels.add(FaultCodeLevel.MEDIUM);
                            mediumImageView.setVisibility(View.VISIBLE);
                            saveButton.setEnabled(savedLevels != FaultCodeLevel.getValueForLevels(selectedLevels));
                            ((BaseActivity) context).dialog.dismiss();
                        },
                        cancelView -> {
                            ((BaseActivity) context).dialog.dismiss();
                        },
                        getTextManager().getStringById(R.string.general_confirm_btn),
                        getTextManager().getStringById(R.string.general_cancel_btn)
                );
            }
        });

        // Same flow as medium: removal is immediate and adding goes through the fault-level
        // warning dialog.
        lowLayout.setOnClickListener(v -> {
            if (lowImageView.getVisibility() == View.VISIBLE) {
                selectedLevels.remove(FaultCodeLevel.LOW);
                lowImageView.setVisibility(View.INVISIBLE);
                saveButton.setEnabled(savedLevels!= FaultCodeLevel.getValueForLevels(selectedLevels));

            } else {
                ((BaseActivity) context).showConfirmDialog(
                        getTextManager().getStringById(R.string.notifs_warning_title),
                        getTextManager().getStringById(R.string.notifs_fault_level_warning),
                        confirmView -> {
                            selectedLevels.add(FaultCodeLevel.LOW);
                            lowImageView.setVisibility(View.VISIBLE);
                            saveButton.setEnabled(savedLevels != FaultCodeLevel.getValueForLevels(selectedLevels));
                            ((BaseActivity) context).dialog.dismiss();
                        },
                        cancelView -> {
                            ((BaseActivity) context).dialog.dismiss();
                        },
                        getTextManager().getStringById(R.string.general_confirm_btn),
                        getTextManager().getStringById(R.string.general_cancel_btn)
                );
            }
        });

        // The mask is stored in the model and in local preferences before the request runs, so
        // those hold the new value even if the save fails.
        saveButton.setOnClickListener(v -> {
            AppPreferences prefs = AppPreferences.getInstance(context,user.getId());
            int levels = FaultCodeLevel.getValueForLevels(selectedLevels);
            data.faultCodeLevels = levels;
            AppLogger.log("Fault Code Bitmask to Save"+levels);
            prefs.setFaultLevelNotification(levels);

            ((NotifFaultPreferencesActivity) context).showProgressDialog();
            ((NotifFaultPreferencesActivity) context).savePreferences(new IApiTask.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    ((NotifFaultPreferencesActivity) context).hideProgressDialog(() -> {
                        // savedLevels is updated only after success, inside the dismiss callback
                        // and just before the activity finishes.
                        savedLevels = data.faultCodeLevels;
                        ((NotifFaultPreferencesActivity) context).finish();
                    });
                }

                // On failure savedLevels is unchanged, so the Save button keeps its current state
                // and the user can retry.
                @Override
                public void onFailure(Object failure) {
                    ((NotifFaultPreferencesActivity) context).hideProgressDialog(null);
                    ((NotifFaultPreferencesActivity) context).showErrorToast();
                }
            }, data);
        });
    }

    /**
     * The title is a fixed localized label, unlike the module screen, which builds it from
     * equipment data.
     */
    public void setTitle() {
        ActivityToolbar header = ((BaseActivity)context).getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.general_fault_codes_lbl));
    }

    @Override
    public void bindData(CatNotifPreferences data) {
        super.bindData(data);

        IUser user = ((BaseActivity) context).getUserManager().getUserData();
        AppPreferences prefs = AppPreferences.getInstance(context,user.getId());

        // Only the levels present in the mask are made visible; absent levels keep whatever
        // visibility their checkmark already has.
        if (data != null) {
            savedLevels = data.faultCodeLevels;
            Set<FaultCodeLevel> levels = FaultCodeLevel.getLevelsFromValue(savedLevels);
            // A fresh HashSet is used so the row handlers can add and remove levels without
            // touching the set returned by getLevelsFromValue.
            selectedLevels = new HashSet<>();
            selectedLevels.addAll(levels);

            if (levels.contains(FaultCodeLevel.HIGH)) {
                highImageView.setVisibility(View.VISIBLE);
            }
            if (levels.contains(FaultCodeLevel.LOW)) {
                lowImageView.setVisibility(View.VISIBLE);
            }
            if (levels.contains(FaultCodeLevel.MEDIUM)) {
                mediumImageView.setVisibility(View.VISIBLE);
            }
        } else {
            // With null data all checkmarks are hidden, while savedLevels and selectedLevels keep
            // any earlier values.
            lowImageView.setVisibility(View.INVISIBLE);
            mediumImageView.setVisibility(View.INVISIBLE);
            highImageView.setVisibility(View.INVISIBLE);
        }
    }
}
