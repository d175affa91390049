/*
 * Saves a captured element, screen or walk-thru to the server and moves the session on afterwards.
 * The first constructor shows a naming dialog chosen by mode; its Add button builds a JSON request
 * with buildRequestJson and passes it to sendEdit. The second constructor builds and sends a
 * walk-thru edit at once, with no dialog. sendEdit stores the body, editing flag, attachments and
 * screenshot base URL in fields, then picks the server call by mode. The onResponse and onError
 * callbacks read those fields to upload attachment bytes, show status messages or retry/error
 * dialogs, and dispatch the next state. So sendEdit must run before any callback.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;
import abbi.io.abbisdk.api.AbbiSdkApi;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * This class manages dialog API
 * including transitions between different edit dialogs
 */
public class SaveEditController extends SessionState implements PromotionService.ResponseCallback{
    /**
     * Last body passed to sendEdit; the retry dialog resends it as is.
     */
    public JSONObject requestBody;
    public StepPromotionObject walkThru;
    /**
     * Set by sendEdit. It picks the "updated" or "saved" message and which branch of onResponse
     * runs.
     */
    public boolean isEditing;
    // 0 capture, 1 record, 2 screen, 3 recapture, 4 screen recapture, 5 walk-thru edit, 6 smart walk-thru
    public int mode;
    /**
     * Keys mean different things per path: 1-based step positions ("1", "2", ...) for mode 6, "1"
     * for mode 0, and the path segment appended to the upload URL for edits and recapture.
     */
    public HashMap<String, byte[]> attachments = new HashMap<>();
    /**
     * Screenshot upload root, built in sendEdit from the app URL, account id and app id.
     */
    public String baseUrl;
    public ApiClient apiClient = new ApiClient();
    public ViewElement elementInfo;

    /**
     * mode is assigned before setupEditDialog because both the dialog layout and the Cancel
     * handler read it.
     */
    public SaveEditController(SessionHolder2 session, Object clientContext, String capturedValue, int mode, ViewElement info, HashMap<String, byte[]> attachments){
        super(session);
        this.mode = mode;
        this.elementInfo = info;
        setupEditDialog(clientContext, capturedValue, mode, info, attachments);
    }

    /**
     * Forces mode 5 before saving, so sendEdit routes the request to sendCaptureResult. No dialog
     * is shown.
     */
    public SaveEditController(SessionHolder2 session, String name, String checkSum, StepPromotionObject walk, HashMap<String, byte[]> attachments) {
        super(session);
        this.walkThru = walk;
        mode = 5;
        saveWalkThru(walk, name, checkSum, attachments);

    }

    @Override
    public void registerBus() {
        super.registerBus();
        // A fresh save clears the overlay message; an edit in progress keeps its current one.
        if (!isEditing)
            addCampaign(OverlayMessage.empty());
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
    }

    public final void showRetryDialog() {
        // Clears the overlay message before the dialog appears.
        addCampaign(OverlayMessage.empty());

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(), SdkTheme.dialogTheme);
        builder.setTitle("Failed to save changes");
        builder.setMessage("Check your internet connection and try again");
        builder.setPositiveButton("retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Resends the stored body with the stored editing flag and attachments, so a retry
                // repeats the exact failed request.
                sendEdit(requestBody, isEditing, attachments);
            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Cancelling abandons the save and returns to power mode.
                    dispatch(new PowerModePresenter(sdk));
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });

        showDialog(builder);
    }

    public final void showAlreadyUsedDialog() {
        addCampaign(OverlayMessage.empty());

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(), SdkTheme.dialogTheme);
        builder.setTitle("Failed to save changes");
        builder.setMessage("Your account settings don't allow making changes to an element used in an active Segment. \n\n" +
                "Remove the element from all active segments to edit it.");
        builder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dispatch(new PowerModePresenter(sdk));
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });

        showDialog(builder);
    }

    public final SdkViewHelper.InputHolder buildNameDialog(int type, String defText) {
        // Returns null with no current activity; callers then skip the input field and send
        // nothing on Add.
        Activity act = ActivityHolder.getInstance().getCurrentActivity();
        if (act == null)
            return null;

        // Label by type: 1, 5 and 6 ask for a walk-thru name, 2 and 4 for a screen name, 0 and 3
        // for an element name prefilled with defText. Any other type gets no field.
        switch (type) {
            case 1:
            case 5:
            case 6: {
                return SdkViewHelper.createInputField(act, "Walk-Thru name", null);
            }

            case 2:
            case 4: {
                return SdkViewHelper.createInputField(act, "Screen Name", null);
            }

            case 0:
            case 3:
            {
                return SdkViewHelper.createInputField(act, "Element name", defText);
            }
        }

        return null;
    }

    public final JSONObject buildRequestJson(boolean isEdit, String title, String crc32, int eventType, Object clientContext, ViewElement elementInfo) {
        // Starts from the user data JSON and adds save fields to it. eventType picks the category:
        // walkthrough, element or view.
        JSONObject requestJson = UserData.getInstance().toJson();

        try {
            String category = "";

            switch (eventType) {
                case 6:
                case 1:
                case 5: {
                    category = "walkthrough";
                    break;
                }

                case 0:
                case 3: {
                    if (elementInfo != null) {
                        if (elementInfo.getData() != null)
                            requestJson.put("is_hybrid", elementInfo.getData().hasWebElement());

                        if (elementInfo.getId() != null)
                            requestJson.put("_id", Long.valueOf(elementInfo.getId()));
                    }

                    category = "element";
                    break;
                }

                case 2:
                case 4: {
                    if (clientContext != null)
                        requestJson.put("_id", Long.valueOf(String.valueOf(clientContext)));

                    category = "view";
                    // For screens the value is the current view from AbbiSdkApi, replacing the
                    // crc32 argument.
                    crc32 = AbbiSdkApi.getInstance().getCurrentView();
                    break;
                }
            }

            requestJson.put("name", title);
            requestJson.put("value", crc32);
            requestJson.put("category", category);

            // Recorded walk-thrus (1, 6) are sent as type 3, with convertToSWT true only for 6.
            // Every other event type, including the walk-thru edit that saveWalkThru sends as 1,
            // follows this rule.
            if (eventType == 1 || eventType == 6) {
                requestJson.put("type", 3);
                requestJson.put("convertToSWT", eventType == 6);
            } else {
                requestJson.put("type", 1);
            }

                // set context
            if (clientContext != null && !isEdit) {
                // Only new saves carry the client context; edits leave it out.
                requestJson.put("client_ctx", clientContext);
            }

        } catch (Exception e) {
            Logger2.error("ReportCaptureResults() json exception. message: %s", e.getMessage());
        }

        return requestJson;
    }

    public final void saveWalkThru(StepPromotionObject walkThru, String title, String reportCrc32, HashMap<String, byte[]> attachments) {
        JSONObject walkthruJson = walkThru.toJsonWithSteps();
        // The CRC32 of the full walk-thru JSON with steps becomes the request value.
        String crc32 = Crc32Hasher.crc32Checksum(walkthruJson.toString());
        JSONObject jsonData = buildRequestJson(true, title, crc32, 1, null, null);
        if (jsonData == null)
            return;

        try {
            // reportCrc32 is used as the numeric id, e.g. "12345" gives _id 12345 and an empty
            // string gives 0. A non-numeric string throws and the save is only logged. The content
            // field carries the walk-thru JSON as UTF-8 bytes in Base64 with NO_WRAP, so no line
            // breaks are inserted.
            jsonData.put("_id", TextUtils.isEmpty(reportCrc32) ? 0 : Long.parseLong(reportCrc32));
            jsonData.put("context", walkThru.getContext());

            // set content
            jsonData.put("content", Base64.encodeToString(walkthruJson.toString().getBytes("UTF-8"),
                    Base64.NO_WRAP));

            // Sent as an edit, so onResponse takes the update path.
            sendEdit(jsonData, true, attachments);

        } catch (Exception e) {
            Logger2.error("Save WT edits exception. message: %s", e.getMessage());
        }
    }

    @Override
    public void onError(Error volleyError) {
        // The error message carries a status code. A 403 shows nothing, "101" shows the
        // already-used dialog, and any other outcome, including a null error or message, shows the
        // retry dialog.
        if (volleyError != null && volleyError.getMessage() != null &&
                Integer.parseInt(volleyError.getMessage()) ==  HttpURLConnection.HTTP_FORBIDDEN){
            return;
        }

        if (volleyError != null && volleyError.getMessage() != null && volleyError.getMessage().equals("101")) {
            // Dialogs are shown from the main looper because Android views must be touched on the
            // UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showAlreadyUsedDialog();
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showRetryDialog();
                }
            });
        }
    }

    public final void setupEditDialog(final Object clientContext, final String intentNameDef, final int type, final ViewElement elementInfo,
                                 final HashMap<String, byte[]> attachments) {

        // A type not handled by buildDialogHelper gives null here, and then no dialog is built or
        // shown.
        final DialogHelper2 dialogHelper2 = buildDialogHelper(type);

        String defText = "";
        if (intentNameDef != null) {
            // The default name is cut to its first 50 characters, e.g. an 80-character captured
            // value keeps only 50.
            defText = intentNameDef.length() > 50 ? intentNameDef.substring(0, 50) : intentNameDef;
        }

        final SdkViewHelper.InputHolder input = buildNameDialog(type, defText);
        // Recapture (mode 3) shows only the confirmation message, with no text field. The hidden
        // field still holds the default name, which Add then sends.
        if (dialogHelper2 != null && input != null && mode != 3)
            dialogHelper2.setView(input.getLayout());


        if (dialogHelper2 != null) {
            dialogHelper2.addButton("Add", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String crc32 = null;
                    JSONObject requestBody = null;

                    // With no input, requestBody stays null and sendEdit returns at once, so Add
                    // only dismisses the dialog.
                    if (input != null) {
                        String name = input.getEditText().getText().toString();
                        // The checksum is the CRC32 of the client context's string form, or null
                        // without a context.
                        crc32 = clientContext != null ? Crc32Hasher.crc32Checksum(clientContext.toString()) : null;
                        requestBody = buildRequestJson(false, name, crc32, type, clientContext, elementInfo);
                    }

                    dialogHelper2.dismiss();
                    sendEdit(requestBody, false, attachments);
                }
            });

            dialogHelper2.addButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (sdk != null) {
                        // Cancelling a recapture of an element with an id returns to that
                        // element's overlay; other cancels go to power mode. Nothing is dispatched
                        // when sdk is null.
                        if (mode == 3 && elementInfo != null && elementInfo.getId() != null) {
                            dispatch(new ElementOverlay(sdk, elementInfo.getId()));
                        } else
                            dispatch(new PowerModePresenter(sdk));
                    }
                }
            });
        }

        if (input != null) {
            input.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    if (dialogHelper2 != null) {
                        // Keeps Add disabled while the name is empty.
                        if (TextUtils.isEmpty(s))
                            dialogHelper2.disableConfirm();
                        else
                            dialogHelper2.enableConfirm();
                    }
                }
            });
        }

        if (dialogHelper2 != null && input != null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Shown with a flag saying whether the field starts empty. Styling runs only
                    // after show, once getDialog can return the dialog.
                    dialogHelper2.show(input.getEditText().getText().toString().isEmpty());
                    if (dialogHelper2.getDialog() != null)
                        styleDialog(dialogHelper2.getDialog());
                }
            });
    }

    @Override
    public void onResponse(final JSONObject response) {
        // A null response shows no message and changes no state.
        if (response == null)
            return;

        final PromotionService service = new PromotionService();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (canShow()) {
                    if (isEditing)
                        addCampaign(OverlayMessage.updated());
                    else
                        addCampaign(OverlayMessage.saved());
                }
            }
        });

        // Runs one second after the status message is posted. This branch reads isEditing and
        // attachments as set by the last sendEdit.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isEditing) {
                        if (!(attachments == null || attachments.isEmpty())) {
                            // Smart walk-thru saves parse the first data item. Step n uploads the
                            // attachment stored under key "n", e.g. the second step gets
                            // attachments.get("2"), to /promotion/<id>/step/<stepUuid>.
                            if(SaveEditController.this.mode == 6){
                                JSONObject resp = (JSONObject) response.optJSONArray("data").get(0);
                                WMPromotionObject savedPromotion = PromotionService.createPromotion(resp);
                                if(savedPromotion != null && savedPromotion.isSWT()){
                                    int index = 1;
                                    StepPromotionObject stepswtPromotion = (StepPromotionObject)savedPromotion;
                                            for(PromotionStep step: stepswtPromotion.getSteps()){
                                                service.uploadBytes(baseUrl + "/promotion/" + savedPromotion.getPromotionId() + "/step/" + step.getStepUuid().toString(),
                                                        attachments.get(Integer.toString(index)) ,
                                                        step.getStepUuid().toString(), sdk.getUserSession().getToken(),sdk.getUserSession().getToken());
                                                index++;
                                            }

                                }
                            }
                            else if (SaveEditController.this.mode == 0) {
                                // A new element save uploads attachment "1" to /element/<_id>.
                                // optLong gives 0 when _id is missing.
                                JSONObject resp = (JSONObject) response.optJSONArray("data").get(0);
                                String elementId = Long.toString(resp.optLong("_id"));
                                if (!(attachments == null || attachments.isEmpty())) {
                                    service.uploadBytes(baseUrl + "/element/" + elementId,
                                            attachments.get("1"), elementId, sdk.getUserSession().getToken(), sdk.getUserSession().getToken());
                                }
                            }
                        }
                        // Every new save, with or without uploads, ends in power mode.
                        dispatch(new PowerModePresenter(sdk));

                    } else if (response != null) {
                        // After an edit, attachments are uploaded per key as step path segments,
                        // the stored promotion is replaced, and ReadyState opens with it. A result
                        // that is not a StepPromotionObject dispatches nothing.
                        JSONObject dataContent = (JSONObject) response.optJSONArray("data").get(0);
                        WMPromotionObject savedPromotion = PromotionService.createPromotion(dataContent);
                        if (savedPromotion instanceof StepPromotionObject) {
                            // upload step screenshots
                            if (!(attachments == null || attachments.isEmpty())) {
                                for (String param : attachments.keySet()) {
                                    service.uploadBytes(baseUrl + "/promotion/" + savedPromotion.getPromotionId() + "/step/" + param,
                                            attachments.get(param), param, sdk.getUserSession().getToken(), sdk.getUserSession().getToken());
                                }
                            }
                            // store the updated promotion
                            PromotionStore.getInstance().updatePromotion(savedPromotion);
                            walkThru = (StepPromotionObject) savedPromotion;

                            dispatch(new ReadyState(sdk, walkThru));
                        }

                    } else if (walkThru != null) {
                        walkThru.clearEdits();
                        dispatch(new ReadyState(sdk, walkThru));
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        }, 1000);
    }

    public final void sendEdit(JSONObject jsonRequestBody, boolean editing, HashMap<String, byte[]> attachments) {
        // Without an sdk or a body nothing is sent, no saving message appears and the stored
        // fields are unchanged.
        if (sdk == null || jsonRequestBody == null)
            return;

        try {
            jsonRequestBody.put("qsrc", "sdk");
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        // The fields are stored before the request goes out, because the callbacks and the retry
        // dialog read them.
        addCampaign(OverlayMessage.saving());
        this.requestBody = jsonRequestBody;
        isEditing = editing;
        this.attachments = attachments;
        // E.g. appUrl + "private/screenshot/account/7/apps/3" for account 7 and app 3.
        baseUrl = apiClient.getAppUrl() + "private/screenshot/" +
                    "account/" + sdk.getUserSession().getAccountId() + "/apps/" + sdk.getUserSession().getAppId();
        final PromotionService service = new PromotionService();
        String destinationUrl = sdk.getUserSession().getCaptureUrl();
        if (destinationUrl == null)
            return;

        // Modes 0, 1, 2 and 6 use sendCaptureResultQuietly, 3 and 4 use the recapture call with
        // its own callback, and 5 uses sendCaptureResult. Any other mode sends nothing.
        switch (mode){
            case 0:
            case 1:
            case 2:
            case 6:
                service.sendCaptureResultQuietly(destinationUrl, jsonRequestBody, this);
                break;
            case 3:
            case 4: {
                try{
                    // Puts the id into the path, e.g. "segmentations?k=v" with _id 42 becomes
                    // "segmentations/42?k=v". force is added to the body.
                    destinationUrl = destinationUrl.replace("segmentations?", "segmentations/"+ jsonRequestBody.optString("_id")+"?");
                    jsonRequestBody.put("force", true);
                }catch (Exception e){
                    // send the request unchanged
                }
                service.sendReCaptureResult(destinationUrl, jsonRequestBody, new PromotionService.ResponseCallback() {
                    @Override
                    public void onError(Error error) {
                        try {
                            // Same rules as onError, except that a failure while parsing the
                            // message is caught and logged here.
                            if (error != null && error.getMessage() != null &&
                                    Integer.parseInt(error.getMessage()) == HttpURLConnection.HTTP_FORBIDDEN) {
                                return;
                            }

                            if (error != null && error.getMessage() != null && error.getMessage().equals("101")) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAlreadyUsedDialog();
                                    }
                                });
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showRetryDialog();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Logger2.error("failed to  handle with onErrorResponse " + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // An element recapture uploads each attachment to /element/<key> and shows
                        // "saved". One second later it reopens the element overlay. Mode 4 goes
                        // through the shared onResponse instead.
                        if(mode == 3){

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, byte[]> savedAttachments = SaveEditController.this.attachments;
                                    if (savedAttachments != null && !savedAttachments.isEmpty()) {
                                        for (String param : savedAttachments.keySet()) {
                                            if (sdk != null && sdk.getUserSession() != null) {
                                                service.uploadBytes(baseUrl + "/element/" + param,
                                                        savedAttachments.get(param), param, sdk.getUserSession().getToken(), sdk.getUserSession().getToken());
                                            }
                                        }
                                    }
                                    addCampaign(OverlayMessage.saved());
                                }
                            });

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (elementInfo != null)
                                        dispatch(new ElementOverlay(sdk, elementInfo));
                                }
                            }, 1000);


                        }
                        else
                            SaveEditController.this.onResponse(response);
                    }
                });
                break;
            }
            case 5:
                service.sendCaptureResult(destinationUrl, jsonRequestBody, this);
                break;
        }
    }

    /**
     * Dialog title, with an optional message, for each type 0 to 6. Any other type returns null.
     */
    public final DialogHelper2 buildDialogHelper(int type) {
        switch (type) {
            case 1:
            case 5:
                return new DialogHelper2("Walk-Thru Recorded");
            case 6:
                return new DialogHelper2("Smart Walk-Thru Recorded");
            case 2:
                return new DialogHelper2("Enter your screen name");
            case 0:
                return new DialogHelper2("Element Captured", "Edit the element name");
            case 3:{
                return new DialogHelper2("Element Recaptured"
                        , "Are you sure you want to save the changes to element?");
            }
            case 4:{
                return new DialogHelper2("Screen ReCaptured"
                        , "Enter your screen name");
            }
        }

        return null;
    }
}
