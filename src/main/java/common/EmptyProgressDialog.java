package common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A see-through dialog without content: while it shows, the screen behind takes no touches.
 */
public class EmptyProgressDialog extends AppCompatDialog {

    public EmptyProgressDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new FrameLayout(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
        setCancelable(false);
    }
}
