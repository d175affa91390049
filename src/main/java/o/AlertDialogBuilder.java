/*
 * Assembles a one-button alert dialog. The chained setters header, bodytext, button and
 * nonCancelable only record values in an AlertDialogModel, and build then inflates the dialog
 * layout and applies that model to it. Each text view is hidden when AppUtils.checkIfValid returns
 * null for its text; otherwise it gets a font and the text. The confirm button and the optional
 * minor link both run the one stored click listener and then dismiss the dialog through
 * DismissClickListener. The AlertDialog is created on the first build and reused by later calls,
 * which give it a freshly inflated view each time.
 */
package o;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cat.corelink.R;
import com.cat.corelink.model.internal.AlertDialogModel;

public class AlertDialogBuilder {

  private Context context;
  private AlertDialog dialog;
  private AlertDialogModel model;
  private OnClickListener clickListener;
  private DialogInterface.OnKeyListener keyListener;

  public AlertDialogBuilder(Context context) {
    this.context = context;
    model = new AlertDialogModel();
  }

  public AlertDialogBuilder header(String headerText) {
    model.setHeaderText(headerText);
    return this;
  }

  public AlertDialogBuilder bodytext(String bodyText) {
    model.setBodyText(bodyText);
    return this;
  }

  public AlertDialogBuilder button(String buttonTitle, OnClickListener clickListener) {
    model.setConfirmButtonText(buttonTitle);
    this.clickListener = clickListener;
    return this;
  }

  public AlertDialogBuilder nonCancelable(boolean nonCancelable) {
    model.setNonCancelable(nonCancelable);
    return this;
  }

  public AlertDialog build() {

    // The dialog is created once and kept in the field, so calling build again reconfigures the
    // same dialog instead of making a second one.
    if (dialog == null) dialog = new AlertDialog.Builder(context).create();
    View view = LayoutInflater.from(context).inflate(R.layout.search_capture_error_dialog, null);

    // Below Honeycomb the layout gets explicit top padding and the right button gets matching
    // bottom padding, both taken from corelink_dialog_padding.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      int paddingTopAndBottom =
          context.getResources().getDimensionPixelSize(R.dimen.corelink_dialog_padding);
      view.setPadding(0, paddingTopAndBottom, 0, 0);
      view.findViewById(R.id.dialog_right_button).setPadding(0, 0, 0, paddingTopAndBottom);
    }

    // Zero spacing on all four sides lets the inflated layout fill the dialog.
    dialog.setView(view, 0, 0, 0, 0);
    if (keyListener != null) dialog.setOnKeyListener(keyListener);

    ImageView icon = (ImageView) view.findViewById(R.id.dialog_icon);
    if (model.getIconResId() == 0) {
      icon.setVisibility(View.GONE);
    } else {
      try {
        // The result is discarded; the lookup only serves to raise NotFoundException for an id
        // with no resource, which hides the icon instead of setting a missing image.
        context.getResources().getResourceName(model.getIconResId());
        icon.setImageResource(model.getIconResId());
      } catch (Resources.NotFoundException e) {
        icon.setVisibility(View.GONE);
      }
    }

    TextView headerTextView = (TextView) view.findViewById(R.id.dialog_header_text);
    if (AppUtils.checkIfValid(model.getHeaderText()) == null) {
      headerTextView.setVisibility(View.GONE);
    } else {
      headerTextView.setTypeface(AppUtils.getFontExtraBold(context));
      headerTextView.setText(model.getHeaderText());
    }

    TextView bodyTextView = (TextView) view.findViewById(R.id.dialog_body_text);
    if (AppUtils.checkIfValid(model.getBodyText()) == null) {
      bodyTextView.setVisibility(View.GONE);
    } else {
      bodyTextView.setTypeface(AppUtils.getFontRegular(context));
      bodyTextView.setText(model.getBodyText());
    }

    AlertDialog finalDialog = dialog;

    TextView linkTextView = (TextView) view.findViewById(R.id.dialog_minor_link_text);
    if (AppUtils.checkIfValid(model.getMinorLinkText()) == null) {
      linkTextView.setVisibility(View.GONE);
    } else {
      linkTextView.setTypeface(AppUtils.getFontLight(context));
      linkTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
      linkTextView.setText(model.getMinorLinkText());

      DismissClickListener linkListener = new DismissClickListener(finalDialog, clickListener);
      linkTextView.setOnClickListener(linkListener);
    }

    // This is the fallback label, used when the model's confirm text fails AppUtils.checkIfValid.
    String confirmText = context.getResources().getString(R.string.general_confirm_btn);
    TextView confirmButton = (TextView) view.findViewById(R.id.dialog_right_button);
    confirmButton.setTypeface(AppUtils.getFontExtraBold(context));
    confirmButton.setText(
        (AppUtils.checkIfValid(model.getConfirmButtonText()) == null)
            ? confirmText
            : model.getConfirmButtonText());
    confirmButton.setOnClickListener(new DismissClickListener(finalDialog, clickListener));

    if (model != null && model.isNonCancelable()) {
      dialog.setCancelable(false);
    } else {
      dialog.setCancelable(true);
    }

    return dialog;
  }

  /**
   * Runs the caller's listener first, which may be null, and then always dismisses the dialog it
   * was given, so the callback runs before the dismiss.
   */
  final class DismissClickListener implements OnClickListener {

    final AlertDialog dialog;
    final OnClickListener clickListener;

    public DismissClickListener(AlertDialog dialog, OnClickListener clickListener) {
      this.dialog = dialog;
      this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View v) {
      if (clickListener != null) clickListener.onClick(v);
      dialog.dismiss();
    }
  }
}
