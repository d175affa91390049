/*
 * Builds a title-less dialog over a transparent window background that the back key and outside
 * touches cannot dismiss.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

public final class NonCancelableDialog extends AppCompatDialog {
    public NonCancelableDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558704);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The shared click listener on this view handles the button press.
        findViewById(2131362863).setOnClickListener(DialogClickListeners.BUTTON_CLICK);
    }
}
