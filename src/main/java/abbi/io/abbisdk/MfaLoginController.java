/*
 * Drives an interactive login state. Entering the state shows a username/password dialog, and
 * submitting it posts the credentials. The response either finishes the login or, when it carries
 * an MFA marker, stores a Base64-decoded URL in the user session and asks for a numeric code,
 * which is then posted to that URL. A failure shows an error dialog whose OK button reopens the
 * step that failed, while cancelling either input dialog dispatches a PowerModePresenter2 state.
 * The session id set while building the credential payload is read back as the key of the code
 * payload, so the credential request must come before the code request.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class MfaLoginController extends SessionState {

    public MfaLoginController(SessionHolder2 sdk) {
        super(sdk);
    }

    @Override
    public void registerBus() {
        super.registerBus();
        // Entering this state through registerBus is what starts the login flow.
        showCredentialsDialog();
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
    }

    /**
     * Shows username/password dialog with cancel/login actions.
     * Login callback performs the login request.
     * Cancel callback dispatches a PowerModePresenter2.
     */
    public final void showCredentialsDialog() {
        DialogHelper.Callback callback = new DialogHelper.Callback() {

            @Override
            public void onDismiss() {
                try {
                    // Cancelling leaves this state by dispatching a PowerModePresenter2; if that
                    // throws, the error is only logged.
                    dispatch(new PowerModePresenter2(sdk));
                } catch (Exception e) {
                    Logger2.error("failed to cancelLogin " + e.getMessage());
                }
            }

            @Override
            public void onResult(final String username, final String password) {
                try {
                    dismissAllCampaigns();
                    // add loading fragment
                    requestLogin(username, password, new PromotionService.ResponseCallback() {

                        @Override
                        public void onError(final Error error) {
                            // A null Error becomes an empty message, which showLoginFailure
                            // replaces with its generic retry text.
                            final String errorMessage = error != null ? error.getMessage() : "";
                            // The loader and dialog are UI work, but the service callback may
                            // arrive on another thread, so they are posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger2.debug("login onLoginErrorResponse");
                                    removeLoaderFragment();
                                    showLoginFailure(errorMessage);
                                }
                            });
                        }

                        @Override
                        public void onResponse(JSONObject jsonResult) {
                            Logger2.debug("login onLoginSuccessfulResponse");
                            // Unlike onError, this is not posted to the main looper;
                            // routeLoginResponse posts only the MFA dialog itself.
                            routeLoginResponse(jsonResult);
                        }
                    });
                } catch (Exception e) {
                    Logger2.error("failed to handle with doLogin " + e.getMessage());
                }
            }
        };

        showLoginDialog(callback);
    }

    /**
     * Shows MFA prompt and submits the 6-digit code.
     * No submit if input is empty
     */
    public final void showMfaCodeDialogInternal() {
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, SdkTheme.dialogTheme);
        builder.setTitle("Multi Factor Authentication");

        final LinearLayout linearLayout = new LinearLayout(activity);
        int pad20 = ViewUtils2.dpToPx(24);
        linearLayout.setPadding(pad20, 0, pad20, ViewUtils2.dpToPx(8));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView messageText = new TextView(activity);
        messageText.setTextSize(15);
        messageText.setLineSpacing(1, 1);
        messageText.setText("Enter the 6-digit MFA code from your Google Authenticator");
        LinearLayout messageContainer = new LinearLayout(activity);
        messageContainer.setPadding(4, 20, 0, 20);
        messageContainer.addView(messageText);

        linearLayout.addView(messageContainer);

        final EditText editTextCode = new EditText(activity);
        // Only numeric input is allowed. The six-digit length named in the message is not checked
        // anywhere here.
        editTextCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        linearLayout.addView(editTextCode);

        ViewUtils2.setCursorColor(editTextCode, Color.GRAY);
        // mutate() keeps the tint from spreading to other views that share the same background
        // drawable.
        editTextCode.getBackground().mutate().setColorFilter(Color.parseColor(SdkTheme.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        builder.setView(linearLayout);
        builder.setPositiveButton(
                "LOGIN",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // Only a non-empty code is sent.
                        if (!(editTextCode.getText().toString().isEmpty())) {
                            verifyMfaCode(editTextCode.getText().toString());
                            dialog.dismiss();
                        }
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // Removes the loader added by requestLogin before leaving the state, since
                        // no response will arrive to remove it.
                        removeLoaderFragment();
                        dialog.dismiss();
                        dispatch(new PowerModePresenter2(sdk));
                    }
                });

        showDialog(builder);
    }

    /**
     * Builds credentials dialog and wires positive/cancel callbacks.
     * Positive button enabled only when both fields are non-empty.
     */
    public final void showLoginDialog(final DialogHelper.Callback callback) {
        AppDefinition conf = ActivityHolder.getInstance().getConfig();

        // The leading newline is part of the title. Password version "2" picks the alternate title
        // and also makes buildLoginParams send a hashed password.
        String loginTitle = "\nLogin";

        if (conf != null && conf.getPasswordVersion().equals("2")) {
            loginTitle = "\nAcme PowerMode Login";
        }

        // The username is prefilled from the value requestLogin stored, so the last attempted name
        // reappears on retry.
        final EditText usernameInput = DialogHelper.createInputField(PromoManager.getInstance().getStorageValue("POWER_MODE_USERNAME"), "Username", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText passwordInput = DialogHelper.createInputField(null, "Password", InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog.Builder builder = DialogHelper.buildLoginDialog(usernameInput, passwordInput, loginTitle);
        final AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it, so it is left through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The dialog must be shown before getButton is used, because AlertDialog creates its
        // buttons only once shown; the styling and listeners below depend on this.
        styleDialog(dialog);

        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(Color.parseColor(SdkTheme.colorSteel));
        // The button starts disabled because the password field always starts empty, even when the
        // username is prefilled.
        button.setEnabled(false);
        // Setting the button's own click listener after show replaces AlertDialog's automatic
        // dismissal, so this listener closes the dialog itself before calling onResult.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    dismissAllCampaigns();
                    if (usernameInput != null && passwordInput != null) {
                        callback.onResult(usernameInput.getText().toString(), passwordInput.getText().toString());
                    }
                } catch (Exception e) {
                    Logger2.error("failed to handle with positive button " + e.getMessage());
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The watcher runs on every edit to either field. It enables the button and gives
                // it the primary colour only while both fields are non-empty.
                if (usernameInput.getText().toString().equals("") || passwordInput.getText().toString().equals("")) {
                    button.setEnabled(false);
                    button.setTextColor(Color.parseColor(SdkTheme.colorSteel));
                } else {
                    button.setEnabled(true);
                    button.setTextColor(Color.parseColor(SdkTheme.colorPrimary));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        usernameInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancelButton.setTextColor(Color.parseColor(SdkTheme.colorMuted));
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // onDismiss dispatches the PowerModePresenter2 state before this dialog is closed.
                callback.onDismiss();
                dialog.dismiss();
            }
        });
    }

    /** Shows login failure and returns to credentials dialog. */
    public final void showLoginFailure(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(), SdkTheme.dialogTheme);
        builder.setTitle("Failed to Login");
        // The message must be non-null. Callers pass an empty string for a missing error, which
        // shows "Please try again".
        if (message.isEmpty()) {
            message = "Please try again";
        }
        builder.setMessage(message);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // OK restarts the whole flow from the credentials dialog.
                        showCredentialsDialog();
                    }
                });

        // Posting to the main looper lets this method be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog(builder);
            }
        });
    }

    /** Stores last username and sends credentials to PowerMode login endpoint. */
    public final void requestLogin(final String username, final String password, PromotionService.ResponseCallback callback) {
        // The username is saved before the request, so the prefill also works after a failed
        // attempt.
        PromoManager.getInstance().saveStorageValue("POWER_MODE_USERNAME",username);
        PromotionService promotionService = new PromotionService();
        // The loader added here is removed by the error callback or by cancelling the MFA dialog.
        addLoaderFragment();
        // If buildLoginParams returns null, that null is passed to the service as the payload. The
        // last argument is null here, unlike the MFA request.
        promotionService.loginPowerMode(buildLoginParams(username, password), callback, null);
    }

    /** Builds PowerMode login payload from current session + user input. */
    public final JSONObject buildLoginParams(final String username, final String password) {
        // The payload extends the user data JSON. Without that JSON, the method returns null and
        // no fields are added.
        JSONObject json = UserData.getInstance().toJson();
        if (json == null) {
            return null;
        }
        try {
            String encodedCredentials = SdkSettings.getEncodedCredentials();
            AppDefinition conf = ActivityHolder.getInstance().getConfig();

            // The encoded credentials are stored as the session id; buildMfaParams later reads
            // them back as x-abbi-key.
            if (sdk != null && encodedCredentials != null) {
                sdk.getUserSession().setSessionId(encodedCredentials);
            }
            json.put("username", username);
            // With version "2" the password goes through SdkViewHelper.sha512Hex; otherwise it is
            // sent as typed. The version falls back to "1" when there is no config.
            json.put("password", conf != null && conf.getPasswordVersion().equals("2") ?
                    SdkViewHelper.sha512Hex(password) : password
            );
            json.put("password_version", conf != null ? conf.getPasswordVersion() : "1");
            json.put("system_name", "Android");
            json.put("x-abbi-key", encodedCredentials);
            return json;
        } catch (Exception e) {
            // Any JSON error is logged and the method returns null.
            Logger2.debug("parsing error. message: %s", e.getMessage());
        }
        return null;

    }

    /** Verifies MFA code and finalizes login flow. */
    public final void verifyMfaCode(String code) {
        // Without sdk there is neither an MFA URL nor a session key, so nothing is sent.
        if (sdk == null) {
            return;
        }
        PromotionService promotionService = new PromotionService();
        // Unlike the credentials login, which passes null, the MFA request passes the stored
        // MFA URL.
        promotionService.loginPowerMode(buildMfaParams(code), new PromotionService.ResponseCallback() {

            @Override
            public void onError(final Error error) {
                removeLoaderFragment();
                Logger2.debug("content promotion of id returned empty.");
                // On failure the flow goes back to the code dialog rather than the credentials
                // dialog.
                showLoginFailureThenMfa(error != null ? error.getMessage() : "");
            }

            @Override
            public void onResponse(final JSONObject jsonResult) {
                // A successful code check goes straight to completeLogin, with no further MFA
                // check.
                completeLogin(jsonResult);
            }
        }, sdk.getUserSession().getMfaUrl());
    }

    /**
     * Behaves like showLoginFailure, except that OK reopens the MFA code dialog.
     */
    public final void showLoginFailureThenMfa(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(), SdkTheme.dialogTheme);
        builder.setTitle("Failed to Login");
        if (message.isEmpty()) {
            message = "Please try again";
        }
        builder.setMessage(message);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        showMfaCodeDialogInternal();
                    }
                });

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog(builder);
            }
        });
    }

    /** Builds MFA verification payload with entered code. */
    public final JSONObject buildMfaParams(String code) {
        // Starts from the same user data JSON as the credential payload and returns null without
        // it.
        JSONObject json = UserData.getInstance().toJson();
        if (json == null) {
            return null;
        }
        try {
            json.put("code", code);
            // Here x-abbi-key comes from the store's session id, not directly from SdkSettings
            // credentials.
            json.put("x-abbi-key", sdk.getUserSession().getSessionId());
            return json;
        } catch (Exception e) {
            Logger2.debug("parsing error. message: %s", e.getMessage());
        }
        return null;
    }

    /**
     * Routes login success to integration flow when required,
     * otherwise performs session success handling directly.
     */
    public final void completeLogin(JSONObject jsonResult) {
        if (jsonResult == null) { return; }
        try {
            // The login time in milliseconds is stamped onto the response before it is routed on.
            jsonResult.put("login_time", System.currentTimeMillis());
            JSONObject json_user = jsonResult.optJSONObject("user");
            JSONObject json_sdk = json_user.optJSONObject("sdk");
            // is_integrated defaults to true when the "sdk" object or the key is missing. For
            // example, {"user":{"sdk":{"is_integrated":false,"integration_url":"u"}}} dispatches
            // an IntegrationStep with "u".
            boolean isIntegrated = json_sdk != null ? json_sdk.optBoolean("is_integrated", true) : true;
            if (isIntegrated) {
                handleLinkedPromotions(jsonResult);
            } else {
                String integrationUrl = json_sdk.optString("integration_url");
                dispatch(new IntegrationStep(sdk, integrationUrl, jsonResult));
            }
        } catch (Exception e) {
            // Any exception, including one from a response without a "user" object, falls back to
            // the integrated path.
            handleLinkedPromotions(jsonResult);
            Logger2.error(e.getMessage());
        }
    }


    /** Routes login response and checks on MFA result */
    public final void routeLoginResponse(JSONObject jsonResult) {
        if (jsonResult == null) { return; }
        try {
            // optString returns an empty string when the key is missing, so the check comes down
            // to a case-sensitive search for "MFA".
            String mfa = jsonResult.optString("mfa");
            if (mfa != null && mfa.contains("MFA")) {
                // MFA required: store the decoded b64 value and show the MFA code dialog
                applyLinkedPromotion(jsonResult);
            } else {
                completeLogin(jsonResult);
            }
        } catch (Exception e) {
            Logger2.error("===ERR handleLoginSuccessful " + e.getLocalizedMessage());
        }
    }

    /** Stores the decoded linked promotion and shows the MFA code dialog */
    public final void applyLinkedPromotion(JSONObject jsonResult) {
        try {
            // "b64" is Base64-decoded and read as UTF-8. The result is passed to
            // setMfaUrl.
            byte[] valueDecoded = Base64.decode(jsonResult.optString("b64").getBytes(Charset.defaultCharset()), Base64.DEFAULT);
            String specId = new String(valueDecoded, "UTF-8");

            // This stored URL is the target that verifyMfaCode later passes to loginPowerMode.
            sdk.getUserSession().setMfaUrl(specId);

            // The response may arrive off the main thread, so the dialog is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showMfaCodeDialogInternal();
                }
            });

        } catch (Exception e) {
            // If decoding or storing fails, the error is only logged and the code dialog is not
            // shown.
            Logger2.debug("===ERR handleLinkedPromotions add linked promotion " + e.getLocalizedMessage(), PromotionStore2.class.getName(), Log.ERROR);
        }
    }
}
