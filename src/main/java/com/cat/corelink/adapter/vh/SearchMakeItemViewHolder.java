/*
 * Shows one make value as "code - description" and, when tapped, returns it to the calling screen
 * as Gson JSON with RESULT_OK, then finishes that screen.
 */
package com.cat.corelink.adapter.vh;

import com.cat.corelink.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.resource.AEMValue;
import com.google.gson.Gson;

import o.BaseViewHolder;
import com.google.gson.GsonBuilder;

public class SearchMakeItemViewHolder extends BaseViewHolder<AEMValue> implements View.OnClickListener {

    @BindView(R.id.name)
    TextView make;

    public SearchMakeItemViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(AEMValue data) {
        super.bindData(data);

        // e.g. code "AB" with description "Loader" reads "AB - Loader".
        make.setText(data.getAem_code() + " - " + data.getAem_description());
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            // Any BaseActivity host works here, since nothing beyond setResult and finish is
            // called on it.
            BaseActivity act = (BaseActivity) itemView.getContext();
            Gson gson = new GsonBuilder().create();
            String dealerJson = gson.toJson(data);

            Intent intent = new Intent();
            // The make is sent under the "dealer" extra key, so the receiver must read that key to
            // get it.
            intent.putExtra("dealer", dealerJson);
            act.setResult(Activity.RESULT_OK, intent);
            act.finish();
        }
    }
}
