/*
 * Shows a fixed fleet-ready message whose Next button opens CatCoreLinkActivity and finishes this
 * screen; it has no view holder and reports no screen id.
 */
package com.cat.corelink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.cat.corelink.R;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class FleetReadyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleet_ready);

        TextView title = (TextView) findViewById(R.id.title);
        TextView message = (TextView) findViewById(R.id.pinned_id_0352);
        Button button = (Button) findViewById(R.id.pinned_id_0111);
        title.setText(getTextManager().getStringById(com.cat.corelink.R.string.fleet_ready_title));
        // The two message parts are joined with a blank line between them.
        message.setText(new StringBuilder().append(getTextManager().getStringById(com.cat.corelink.R.string.fleet_ready_message_1)).append("\n\n").append(getTextManager().getStringById(com.cat.corelink.R.string.fleet_ready_message_2)).toString());
        button.setText(getTextManager().getStringById(com.cat.corelink.R.string.general_next_btn));
        button.setOnClickListener(view -> {
            Intent intent = new Intent(FleetReadyActivity.this, CatCoreLinkActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses CatCoreLinkActivity if it is already at the top of
            // the task, and finish() then drops this screen from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected <T> BaseViewHolder<T> initViewHolder() {
        return null;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return null;
    }
}
