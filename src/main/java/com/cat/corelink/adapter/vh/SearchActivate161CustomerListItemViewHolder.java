/*
 * Shows one dealer customer row in SearchActivity's list and returns it as that activity's result
 * when tapped. The constructor makes the whole row clickable with this holder as its listener.
 * bindData writes the dcn and name into a single label. onClick records the customer on the
 * activity, serializes it with Gson into the "customer" extra and finishes with RESULT_OK.
 */
package com.cat.corelink.adapter.vh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cat.corelink.R;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.activity.SearchActivity;
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.google.gson.Gson;

import o.AppUtils;
import o.BaseViewHolder;
import com.google.gson.GsonBuilder;

public class SearchActivate161CustomerListItemViewHolder extends BaseViewHolder<PL161GetDCNsTask.PL161DealerCustomerModel> implements View.OnClickListener {

    @BindView(R.id.name)
    TextView dealer;

    @BindView(R.id.serial)
    TextView dcn;

    public SearchActivate161CustomerListItemViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);

        dealer.setTypeface(AppUtils.getFontRegular(itemView.getContext()));
    }

    @Override
	public void bindData(PL161GetDCNsTask.PL161DealerCustomerModel data) {
		super.bindData(data);
		  // Both values share one label, e.g. dcn "4410" and name "North Yard" show as "4410/North
		  // Yard", so the second text view is hidden.
		  dealer.setText(data.dcn + "/" + data.name);
		  dcn.setVisibility(View.GONE);
	}

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            // The cast needs a SearchActivity host; any other context throws ClassCastException on
            // tap.
            SearchActivity act = (SearchActivity) itemView.getContext();
            act.setCustomer(data);
            Gson gson = new GsonBuilder().create();
            String customerJson = gson.toJson(data);

            Intent intent = new Intent();
            intent.putExtra("customer", customerJson);
            act.setResult(Activity.RESULT_OK, intent);
            act.finish();
        }
    }
}
