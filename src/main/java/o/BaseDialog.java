package o;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's message dialogs. The setters do nothing here; each dialog overrides those its
 * layout has views for.
 */
public abstract class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(String message) {
    }

    public void setOkButtonClick(View.OnClickListener listener) {
    }

    public void setCancelButtonClick(View.OnClickListener listener) {
    }

    public void setConfirmText(String text) {
    }

    public void setOkTitleButton(String title) {
    }

    public void setCancelTitleButton(String title) {
    }

    public void setTitleImage(int icon) {
    }
}
