/*
 * Lets the user resolve, skip or cancel after being warned that a PCC request contains generic
 * parts. start packs the request and the full parts list into extras. onCreate wires the buttons,
 * registers two observers on the unresolved-parts LiveData, reads the extras, stores the full list
 * and posts the unresolved subset. The navigator callbacks forward the stored request to the next
 * screen.
 */
package com.cat.corelink.pccgenericparts.actionrequired;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;
import com.cat.corelink.pccgenericparts.replacementparts.GenericPartsReplacementActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import common.ActivityGenericPartsActionRequiredBinding;
import o.UnresolvedPartsViewModel;
import o.UnresolvedPartsNavigator;
import o.PccNavigator;
import o.NavigationOrigin;
import analytics.AnalyticsEnums;
import o.PartNumberAdapter;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

/**
 * Activity that shows the generic parts warning.
 */

public class GenericPartsActionRequiredActivity extends
        BaseMVVMActivity<ActivityGenericPartsActionRequiredBinding, UnresolvedPartsViewModel> implements
        UnresolvedPartsNavigator {

    private UnresolvedPartsViewModel viewModel;
    private ActivityGenericPartsActionRequiredBinding binding;
    /**
     * Read from the intent in onCreate and reused by both navigation callbacks.
     */
    private PMGeneratePCCRequest pccRequest;

    public static void start(Context context, PMGeneratePCCRequest pccRequest,
                             List<PCCPartsModel> assetPartList) {

        Intent intent = new Intent(context, GenericPartsActionRequiredActivity.class);
        intent.putExtra("EXTRA_PCC_REQUEST", pccRequest);
        // The cast succeeds only if the list object is itself Serializable, such as an ArrayList;
        // otherwise it throws ClassCastException before the activity starts.
        intent.putExtra("EXTRA_PCC_PARTS_LIST", (Serializable) assetPartList);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();

        // Starting fully transparent lets the reveal below fade alpha from 0 to 1.
        binding.partsList.setAlpha(0f);
        binding.partsList.setVisibility(View.GONE);

        binding.showPartsButton.setVisibility(View.VISIBLE);
        binding.cancelButton.setOnClickListener(view -> {
            trackEvent(AnalyticsEnums.AnalyticsEvent.RESOLVE_GENERIC_PARTS_CANCEL_CLICK.name());
            finish();
        });
        binding.proceedButton.setOnClickListener(view -> {
            trackEvent(AnalyticsEnums.AnalyticsEvent.RESOLVE_GENERIC_PARTS_PROCEED_CLICK.name());
            // Passes the full genericParts list, not the unresolved subset shown on screen.
            viewModel.getNavigator()
                    .navigateToGenericPartsReplacement(viewModel.genericParts);
        });

        binding.showPartsButton.setOnClickListener(view -> {
            binding.partsList.setVisibility(View.VISIBLE);
            binding.partsList.animate().alpha(1f).setDuration(400).start();
            binding.showPartsButton.setVisibility(View.GONE);

            // Cloned from the current layout so only the lower section's top constraint changes,
            // pinning it under the upper section once the list shows.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.contentLayout);
            // 3 = top side, 4 = bottom side
            constraintSet.connect(binding.lowerSection.getId(), 3, binding.upperSection.getId(), 4);
            constraintSet.applyTo(binding.contentLayout);
        });

        binding.skipButton.setOnClickListener(view -> viewModel.onProceedWithoutUnresolvedGenericPressed());

        // Must be set before any listener reaches getNavigator(), which then returns this
        // activity.
        viewModel.setNavigator(this);

        viewModel.getUnresolvedPartsLiveData().observe(this, parts -> {
            // Null and empty lists both count as 0, so a null value hides the message instead of
            // throwing.
            final int partsCount = parts == null || parts.isEmpty() ? 0 : parts.size();
            // INVISIBLE rather than GONE keeps the message's space in the layout.
            binding.actionRequiredMessage.setVisibility(partsCount > 0 ? View.VISIBLE : View.INVISIBLE);
            // One part uses the singular string; any other count, for example 3, is formatted into
            // the plural string, which is still set but hidden at 0.
            if (partsCount == 1) {
                binding.actionRequiredMessage.setText(getTextManager().getStringById(
                        R.string.generic_part_action_required_msg));
            } else {
                binding.actionRequiredMessage.setText(String.format(
                        getTextManager().getStringById(R.string.generic_parts_action_required_msg),
                        partsCount));
            }
        });

        PartNumberAdapter adapter = new PartNumberAdapter();
        binding.partsList.setLayoutManager(new LinearLayoutManager(this));
        binding.partsList.setAdapter(adapter);

        // A second observer on the same LiveData keeps the list and the message showing the same
        // parts.
        viewModel.getUnresolvedPartsLiveData().observe(this, adapter::setPartNumbers);

        List<PCCPartsModel> assetPartList = (List<PCCPartsModel>) getIntent()
                .getSerializableExtra("EXTRA_PCC_PARTS_LIST");

        pccRequest = (PMGeneratePCCRequest) getIntent()
                .getSerializableExtra("EXTRA_PCC_REQUEST");

        // A missing extra becomes an empty list, giving a count of 0 and a hidden message.
        if (assetPartList == null) {
            assetPartList = Collections.emptyList();
        }
        viewModel.genericParts = assetPartList;
        // postValue delivers on the main thread after onCreate returns, so both observers
        // registered above receive it.
        viewModel.unresolvedPartsLiveData.postValue(viewModel.unresolvedGenericParts(assetPartList));
    }

    @Override
    public void navigateToGenericPartsReplacement(List<PCCPartsModel> unresolvedParts) {
        GenericPartsReplacementActivity.start(this,
                unresolvedParts, pccRequest);
    }

    @Override
    public void navigateToPCCWithoutResolving(List<PCCPartsModel> genericParts) {
        trackEvent(AnalyticsEnums.AnalyticsEvent.RESOLVE_GENERIC_PARTS_SKIP_RESOLVE.name());

        // Replaces the request's asset parts with the list handed back before moving on to PCC.
        pccRequest.setAssetPartsList(genericParts);
        PccNavigator.moveToPCC(this, pccRequest, NavigationOrigin.PM);
    }

    @Override
    public UnresolvedPartsViewModel getViewModel() {
        // The only assignment of viewModel; onCreate dereferences it, so this must have run by
        // then.
        viewModel = new ViewModelProvider(this).get(
                UnresolvedPartsViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.GENERIC_PARTS_ACTION_REQUIRED_SCREEN;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_generic_parts_action_required;
    }
}
