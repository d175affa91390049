/*
 * Builds its view in code: a clickable FrameLayout in the theme overlay colour, with an
 * indeterminate ProgressBar centred at its natural size.
 */
package abbi.io.abbisdk;

import android.app.Fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A dimmed full-screen spinner shown over the activity while Power Mode waits for the server.
 */
public class LoaderFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setBackgroundColor(SdkTheme.colorOverlay);
        // Being clickable, the layout takes the touches, so the activity underneath cannot be
        // tapped while the spinner shows.
        layout.setClickable(true);
        ProgressBar spinner = new ProgressBar(inflater.getContext());
        spinner.setIndeterminate(true);
        layout.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }
}
