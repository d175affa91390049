/*
 * Shows the chosen PartStates for a last check, built from the states that start put in the
 * intent. PartsConfirmationViewModel owns the list and the adapter redraws from its LiveData. A
 * tap on a row goes to the view model, which may call back to open the replacement screen for that
 * one part. The edited part comes back through onActivityResult and is handed to the view model,
 * and navigateToPCC finally puts the parts list into the request and moves on.
 */
package com.cat.corelink.pccgenericparts.replacementparts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import app.ActivityPartsConfirmationBinding;
import o.PccNavigator;
import o.ActivityToolbar;
import app.PartState;
import app.PartsConfirmationNavigator;
import app.PartsConfirmationViewModel;
import o.NavigationOrigin;
import o.PartAdapter;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;

/**
 * Replacement parts confirmation screen
 */
public class GenericPartsReplacementConfirmationActivity extends BaseMVVMActivity<ActivityPartsConfirmationBinding,
    PartsConfirmationViewModel> implements PartsConfirmationNavigator {
    private PartsConfirmationViewModel viewModel;

    public static void start(Context context, List<PartState> partStates, PMGeneratePCCRequest pmGeneratePCCRequest) {
        Intent i = new Intent(context, GenericPartsReplacementConfirmationActivity.class);
        i.putExtra("EXTRA_PART_STATES", (Serializable) partStates);
        i.putExtra("EXTRA_PCC_REQUEST", pmGeneratePCCRequest);
        context.startActivity(i);
    }

    /**
     * Read from the intent in onCreate and later given the final parts list by navigateToPCC.
     */
    private PMGeneratePCCRequest pmGeneratePCCRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityPartsConfirmationBinding binding = getViewDataBinding();

        ActivityToolbar header = getPresenter().header();
        // The back button is hidden and onBackPressed does nothing, so this screen is left only
        // through the view model's navigation.
        header.leftButton().setVisibility(View.GONE);
        header.setTitle(getTextManager().getStringById(R.string.generic_parts_confirm_parts_title));

        pmGeneratePCCRequest = (PMGeneratePCCRequest) getIntent().getSerializableExtra("EXTRA_PCC_REQUEST");
        PartAdapter adapter = new PartAdapter(partState -> viewModel.onPartStateSelected(partState));
        binding.partsList.setLayoutManager(new LinearLayoutManager(this));
        binding.partsList.setAdapter(adapter);

        //Update headers with localized text
        binding.header.label.setText(getTextManager().getStringById(R.string.generic_parts_parts_list_header));

        viewModel.setNavigator(this);


        List<PartState> partStates = (List<PartState>) getIntent().getSerializableExtra("EXTRA_PART_STATES");
        viewModel.init(partStates);
        // The observation is bound to this activity's lifecycle, so the adapter receives list
        // updates only while the screen is active.
        viewModel.getPartsStates().observe(this, adapter::setPartStates);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void navigateToGenericPartsReplacementScreen(PartState partState) {
        // Opens the replacement screen for a result with request code 1, which onActivityResult
        // below matches.
        GenericPartsReplacementActivity.startForPartReplacementChange(this, partState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results, such as a cancel when the replacement screen is closed with back and no
        // result set, leave the list unchanged; an OK result with no data intent makes
        // requireNonNull throw.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            // This is the response from the replacement screen for an individual
            // part change from the list of parts. Update the PartState for the single
            // part that has changed.
            PartState partState = (PartState) Objects.requireNonNull(data).getSerializableExtra("EXTRA_PART_STATE_RESULT");
            viewModel.onPartStateUpdated(partState);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void navigateToPCC(List<PCCPartsModel> partsModelList) {
        // The stored request is changed in place, so its parts list becomes the confirmed list
        // before it is handed to the PCC screen.
        pmGeneratePCCRequest.setAssetPartsList(partsModelList);
        PccNavigator.moveToPCC(this, pmGeneratePCCRequest, NavigationOrigin.PM);
    }

    @Override
    public PartsConfirmationViewModel getViewModel() {
        viewModel = new ViewModelProvider(this).get(PartsConfirmationViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.GENERIC_PARTS_CONFIRM_SCREEN;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_generic_parts_replacement_confirmation;
    }
}
