/*
 * Shows a single SOS result that arrives as a JSON intent extra. The toolbar title and subtitle
 * come from further extras, and a badge is tinted by the result's overall evaluation. getViewModel
 * is the only place the view model field is set, and it also parses the JSON. onCreate therefore
 * relies on the base class having called getViewModel during super.onCreate.
 */
package com.cat.corelink.sos.details;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.cat.sos.SOSModel;
import com.google.gson.Gson;

import androidx.core.content.ContextCompat;
import o.EvaluationUtils;
import o.ContentInsetLeftBinding;
import common.SosResultDetailsViewModel;

public class SosResultDetailsActivity extends BaseMVVMActivity<ContentInsetLeftBinding, SosResultDetailsViewModel> {
    private SosResultDetailsViewModel viewModel;
    private ContentInsetLeftBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        setToolBarTitle();
        updateBanner(binding.banner);

        // tint the badge with the overall rating color
        binding.overallBadge.setBackgroundTintList(ContextCompat.getColorStateList(this, EvaluationUtils.getOverallEvaluationColor(viewModel.getSosDataModel().getOverallEvaluation())));
    }

    @Override
    public int getBindingVariable() {
        // 1 is the data-binding variable id under which the view model is bound to the layout.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sos_alert_detail;
    }

    @Override
    public SosResultDetailsViewModel getViewModel() {
        // A new call returns the same view model while the activity lives. The JSON extra is
        // parsed again on every call; without the extra, the model keeps whatever it already held.
        viewModel = new ViewModelProvider(this).get(SosResultDetailsViewModel.class);
        if (getIntent() != null && getIntent().hasExtra("SOS_JSON_DATA"))
            viewModel.setSosDataModel(new Gson().fromJson(getIntent().getStringExtra("SOS_JSON_DATA"), SOSModel.class));
        return viewModel;
    }

    public void setToolBarTitle() {
        // A missing extra yields null, which setText shows as empty text.
        binding.toolbar.title.setText(getIntent().getStringExtra("SCREEN_TITLE"));
        binding.toolbar.subtitle.setVisibility(View.VISIBLE);
        binding.toolbar.subtitle.setText(getIntent().getStringExtra("SUB_TITLE"));
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
    }
}
