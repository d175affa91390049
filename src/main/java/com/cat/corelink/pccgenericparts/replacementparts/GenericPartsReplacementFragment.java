/*
 * Shows one page of the replacement flow: the task and original part, the alternatives to choose
 * from, the chosen replacement and its quantity. It takes PartsReplacementViewModel from the
 * hosting activity, so it shares one flow state with the activity and with every other page. It
 * redraws from the view model's state, quantity text and enabled flag. Taps on alternatives,
 * quantity edits and the Next and Confirm buttons go straight to the view model, and the two state
 * kinds differ only in the toolbar and in which button is shown.
 */
package com.cat.corelink.pccgenericparts.replacementparts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cat.corelink.R;
import com.cat.corelink.fragment.BaseFragment;
import com.cat.corelink.model.cat.pm.pcc.AlternativePartsModel;

import java.util.List;
import java.util.Objects;

import o.AlternativePartsAdapter;
import app.FragmentPartsReplacementBinding;
import o.Iterables;
import app.PartState;
import app.PartsReplacementViewModel;
import app.ReplacementState;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;

public class GenericPartsReplacementFragment extends BaseFragment {

    public static final String TAG = GenericPartsReplacementFragment.class.getSimpleName();

    private FragmentPartsReplacementBinding binding;
    private PartsReplacementViewModel viewModel;
    private AlternativePartsAdapter alternativePartsAdapter;

    /**
     * The position is kept in the arguments so it is still available when the system re-creates
     * the fragment.
     */
    public static GenericPartsReplacementFragment newInstance(int currentUnresolvedGenericPartPosition) {
        GenericPartsReplacementFragment fragment = new GenericPartsReplacementFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_CURRENT_UNRESOLVED_GENERIC_PART_POSITION", currentUnresolvedGenericPartPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentPartsReplacementBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to requireActivity rather than to this fragment, so the
        // activity and every page get the same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(PartsReplacementViewModel.class);

        alternativePartsAdapter = new AlternativePartsAdapter(model -> viewModel.onAlternativePartSelected(model));
        binding.partsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.partsList.setAdapter(alternativePartsAdapter);

        binding.generalTaskHeader.label.setText(getTextManager().getStringById(R.string.general_task_lbl));
        binding.originalPartHeader.label.setText(getTextManager().getStringById(R.string.original_list_part_title));
        binding.selectedPartHeader.label.setText(getTextManager().getStringById(R.string.selected_replacement_part_title));
        binding.originalPartTitle.label.setText(getTextManager().getStringById(R.string.original_list_part_title));

        // Only in ConfirmingPart does a page carry its own position in the flow; in SelectingPart
        // the argument is ignored.
        if (viewModel.getState().getValue() instanceof ReplacementState.ConfirmingPart)
            viewModel.setCurrentUnresolvedPosition(Objects.requireNonNull(getArguments()).getInt("ARG_CURRENT_UNRESOLVED_GENERIC_PART_POSITION"));

        viewModel.getState().observe(getViewLifecycleOwner(), replacementState -> {
            PartState partState = replacementState.getPartState();
            // Each state kind sets the toolbar and the button shown; the part fields below are
            // drawn the same way for both.
            if (replacementState instanceof ReplacementState.ConfirmingPart) {
                PartState confirmedPartState = ((ReplacementState.ConfirmingPart) replacementState).getPartState();
                updateUiForConfirmation(confirmedPartState,
                    ((ReplacementState.ConfirmingPart) replacementState).getCurrentStep(),
                    ((ReplacementState.ConfirmingPart) replacementState).getTotalSteps()
                );
            } else if (replacementState instanceof ReplacementState.SelectingPart) {
                PartState selectingPartState = ((ReplacementState.SelectingPart) replacementState).getPartState();
                updateUiForSelection(selectingPartState);
            }

            binding.taskNameText.setText(partState.part.pmTaskName);
            binding.partNameText.setText(partState.part.name);
            binding.partNumberText.setText(partState.part.partNumber);
            // This overwrites, on every state update, the original-part header label that was set
            // when the view was created.
            binding.originalPartHeader.label.setText(getTextManager().getStringById(R.string.general_options_lbl));
            alternativePartsAdapter.setParts(replacementState.getPartState().part.alternativePartsList);
            PartState selectedPartState = replacementState.getPartState();
            List<AlternativePartsModel> alternativeParts = selectedPartState.part.alternativePartsList;
            if (selectedPartState.replacementPart != null) {
                // The selection is found by matching the replacement's partNumber against each
                // alternative's dealerPartNumber; with alternatives A, B, C and a replacement of
                // B, index 1 is highlighted.
                int selectedPartIndex = Iterables.indexOf(alternativeParts, model -> selectedPartState.replacementPart.partNumber.equals(model.dealerPartNumber));
                alternativePartsAdapter.setSelectedPartIndex(selectedPartIndex);
                binding.noReplacementText.setVisibility(View.GONE);
                binding.replacementNameText.setVisibility(View.VISIBLE);
                binding.replacementNumberText.setVisibility(View.VISIBLE);
                binding.replacementNameText.setText(selectedPartState.replacementPart.name);
                binding.replacementNumberText.setText(selectedPartState.replacementPart.partNumber);
            } else {
                alternativePartsAdapter.setSelectedPartIndex(-1); // Clear the selection.
                binding.noReplacementText.setVisibility(View.VISIBLE);
                binding.replacementNameText.setVisibility(View.GONE);
                binding.replacementNumberText.setVisibility(View.GONE);
            }
        });

        viewModel.quantityText.observe(getViewLifecycleOwner(), quantityText -> {
            // The watcher is attached only here, after a page shown again has its old text restored,
            // and is detached while the text is set, so a view model update is not sent back
            // through onSelectedPartQuantitySelected.
            binding.quantityInput.removeTextChangedListener(quantityWatcher);
            binding.quantityInput.setText(quantityText);
            binding.quantityInput.addTextChangedListener(quantityWatcher);
        });

        // Both buttons follow the same flag, though only one of them is visible for a given state.
        viewModel.actionsEnabled.observe(getViewLifecycleOwner(), enabled -> {
            binding.nextButton.setEnabled(enabled);
            binding.confirmButton.setEnabled(enabled);
        });

        binding.nextButton.setOnClickListener(v -> viewModel.onNextClicked());
        binding.confirmButton.setOnClickListener(v -> viewModel.onConfirmChangeClicked());
    }

    /**
     * Confirming steps through the parts, so the toolbar shows the step count and Next replaces
     * Confirm; the host must be GenericPartsReplacementActivity or the cast fails.
     */
    private void updateUiForConfirmation(PartState partState, int currentStep, int totalSteps) {
        ((GenericPartsReplacementActivity) requireActivity()).updateToolbar(partState.part.partNumber, currentStep, totalSteps);
        binding.nextButton.setVisibility(View.VISIBLE);
        binding.confirmButton.setVisibility(View.GONE);
    }

    /**
     * Selecting edits a single part, so the toolbar offers back and Confirm is shown instead of
     * Next.
     */
    private void updateUiForSelection(PartState partState) {
        ((GenericPartsReplacementActivity) requireActivity()).updateToolbar(partState.part.partNumber, true);
        binding.nextButton.setVisibility(View.GONE);
        binding.confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observers were registered with the view lifecycle owner, so they stop before the
        // binding is dropped here.
        binding = null;
    }

    /**
     * Each finished edit goes to the view model as raw text, so an emptied box arrives as an empty
     * string.
     */
    private final TextWatcher quantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            viewModel.onSelectedPartQuantitySelected(s.toString());
        }
    };

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return null;
    }
}
