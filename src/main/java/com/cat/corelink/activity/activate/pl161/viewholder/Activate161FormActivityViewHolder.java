/*
 * Drives the PL161 work-tool form, showing the device serial and MAC passed to bindData and
 * collecting the work tool serial, part number, make, model and asset id. The make field is an
 * autocomplete fed from a bundled CSV of AEM codes and descriptions, and picking an entry stores
 * its code in makeCode for the later checks. Every text change and focus gain re-runs
 * updateConfirmState, and a second watcher on the model shows or hides its error line. Confirm
 * validates serial, part number and model in that order and shows a dialog on the first failure;
 * otherwise it copies the inputs into a PL161DataModel and calls activatePL161.
 */
package com.cat.corelink.activity.activate.pl161.viewholder;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.pl161.Activate161FormActivity;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.resource.AEMValue;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import o.AemValueAdapter;
import o.BaseViewHolder;
import o.CsvReader;
import o.AppUtils;

public class Activate161FormActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

    @BindView(R.id.header)
    public View header;

    @BindView(R.id.serial_number)
    public TextView serialNumber;

    @BindView(R.id.mac_header)
    public View macHeader;

    @BindView(R.id.make_header)
    public View makeHeader;

    @BindView(R.id.mac)
    public TextView mac;

    @BindView(R.id.work_tool_sn)
    public View worktool;

    @BindView(R.id.work_tool_part)
    public View part;

    @BindView(R.id.model)
    public View model;

    @BindView(R.id.assetid)
    public View assetid;

    @BindView(R.id.submit)
    public TextView confirm;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Inputs found inside the reusable row layouts in the constructor; the binding supplies only
     * the rows.
     */
    private final EditText workToolSerialInput;
    private final EditText partNumberInput;
    private final AutoCompleteTextView makeInput;
    private final EditText modelInput;
    private final EditText assetIdInput;
    /**
     * Maps each trimmed AEM code to its trimmed description and is filled while the CSV is read.
     */
    private Map<String, String> aemMap;
    private final List<AEMValue> aemValues;
    /**
     * Set only when the user picks an autocomplete entry, since typing in the make field does not
     * change it; the confirm-time check fails while it is still null.
     */
    private String makeCode;
    /**
     * Error line under the model row, hidden until the model text contains a disallowed character.
     */
    private TextView modelError;

    public Activate161FormActivityViewHolder(View itemView) {
        super(itemView);
        BaseActivity activity = (BaseActivity) itemView.getContext();

        // Bound views are used right after super(itemView), so they must already be set when the
        // base constructor returns.
        confirm.setText(getTextManager().getStringById(R.string.general_confirm_btn));
        confirm.setOnClickListener(this);

        workToolSerialInput = worktool.findViewById(R.id.field);
        AppUtils.setRowTextAndTypeface(worktool, activity.getTextManager().getStringById(R.string.activate_161_work_tool_sn_header) + "*",
                workToolSerialInput, activity.getTextManager().getStringById(R.string.activate_pl161_tool_sn_placeholder));
        workToolSerialInput.setTextColor(activity.getResources().getColor(R.color.input_text,null));

        workToolSerialInput.addTextChangedListener(this);

        partNumberInput = part.findViewById(R.id.field);
        AppUtils.setRowTextAndTypeface(part, activity.getTextManager().getStringById(R.string.activate_pl161_work_tool_pn_title),
                partNumberInput, activity.getTextManager().getStringById(R.string.activate_pl161_tool_pn_placeholder));
        partNumberInput.setTextColor(activity.getResources().getColor(R.color.input_text,null));
        partNumberInput.addTextChangedListener(this);

        makeInput = itemView.findViewById(R.id.autocomplete_make);
        // makeHeader is bound without the required check, so its title is set here only when the
        // layout has it.
        if (makeHeader != null) {
            ((TextView)makeHeader.findViewById(R.id.title)).setText(activity.getTextManager().getStringById(R.string.general_make_lbl) + "*");
        }
        makeInput.setTextColor(activity.getResources().getColor(R.color.input_text,null));
        makeInput.setHint(activity.getTextManager().getStringById(R.string.activate_pl161_make_placeholder));
        makeInput.addTextChangedListener(this);

        modelInput = model.findViewById(R.id.field);
        AppUtils.setRowTextAndTypeface(model, activity.getTextManager().getStringById(R.string.general_model_lbl) + "*",
                modelInput, activity.getTextManager().getStringById(R.string.activate_pl161_model_placeholder));
        modelInput.setTextColor(activity.getResources().getColor(R.color.input_text,null));
        modelInput.addTextChangedListener(this);
        modelError = model.findViewById(R.id.error);
        modelError.setText(getTextManager().getStringById(R.string.activate_161_model_error));
        modelError.setVisibility(View.GONE);

        assetIdInput = assetid.findViewById(R.id.field);
        AppUtils.setRowTextAndTypeface(assetid, activity.getTextManager().getStringById(R.string.general_asset_id_lbl), assetIdInput, activity.getTextManager().getStringById(R.string.activate_pl161_asset_id_placeholder));
        assetIdInput.setTextColor(Color.BLACK);
        assetIdInput.addTextChangedListener(this);

        // The map must exist before the CSV callback below starts filling it.
        if (aemMap == null) {
            aemMap = new HashMap<>();
        }
        Resources aemResources = ((BaseActivity) this.itemView.getContext()).getResources();
        // The raw CSV resource is read once for each view holder that is built.
        InputStream inputStream_aem = aemResources.openRawResource(R.raw.aem_descriptions);
        CsvReader aemCsvReader = new CsvReader(inputStream_aem);

        // Each row maps an AEM code to its description
        aemValues = aemCsvReader.read(ss -> {
            // Column 0 is the code and column 1 the description; a row with fewer than two columns
            // throws ArrayIndexOutOfBoundsException.
            aemMap.put(ss[0].trim(), ss[1].trim());
            return new AEMValue(ss[0].trim(), ss[1].trim());
        });

        BaseActivity activity1= (BaseActivity) this.itemView.getContext();
        AemValueAdapter adapter = new AemValueAdapter(activity1, aemValues);
        // Suggestions appear after a single typed character.
        makeInput.setThreshold(1);
        // A picked suggestion stores its code in makeCode and shows its description in the field,
        // so the CAT/CW1 checks compare codes, not displayed text.
        makeInput.setOnItemClickListener((adapterView, view, i, l) -> {
            AEMValue aem = (AEMValue) adapterView.getItemAtPosition(i);
            makeCode = aem.getAem_code();
            makeInput.setText(aem.getAem_description());
            updateConfirmState();
        });
        makeInput.setAdapter(adapter);
        // These filters replace any earlier ones and cap serial and part number at 17 characters
        // and model and asset id at 50, so the 17-character upper bound checked on confirm is
        // already enforced while typing.
        workToolSerialInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        partNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        modelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // The model field has two watchers: the shared one refreshes Confirm, and this one toggles
        // the error line.
        modelInput.addTextChangedListener(modelErrorWatcher);
        assetIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);

        ((TextView)header.findViewById(R.id.title)).setText(getTextManager().getStringById(R.string.activate_161_serial_number_header) + "*");
        ((TextView)macHeader.findViewById(R.id.title)).setText(getTextManager().getStringById(R.string.activate_161_mac_address_header) + "*");
        ((TextView)makeHeader.findViewById(R.id.title)).setText(getTextManager().getStringById(R.string.general_make_lbl) + "*");

        // data must be a PL161DataModel, because any other type fails this cast.
        PL161DataModel workTool = (PL161DataModel)data;
        serialNumber.setText(workTool.deviceSerial);
        mac.setText(workTool.mac);

        // Runs the check once so the button matches the inputs right after binding.
        updateConfirmState();
    }

    /**
     * Confirm needs make and work tool serial to pass checkIfValid and the model to pass
     * isModelValid; part number, asset id and makeCode are not consulted here.
     */
    private void updateConfirmState() {
        boolean enable = true;
        String make = AppUtils.checkIfValid(makeInput.getText().toString());
        enable = enable && make != null;
        enable = enable && isModelValid();
        String workToolSn = AppUtils.checkIfValid(workToolSerialInput.getText().toString());
        enable = enable && workToolSn != null;
        confirm.setEnabled(enable);
    }

    private final TextWatcher modelErrorWatcher = new TextWatcher() {

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // Empty text hides the error; otherwise any character outside letters, digits, space,
            // dot, hyphen, underscore, comma and slash shows it, e.g. "D6 XE" hides it while "D6#"
            // shows it.
            if (!editable.toString().isEmpty() && !editable.toString().matches("[a-zA-Z0-9 .\\-_,/]+")) {
                if (modelError.getVisibility() != View.VISIBLE) {
                    modelError.setVisibility(View.VISIBLE);
                }
                // Scrolls down by one view height so the error line comes into view; this runs on
                // every invalid edit, not only when the error first appears.
                scrollView.smoothScrollBy(0, scrollView.getHeight());
            } else {
                modelError.setVisibility(View.GONE);
            }
        }
    };

    private boolean isModelValid() {
        String model = AppUtils.checkIfValid(modelInput.getText().toString());
        // Needs a non-null checkIfValid result, non-empty text and a whole-string match of the
        // same character set the error watcher uses.
        return model != null &&
                modelInput.getText().length()>0  &&
                modelInput.getText().toString().matches("[a-zA-Z0-9 .\\-_,/]+");
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            updateConfirmState();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == confirm) {
            boolean isFormValid = true;
            Activate161FormActivity activity = (Activate161FormActivity) this.context;
            // The rule for every make: the serial passes checkIfValid and is 3 to 17 characters
            // long, and both the make text and a picked makeCode pass checkIfValid.
            if (AppUtils.checkIfValid(workToolSerialInput.getText().toString()) == null ||
                    workToolSerialInput.getText().length() < 3 || workToolSerialInput.getText().length() > 17 ||
                    AppUtils.checkIfValid(makeInput.getText().toString()) == null ||
                    AppUtils.checkIfValid(makeCode) == null) {
                isFormValid = false;
            } else if (makeCode.compareToIgnoreCase("CAT") == 0
                     || makeCode.compareToIgnoreCase("CW1") == 0) {
                // For CAT or CW1, in any case, ^ anchors the start and the length of 8 rules out
                // trailing text, so "ABC12345" passes while "ABC123456" fails.
                Pattern catWorkToolSerialPattern = Pattern.compile("^[A-Za-z]{3}\\d{5}");
                isFormValid = catWorkToolSerialPattern.matcher(workToolSerialInput.getText().toString()).find() && 8 == workToolSerialInput.getText().length();
            }
            // For other makes isFormValid stays true once the shared serial check passes.
            if (!isFormValid) {
                activity.showGeneralConfirmDialog(getTextManager().getStringById(R.string.general_invalid_serial_number_title),
                        getTextManager().getStringById(R.string.general_invalid_serial_number_msg),
                        getTextManager().getStringById(R.string.general_ok_btn));
                return;
            }

            // The part number is optional: it is checked only when it passes checkIfValid and
            // makeCode is CAT or CW1, otherwise isFormValid stays true from the serial step.
            if (AppUtils.checkIfValid(partNumberInput.getText().toString()) != null &&
                     (makeCode.compareToIgnoreCase("CAT") == 0
                     || makeCode.compareToIgnoreCase("CW1") == 0)) {
                Pattern catWorkToolPartPatternRuber = Pattern.compile("\\d{3}-\\d{4}");
                Pattern catWorkToolPartPatternRPlastic = Pattern.compile("\\d[A-Z]-\\d{4}");
                // find() alone would accept extra text around a match, so each pattern is paired
                // with its exact length: "123-4567" (8 chars) fits the first, "1A-2345" (7 chars)
                // the second, and "X123-4567" fails both.
                isFormValid = (catWorkToolPartPatternRuber.matcher(partNumberInput.getText().toString()).find() && 8 == partNumberInput.getText().length() ) ||
                        (catWorkToolPartPatternRPlastic.matcher(partNumberInput.getText().toString()).find() && 7 == partNumberInput.getText().length());
            }

            if (!isFormValid) {
                activity.showGeneralConfirmDialog(getTextManager().getStringById(R.string.general_invalid_part_number_title),
                        getTextManager().getStringById(R.string.general_invalid_part_number_msg),
                        getTextManager().getStringById(R.string.general_ok_btn));
                return;
            }
            // The model is checked last, so a form with several faults reports the serial first,
            // then the part number, then the model.
            if (!isModelValid()){
                activity.showGeneralConfirmDialog(getTextManager().getStringById(R.string.general_invalid_model_title),
                        getTextManager().getStringById(R.string.general_invalid_model_msg),
                        getTextManager().getStringById(R.string.general_ok_btn));
                return;
            }
            // Disabling the button blocks further taps until a text change or focus gain re-runs
            // updateConfirmState.
            view.setEnabled(false);

            PL161DataModel workTool = activity.getWorkTool();
            if (workTool == null) {
                workTool = new PL161DataModel();
            }
            workTool.workToolSerial = workToolSerialInput.getText().toString();
            workTool.partNumber = partNumberInput.getText().toString();
            // The stored make is the picked AEM code, not the displayed description.
            workTool.make = makeCode;
            workTool.model = modelInput.getText().toString();
            workTool.assetId = assetIdInput.getText().toString();

            activity.activatePL161();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shared by all five inputs, so any edit refreshes Confirm.
        updateConfirmState();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
