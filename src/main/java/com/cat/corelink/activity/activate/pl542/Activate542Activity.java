/*
 * Runs a self-install flow for one asset, whose progress is the integer self_install on the asset,
 * read as an ordinal of InstallState. onResume turns that ordinal into an InstallState and binds
 * it to the view holder, which gets its header and module texts through InstallStep, StepHeader
 * and StepModule. Results that reach onActivityResult (request codes 135 to 138) load the asset or
 * move it forward, then send it to the server, and assetCallback rebinds the view. Once
 * subscriptionSelected is saved, a device-connection check starts, and on success a completion
 * dialog opens. The header reset button and the dialog's "more" button share the same reset rule
 * and then call onResume to rebind.
 */
package com.cat.corelink.activity.activate.pl542;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.pl542.viewholder.Activate542ActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import o.ConfirmDialog;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import common.ModuleUtils;

public class Activate542Activity extends BaseActivity {
    /**
     * State last bound to the view holder, recomputed from asset.self_install in onResume and in
     * both branches of assetCallback.
     */
    InstallState installState;

    /**
     * Stays null until request 135 delivers an asset; while null, every state lookup falls back to
     * ordinal 0, which is notEligible.
     */
    CatAssetModel asset;

    Activate542ActivityViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate542);

        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        TextView resetButton = getPresenter().header().rightButton3();
        resetButton.setText(getTextManager().getStringById(R.string.general_reset_btn));
        resetButton.setVisibility(View.VISIBLE);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting with no asset selected does nothing and also skips the onResume rebind
                // below.
                if (asset == null) {
                    return;
                }

                if (asset != null) {
                    // Example: an asset at connectionCheckInProgress (ordinal 7) or later is
                    // dropped, so onResume falls back to notEligible; an asset at boxInstalled (4)
                    // is set back to eligible (2) and stays selected.
                    if (asset.self_install >= InstallState.connectionCheckInProgress.ordinal()) {
                        asset = null;
                    } else {
                        asset.self_install = Activate542Activity.InstallState.eligible.ordinal();
                    }

                    // The search bar texts are reset from the module title and description of the
                    // state the view holder currently holds, before onResume binds the new one.
                    TextView title =
                            (TextView)viewHolder.search.findViewById(R.id.activate_search_bar_title);
                    TextView descr =
                            (TextView)viewHolder.search.findViewById(R.id.activate_search_bar_desc);

                    title.setText(viewHolder.getData().getModuleTitle());
                    descr.setText(viewHolder.getData().getModuleDescription());
                }
                // onResume is called directly so that installState, the reset button's visibility
                // and the bound view are all recomputed from the changed asset.
                Activate542Activity.this.onResume();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // InstallState.values() is indexed by the stored ordinal, so a self_install outside 0 to 9
        // throws ArrayIndexOutOfBoundsException.
        installState = InstallState.values()[(asset != null) ? asset.self_install : 0];
        // The reset button is hidden for ordinals 0 to 3 (notEligible through hardwareOrdered) and
        // shown from boxInstalled onward, overriding the VISIBLE set in onCreate.
        getPresenter().header().rightButton3().setVisibility( installState.compareTo(InstallState.hardwareOrdered) <= 0 ? View.INVISIBLE : View.VISIBLE);
        viewHolder.bindData(installState);
    }

    /**
     * Needs a non-null asset, because the message reads its ids, full name and serial number. The
     * four %s slots are filled in order with the primary display id, secondary display id, full
     * name and device serial number.
     */
    public void showCheckInProgressDialog() {
        dialog = createDialog();
        dialog.setMessage(String.format(getTextManager().getStringById(R.string.activate_complete_msg) +"\n\n %s\n%s\n%s\n\nPL 542\nID:%s\n" + getTextManager().getStringById(R.string.general_cat_daily_lbl) + "\n" + getTextManager().getStringById(R.string.general_free_subs_lbl), ModuleUtils.getPrimaryDisplayId(asset, (CatUserModel) getUserManager().getUserData()), ModuleUtils.getSecondaryDisplayId(asset, (CatUserModel) getUserManager().getUserData(), getTextManager()), asset.getFullName(), asset.device_serial_number));
        getPresenter().dialogController().addDialog(dialog, false);
    }

    /**
     * Both completion dialogs share these buttons: Close logs an event and finishes the activity,
     * and the "more" button logs an event, applies the same reset rule as the header reset button,
     * then rebinds.
     */
    private ConfirmDialog createDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setOkButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_COMPLETE_CLOSE_CLICK.name());
                finish();
            }
        });
        dialog.setCancelButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_MORE_CLICK.name());
                // Same rule as the reset button: from connectionCheckInProgress on, the asset is
                // cleared; before that, it goes back to eligible.
                if (asset != null) {
                    if (asset.self_install >= InstallState.connectionCheckInProgress.ordinal()) {
                        asset = null;
                    } else {
                        asset.self_install = Activate542Activity.InstallState.eligible.ordinal();
                    }

                    TextView title =
                            (TextView)viewHolder.search.findViewById(R.id.activate_search_bar_title);
                    TextView descr =
                            (TextView)viewHolder.search.findViewById(R.id.activate_search_bar_desc);

                    title.setText(viewHolder.getData().getModuleTitle());
                    descr.setText(viewHolder.getData().getModuleDescription());
                }
                Activate542Activity.this.onResume();
            }
        });
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_close_btn));
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.activate_more_btn));
        return dialog;
    }

    /**
     * Uses the same two buttons as the check-in-progress dialog; only the message differs.
     */
    public void showActivationCompletedDialog() {
        dialog = createDialog();
        dialog.setMessage(getTextManager().getStringById(R.string.activate_status_activated));
        getPresenter().dialogController().addDialog(dialog, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. 135 replaces the asset with one parsed from the
        // "asset" JSON extra. 136, 137 and 138 set boxInstalled, boxAssignedToAsset and
        // subscriptionSelected, and each one dereferences asset, so a 135 result must come first.
        if (resultCode == RESULT_OK) {
            if (requestCode == 135 && data != null) {
                String jsonAsset = data.getStringExtra("asset");
                GenericParser parser = new GsonParser();
                parser.parse(jsonAsset, new TypeToken<CatAssetModel>() {}.getType());
                asset = (CatAssetModel) parser.getResult();
            } else if (requestCode == 136) {
                // The ordinal is changed locally before the request, so assetCallback binds the
                // new state whether the update succeeds or fails.
                asset.self_install = InstallState.boxInstalled.ordinal();
                getApiFacade().updateAssetSelfInstall(asset, assetCallback);
            } else if (requestCode == 137 && data != null) {
                asset.self_install = InstallState.boxAssignedToAsset.ordinal();
                // Along with the assigned state, the device serial number is taken from the "id"
                // extra before the asset is sent.
                asset.device_serial_number = data.getStringExtra("id");
                getApiFacade().updateAssetSelfInstall(asset, assetCallback);
            } else if (requestCode == 138) {
                asset.self_install = InstallState.subscriptionSelected.ordinal();
                getApiFacade().updateAssetSelfInstall(asset, assetCallback);
            }
        }
    }


    /**
     * Shared by the three update requests. It stores user data only on success, and in both
     * branches it rebinds the view from whatever self_install the asset holds.
     */
    private IApiTask.Callback<Boolean> assetCallback = new IApiTask.Callback<Boolean>() {
        @Override
        public void onSuccess(Boolean result) {
            getUserManager().storeUserData();
            // Only the subscription step chains a second call. The state moves to
            // connectionCheckInProgress before the check is sent, so the rebind below already
            // shows it as in progress.
            if (asset.self_install == InstallState.subscriptionSelected.ordinal()) {
                asset.self_install = InstallState.connectionCheckInProgress.ordinal();
                getApiFacade().checkDeviceConnection(asset, new IApiTask.Callback() {
                    @Override
                    public void onSuccess(Object result) {
                        getUserManager().storeUserData();
                        showCheckInProgressDialog();
                    }

                    @Override public void onFailure(Object result) {
                        // A failed check puts the asset back to subscriptionSelected; the view
                        // shows this on the next rebind.
                        asset.self_install = InstallState.subscriptionSelected.ordinal();
                    }
                });
            }

            installState = InstallState.values()[(asset != null) ? asset.self_install : 0];
            viewHolder.bindData(installState);
        }

        @Override public void onFailure(Object result) {
            installState = InstallState.values()[(asset != null) ? asset.self_install : 0];
            viewHolder.bindData(installState);
        }
    };

    public CatAssetModel getAsset() {
        return asset;
    }

    @Override
    public BaseViewHolder<InstallState> initViewHolder() {
        View screenLayout = findViewById(R.id.pinned_id_006c);
        viewHolder = new Activate542ActivityViewHolder(screenLayout);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.ACTIVATE_STEPS_SCREEN;
    }

    /**
     * The declaration order is the stored encoding of self_install, and values()[ordinal] is used
     * to decode it, so reordering or inserting constants changes the meaning of saved values.
     */
    public enum InstallState {
        notEligible (InstallStep.Select),
        dealerOnly (InstallStep.Select),
        eligible (InstallStep.Select),
        hardwareOrdered(InstallStep.Install),
        boxInstalled(InstallStep.Assign),
        boxAssignedToAsset(InstallStep.Subscribe),
        subscriptionSelected(InstallStep.Subscribe),
        connectionCheckInProgress (InstallStep.Subscribe),
        connectionCheckPassed (InstallStep.Subscribe),
        connectionCheckFailed (InstallStep.Subscribe);

        /**
         * Several install states share one step, so they show the same header and module; for
         * example, boxAssignedToAsset through connectionCheckFailed all map to Subscribe.
         */
        InstallStep state;

        InstallState(InstallStep step) {
            this.state = step;
        }

        /**
         * Each getter passes through the state's InstallStep to its StepModule or StepHeader
         * resource id.
         */
        public int getModuleTitle() {
           return state.module.getTitleResource();
        }

        public int getHeaderTitle() {
            return state.header.getTitleResource();
        }

        public int getHeaderDescription() {
            return state.header.getDescriptionResource();
        }

        public int getHeaderBgResource() {
            return state.header.getBgResource();
        }

        public int getHeaderIconResource() {
            return state.header.getIconResource();
        }

        public int getModuleIcon() {
            return state.module.getIconResource();
        }

        public int getModuleDescription() {
            return state.module.getDescriptionResource();
        }
    }

    /**
     * Pairs one header with one module for each step; Subscribe uses the Review header and the
     * Review module.
     */
    enum InstallStep {
        Select(StepHeader.Select, StepModule.Select),
        Install(StepHeader.Install, StepModule.Install),
        Assign(StepHeader.Assign, StepModule.Assign),
        Subscribe(StepHeader.Review, StepModule.Review);

        private StepHeader header;
        private StepModule module;

        InstallStep(StepHeader header, StepModule module) {
            this.header = header;
            this.module = module;
        }
    }

    /**
     * The constructor takes title, description, icon and background in that order, so the two
     * drawables in each row are icon first, then background.
     */
    enum StepHeader {
        Select(R.string.activate_select_equipment_title,R.string.activate_steps_select_msg, R.drawable.pinned_drawable_0060, R.drawable.pinned_drawable_0159),
        Install(R.string.activate_steps_install_title,R.string.activate_get_started_msg, R.drawable.pinned_drawable_0061, R.drawable.pinned_drawable_015a),
        Assign(R.string.general_assign_lbl,R.string.activate_steps_assign_msg, R.drawable.pinned_drawable_0062, R.drawable.pinned_drawable_015b),
        Review(R.string.activate_steps_review_title,R.string.activate_steps_review_header_msg, R.drawable.pinned_drawable_01c4, R.drawable.pinned_drawable_015c);

        private int mTitle;
        private int mDesc;
        private int mHeaderIconRez;
        private int mHeaderBgRez;

        StepHeader(int title, int desc, int iconRez, int bgRez) {
            mTitle = title;
            mDesc = desc;
            mHeaderIconRez = iconRez;
            mHeaderBgRez = bgRez;
        }

        public int getTitleResource() {
            return mTitle;
        }
        public int getDescriptionResource() {
            return mDesc;
        }
        public int getIconResource() {
            return mHeaderIconRez;
        }
        public int getBgResource() {
            return mHeaderBgRez;
        }
    }

    /**
     * The argument order here is icon, title, description, which differs from StepHeader's
     * title-first order.
     */
    enum StepModule {
        Select(R.drawable.pinned_drawable_0066, R.string.activate_select_asset_title, R.string.activate_select_equipment_msg),
        Install(R.drawable.pinned_drawable_0064, R.string.activate_steps_install_title, R.string.activate_get_started_msg),
        Assign(R.drawable.pinned_drawable_0065, R.string.activate_steps_assign_title, R.string.activate_steps_assign_msg),
        Review(R.drawable.pinned_drawable_01ae, R.string.activate_steps_review_title, R.string.activate_steps_review_msg);

        private int mModuleIcon;
        private int mTitle;
        private int mModuleDesc;

        StepModule(int iconRez, int title, int desc) {
            mModuleIcon = iconRez;
            mTitle = title;
            mModuleDesc = desc;
        }

        public int getTitleResource() {
            return mTitle;
        }
        public int getIconResource() {
            return mModuleIcon;
        }
        public int getDescriptionResource() {
            return mModuleDesc;
        }
    }
}
