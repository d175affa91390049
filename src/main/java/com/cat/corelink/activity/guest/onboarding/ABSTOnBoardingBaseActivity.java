/*
 * Gives onboarding screens a shared setup: onCreate inflates the subclass layout from getLayout,
 * then puts getScreenTitle into the toolbar_layout header's title and makes its back button call
 * onBackPressed. Each subclass layout must contain that header with title and back_button views.
 */
package com.cat.corelink.activity.guest.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;

public abstract class ABSTOnBoardingBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        View headerView = findViewById(R.id.toolbar_layout);
        TextView title = headerView.findViewById(R.id.title);
        title.setText(getScreenTitle());
        View backButton = headerView.findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> onBackPressed());
    }

    protected abstract int getLayout();
    protected abstract String getScreenTitle();
}
