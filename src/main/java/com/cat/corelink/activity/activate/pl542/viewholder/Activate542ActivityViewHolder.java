/*
 * Renders the PL542 activation hub: a header and four step rows (search, install, scan, subscribe)
 * styled by the current InstallState. bindData fills the toolbar and header from the state.
 * bindRow then marks each row done, current or disabled by comparing its step with that state, and
 * two connection-check states also open a dialog. Clicking an enabled row serializes the
 * activity's asset to JSON and starts that step's screen for a result. Every context cast assumes
 * the view belongs to an Activate542Activity.
 */
package com.cat.corelink.activity.activate.pl542.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.SearchActivity;
import com.cat.corelink.activity.activate.PLCameraXPreviewActivity;
import com.cat.corelink.activity.activate.pl542.Activate542Activity;
import com.cat.corelink.activity.activate.pl542.Activate542Activity.InstallState;
import com.cat.corelink.activity.activate.pl542.ActivateInstallationStepsActivity;
import com.cat.corelink.activity.activate.pl542.ActivateSubscribeActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.adapter.vh.module.SubModuleViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.SubModuleModel;
import com.google.gson.Gson;

import o.ViewAlpha;
import common.ModuleUtils;
import o.BaseViewHolder;
import o.ActivityToolbar;

public class Activate542ActivityViewHolder extends BaseViewHolder<Activate542Activity.InstallState> implements View.OnClickListener {

    @BindView(R.id.header_bg) public ImageView headerBg;
    @BindView(R.id.header_icon) public ImageView headerIcon;
    @BindView(R.id.header_text) public TextView headerText;
    @BindView(R.id.scan) public View scan;
    @BindView(R.id.search) public View search;
    @BindView(R.id.install) public View install;
    @BindView(R.id.subscribe) public View subscribe;

    public Activate542ActivityViewHolder(View itemView) {
        super(itemView);
        // Install, scan and subscribe start unclickable; bindRow later sets each row's
        // clickability from the state.
        install.setClickable(false);
        scan.setClickable(false);
        subscribe.setClickable(false);
    }

    @Override
    public void bindData(Activate542Activity.InstallState step) {
        super.bindData(step);

        Activate542Activity activity = (Activate542Activity) itemView.getContext();
        ActivityToolbar header = activity.getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        // data is the step stored by super.bindData, so a null step throws here.
        header.setTitle(activity.getTextManager().getStringById(data.getHeaderTitle()));

        headerIcon.setImageResource(data.getHeaderIconResource());
        headerBg.setImageResource(data.getHeaderBgResource());
        headerText.setText(getTextManager().getStringById(data.getHeaderDescription()));
        // rows

        bindRow(search, InstallState.notEligible);
        // Each row is paired with one step, so the row's look depends only on where that step
        // falls against data in the enum's declared order.
        bindRow(install, InstallState.hardwareOrdered);
        bindRow(scan, InstallState.boxInstalled);
        bindRow(subscribe, InstallState.boxAssignedToAsset);

        // Enum equals is identity here. These checks run on every bind, so binding the same state
        // again opens the dialog again.
        if(data.equals(InstallState.connectionCheckInProgress)) {
            activity.showCheckInProgressDialog();
        }

        if(data.equals(InstallState.connectionCheckPassed)) {
            activity.showActivationCompletedDialog();
        }
    }

    /**
     * Enum compareTo follows declaration order. A row whose step comes before data is done, one
     * equal to data is current, and one after is not yet reached. Reordering InstallState
     * changes which rows are enabled.
     */
    private void bindRow(View row, InstallState activationStep) {
        // tile
        ModuleListItemViewHolder vh = new SubModuleViewHolder(row);
        // The tile takes its title, description and icon from the step's resources, through a
        // SubModuleViewHolder made over the row on each bind.
        BaseActivity activity = (Activate542Activity) itemView.getContext();
        SubModuleModel item = new SubModuleModel(IModule.ModuleType.UNKNOWN);
        item.title = activity.getTextManager().getStringById(activationStep.getModuleTitle());
        item.description = activity.getTextManager().getStringById(activationStep.getModuleDescription());
        item.icon = activationStep.getModuleIcon();
        vh.bindData(item);

        // Setting a click listener makes a view clickable, so the setClickable calls below must
        // stay after it for unreached rows to ignore taps.
        row.setOnClickListener(this);

        Activate542Activity act_activity = (Activate542Activity) itemView.getContext();

        // status
        ImageView status = row.findViewById(R.id.status);
        View separator = row.findViewById(R.id.separator);
        TextView text_view1 = row.findViewById(R.id.text_view1);
        TextView text_view2 = row.findViewById(R.id.text_view2);

        // if step is completed
        if(activationStep.compareTo(data) <= 0) {
            Context context = act_activity;
            // Both branches apply the same text colour; only alpha, clickability and status
            // visibility differ between reached and unreached steps.
            text_view1.setTextColor(context.getResources().getColor(R.color.pinned_color_0028, null));
            text_view2.setTextColor(context.getResources().getColor(R.color.pinned_color_0028, null));
            row.setAlpha(1.0F);
            row.setClickable(true);
            status.setVisibility(View.VISIBLE);

            // if current step
            if(activationStep.compareTo(data) == 0) {
                // Only the current step keeps this icon; steps before data get a different one
                // further down.
                status.setImageResource(R.drawable.pinned_drawable_01b9);
            }
        }
        // if step is NOT completed
        else {
            Context context = act_activity;
            text_view1.setTextColor(context.getResources().getColor(R.color.pinned_color_0028, null));
            text_view2.setTextColor(context.getResources().getColor(R.color.pinned_color_0028, null));
            // Unreached rows are dimmed to ViewAlpha.DISABLED_ALPHA, and their status icon is
            // hidden but keeps its layout space.
            row.setAlpha(ViewAlpha.DISABLED_ALPHA.floatValue());
            row.setClickable(false);
            status.setVisibility(View.INVISIBLE);
        }

        // if step previously completed
        if(activationStep.compareTo(data) < 0) {
            // Finished rows may have their texts swapped for asset details, but only when the
            // activity holds an asset; otherwise the step's own texts stay.
            status.setImageResource(R.drawable.pinned_drawable_015f);
            TextView title = row.findViewById(R.id.text_view1);
            TextView secondary = row.findViewById(R.id.text_view2);

            Activate542Activity activity2 = (Activate542Activity) itemView.getContext();
            CatAssetModel asset = activity2.getAsset();
            if(asset != null) {
                // search done or install
                if (row == search) {
                    // The search row shows the asset's primary id, then its secondary id with
                    // model, both formatted with the current user's data.
                    CatUserModel user = (CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData();
                    title.setText(ModuleUtils.getPrimaryDisplayId(asset, user));
                    secondary.setText(ModuleUtils.getSecondaryDisplayIdAndModel(asset, user, getTextManager()));
                }
                else if(row == install) {
                    secondary.setText(activity2.getTextManager().getStringById(R.string.general_install_complete_btn));
                }
                else if(row == scan) {
                    // The scan row gets the fixed title "PL542". The subscribe row has no branch
                    // here and keeps its step texts.
                    title.setText("PL542");
                    secondary.setText(getTextManager().getStringById(R.string.activate_steps_assign_msg));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Activate542Activity activity = (Activate542Activity) itemView.getContext();
        Gson gson = new Gson();
        // The asset is serialized on every click, even for search, which ignores it; a null asset
        // becomes the JSON text "null".
        String asset_str = gson.toJson(activity.getAsset());

        // These checks are separate ifs, but v matches at most one row, so a click starts no more
        // than one screen.
        if(v == search) {
            // goto search
            Intent intent = new Intent(activity,SearchActivity.class);
            // Search receives only the search type's ordinal, not the asset. Each step uses its
            // own request code, 135 to 138, so returning results can be told apart.
            intent.putExtra("type",SearchActivity.SearchType.ACTIVATE542.ordinal());
            activity.startActivityForResult(intent,
                    135);
        }

        if(v == install) {
            Intent intent = new Intent(activity, ActivateInstallationStepsActivity.class);
            intent.putExtra("asset",asset_str);
            activity.startActivityForResult(intent,
                    136);
        }

        // if box installed ( == done )
        if(v == scan) {
            Intent intent = new Intent(activity,PLCameraXPreviewActivity.class);
            intent.putExtra("asset",asset_str);
            activity.startActivityForResult(intent,
                    137);
        }

        if(v == subscribe) {
            Intent intent = new Intent(activity,ActivateSubscribeActivity.class);
            intent.putExtra("asset",asset_str);
            activity.startActivityForResult(intent,
                    138);
        }
    }
}
