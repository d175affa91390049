/*
 * Hosts the replacement-part flow. A single frame holds GenericPartsReplacementFragment pages, and
 * an activity-scoped PartsReplacementViewModel carries the flow state and calls back through the
 * navigator methods here. It starts in one of two modes. With start, it gets the whole parts list
 * and a request and ends on the confirmation screen. With startForPartReplacementChange, it gets
 * one PartState and returns the edited state as a result. Each page is pushed on the fragment back
 * stack, and back navigation pops a page while stepping the view model back, so the two stay in
 * step.
 */
package com.cat.corelink.pccgenericparts.replacementparts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;

import java.io.Serializable;
import java.util.List;

import o.ActivityToolbar;
import app.PartState;
import o.ContentBinding;
import app.PartsReplacementNavigator;
import app.PartsReplacementViewModel;
import app.ReplacementState;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;

/**
 * Replacement Parts Screen
 */
public class GenericPartsReplacementActivity extends BaseMVVMActivity<ContentBinding,
    PartsReplacementViewModel> implements PartsReplacementNavigator {
    private ContentBinding binding;
    private PartsReplacementViewModel viewModel;
    private ActivityToolbar header;

    /**
     * Request code 1 is the value the confirmation screen checks in onActivityResult, so changing
     * one means changing the other.
     */
    public static void startForPartReplacementChange(Activity activity, PartState partState) {
        Intent i = new Intent(activity, GenericPartsReplacementActivity.class);
        i.putExtra("EXTRA_PCC_PART_STATE", partState);
        activity.startActivityForResult(i, 1);
    }

    /**
     * The list is cast to Serializable to fit in the extras, so it must be a Serializable list at
     * run time; the request is carried along only to be forwarded to the confirmation screen.
     */
    public static void start(Context context, List<PCCPartsModel> partsModelList, PMGeneratePCCRequest pmGeneratePCCRequest) {
        Intent i = new Intent(context, GenericPartsReplacementActivity.class);
        i.putExtra("EXTRA_PCC_PARTS_LIST", (Serializable) partsModelList);
        i.putExtra("EXTRA_PCC_REQUEST", pmGeneratePCCRequest);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // viewModel is assigned only inside getViewModel, so that method must already have run by
        // the time these lines use the field.
        binding = getViewDataBinding();
        header = getPresenter().header();

        viewModel.setNavigator(this);

        // Re-created with the view model kept (the phone turned): the view model and the fragment
        // back stack are restored, so keep the current edits; the box shows the quantity kept.
        if (savedInstanceState != null && viewModel.getState().getValue() != null) {
            String quantity = String.valueOf(viewModel.getState().getValue().getPartState().getOrderedPart().quantity);
            viewModel.quantityText.setValue(quantity);
            viewModel.onSelectedPartQuantitySelected(quantity);
            return;
        }
        if(getIntent().hasExtra("EXTRA_PCC_PART_STATE")) {
            // Initialize for a single part replacement change.
            PartState partState = (PartState) getIntent().getSerializableExtra("EXTRA_PCC_PART_STATE");
            PartsReplacementViewModel partsViewModel = viewModel;
            // A separate PartState built from the incoming one is kept as the starting copy, while
            // the incoming one is the state placed in SelectingPart and edited.
            partsViewModel.originalPartState = new PartState(partState);
            ReplacementState.SelectingPart selectingPart = new ReplacementState.SelectingPart(partState);
            partsViewModel.state.setValue(selectingPart);
            partsViewModel.onAlternativePartSelected(partState.getSelectedAlternativePartsModel());
            String quantity = String.valueOf(partState.replacementPart.quantity);
            partsViewModel.quantityText.setValue(quantity);
            partsViewModel.onSelectedPartQuantitySelected(quantity);
            // Position 0 has no effect here: the fragment applies its position only when the state
            // is ConfirmingPart, and this path has set SelectingPart.
            partsViewModel.getNavigator().navigateToGenericPartsReplacementListScreen(0);
            return;
        }
        List pccPartsModelList = (List) getIntent().getSerializableExtra("EXTRA_PCC_PARTS_LIST");
        viewModel.init(pccPartsModelList);
    }

    /**
     * Without the back button only its visibility changes; the header type set by an earlier call
     * is left as it was.
     */
    public void updateToolbar(String title, boolean showBack) {
        if (showBack) {
            header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
            header.leftButton().setVisibility(View.VISIBLE);
        } else {
            header.leftButton().setVisibility(View.GONE);
        }
        header.setTitle(title);
    }

    /**
     * The localized subtitle format is filled with position and then maxPosition, so a call with 2
     * and 5 passes 2 first and 5 second.
     */
    public void updateToolbar(String title, int position, int maxPosition) {
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.leftButton().setVisibility(View.VISIBLE);
        header.setTitle(title, String.format(getTextManager().getStringById(R.string.generic_parts_alternative_subtitle), position, maxPosition));
    }

    @Override
    public void navigateToGenericPartsConfirmationListScreen(List<PartState> partStates) {
        // The request is read from this activity's own intent, where start put it, and this screen
        // finishes so it does not stay under the confirmation screen.
        GenericPartsReplacementConfirmationActivity.start(this, partStates,
            (PMGeneratePCCRequest) getIntent().getSerializableExtra("EXTRA_PCC_REQUEST"));
        finish();
    }

    @Override
    public void navigateToGenericPartsReplacementListScreen(int currentUnresolvedGenericPartPosition) {

        GenericPartsReplacementFragment fragment = GenericPartsReplacementFragment.newInstance(currentUnresolvedGenericPartPosition);

        // replace together with addToBackStack keeps each earlier page on the back stack, and
        // onBackPressed relies on that count.
        getSupportFragmentManager().beginTransaction()
            .replace(binding.rootFrame.getId(), fragment, GenericPartsReplacementFragment.TAG)
            .addToBackStack(GenericPartsReplacementFragment.TAG)
            .commit();


    }

    @Override
    public void returnReplacementPartChanges(PartState partState) {

        Intent resultIntent = new Intent().putExtra("EXTRA_PART_STATE_RESULT", partState);
        setResult(Activity.RESULT_OK, resultIntent);

        finish();
    }

    @Override
    public PartsReplacementViewModel getViewModel() {
        viewModel = new ViewModelProvider(this).get(PartsReplacementViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.GENERIC_PARTS_SELECT_PART_SCREEN;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_generic_parts_replacement;
    }


    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        // The first page is entry 1, so with two pages shown, back pops to the first page and
        // steps the view model back; on the first page, back finishes the activity instead of
        // leaving an empty frame.
        if(fm.getBackStackEntryCount() > 1) {
            viewModel.setCurrentGenericStateToPreviousState();
            fm.popBackStack();
        } else {
            finish();
        }
    }
}
