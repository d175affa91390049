/*
 * Bottom sheet offering username and password recovery choices. onCreateView inflates the layout,
 * onViewCreated sets every label from the application's text manager and wires the buttons, and
 * onDestroyView drops the view references. The username and password buttons each log an analytics
 * event, open the matching recovery activity and close the sheet, while cancel only closes it. A
 * single fragment is shared through getInstance.
 */
package com.cat.corelink.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.needhelp.password.ForgotPasswordActivity;
import com.cat.corelink.activity.guest.needhelp.username.ForgotUsernameActivity;
import com.cat.corelink.textmanager.ITextManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import analytics.AnalyticsEnums;

public class NeedHelpBottomSheetDialogFragment extends BottomSheetDialogFragment {
  private Button cancelButton;
  private Button forgotPasswordButton;
  private Button forgotUsernameButton;
  private TextView title;
  private static NeedHelpBottomSheetDialogFragment instance;

  /**
   * The one sheet the login screen shows and checks for visibility.
   */
  public static NeedHelpBottomSheetDialogFragment getInstance() {
    // Created on the first call and kept in the static field, so every later call returns that
    // same fragment.
    if (instance == null) {
      instance = new NeedHelpBottomSheetDialogFragment();
    }
    return instance;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_need_help, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Labels come from the text manager by string id rather than from the layout.
    @NonNull ITextManager textManager = CoreLinkApplication.getCoreLinkApplication()
        .getTextManager();

    title = view.findViewById(R.id.title);
    title.setText(textManager.getStringById(R.string.general_action_select_title));

    forgotUsernameButton = view.findViewById(R.id.forgotUsernameButton);
    forgotUsernameButton.setText(textManager.getStringById(R.string.forgot_username_title));

    forgotPasswordButton = view.findViewById(R.id.forgotPasswordButton);
    forgotPasswordButton.setText(textManager.getStringById(R.string.forgot_password_title));

    cancelButton = view.findViewById(R.id.sheetCancelButton);
    cancelButton.setText(textManager.getStringById(R.string.general_cancel_btn));

    forgotPasswordButton.setOnClickListener(v -> {
      // The event is logged before the activity starts, and the intent is built from getActivity()
      // before dismiss is called.
      CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
          .trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PASSWORD_CLICK.name());
      startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));
      dismiss();
    });

    forgotUsernameButton.setOnClickListener(v -> {
      CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
          .trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_USERNAME_CLICK.name());
      startActivity(new Intent(getActivity(), ForgotUsernameActivity.class));
      dismiss();
    });

    cancelButton.setOnClickListener(v -> dismiss());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The fragment outlives its views through the static field, so these references are cleared
    // rather than holding on to a destroyed view hierarchy.
    title = null;
    forgotUsernameButton = null;
    forgotPasswordButton = null;
    cancelButton = null;
  }
}
