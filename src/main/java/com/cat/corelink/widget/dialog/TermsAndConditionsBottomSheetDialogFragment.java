/*
 * Bottom sheet with two link buttons, eula and osla, plus cancel. onViewCreated labels each button
 * from the text manager. Each link button logs an analytics event, opens a web view on a link read
 * from the hosting activity's text manager, and then closes the sheet. View references stay local
 * to onViewCreated, so there is nothing to clear when the view is destroyed.
 */
package com.cat.corelink.widget.dialog;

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
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.textmanager.ITextManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import analytics.AnalyticsEnums;

public class TermsAndConditionsBottomSheetDialogFragment extends BottomSheetDialogFragment {
  private static TermsAndConditionsBottomSheetDialogFragment instance;

  public static TermsAndConditionsBottomSheetDialogFragment getInstance() {
    if (instance == null) {
      return new TermsAndConditionsBottomSheetDialogFragment();
    }
    return instance;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_terms_of_use, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    @NonNull ITextManager textManager = CoreLinkApplication.getCoreLinkApplication()
        .getTextManager();

    @NonNull TextView title = view.findViewById(R.id.title);
    title.setText(textManager.getStringById(R.string.general_action_select_title));

    @NonNull Button eula = view.findViewById(R.id.eulaButton);
    eula.setText(textManager.getStringById(R.string.general_eula_lbl));
    @NonNull Button osla = view.findViewById(R.id.oslaButton);
    osla.setText(textManager.getStringById(R.string.general_osla_lbl));

    @NonNull Button cancelButton = view.findViewById(R.id.sheetCancelButton);
    cancelButton.setText(textManager.getStringById(R.string.general_cancel_btn));

    // The host must be a BaseActivity or this cast throws. It is captured once so the click
    // handlers can start the web view and look up the link text through it.
    @NonNull BaseActivity activity = (BaseActivity) requireActivity();

    eula.setOnClickListener(v -> {
      CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
          .trackEvent(AnalyticsEnums.AnalyticsEvent.EULA_CLICK.name());
      // The link is resolved when the button is clicked, not when the sheet is built, and the
      // sheet closes only after the web view is started.
      WebViewActivity.start(activity, activity.getTextManager().getStringById(R.string.eula_link));
      dismiss();
    });

    osla.setOnClickListener(v -> {
      CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
          .trackEvent(AnalyticsEnums.AnalyticsEvent.OPEN_SOURCE_CLICK.name());
      WebViewActivity.start(activity, activity.getTextManager().getStringById(R.string.osla_link));
      dismiss();
    });

    cancelButton.setOnClickListener(v -> dismiss());
  }
}
