/*
 * Shows one dealer in SearchActivity's list, marks the dealer the activity holds as selected, and
 * on tap either opens a nested search over that dealer's customers or selects it in place.
 * bindData reads the dealer code, the selected dealer and the selected customer back from the
 * activity, so the row's text depends on shared activity state as well as on its own model.
 * onClick writes the dealer, and a sole customer if there is one, into that state before
 * re-binding, so the refreshed row shows the new selection.
 */
package com.cat.corelink.adapter.vh;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.SearchActivity;
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.google.gson.Gson;

import java.util.Locale;

import o.BaseViewHolder;
import com.google.gson.GsonBuilder;

public class SearchActivate161DealerListItemViewHolder extends BaseViewHolder<PL161GetDCNsTask.PL161DCNsModel> implements View.OnClickListener {

    @BindView(R.id.name)
    TextView dealer;

    @BindView(R.id.serial)
    TextView dcn;

    @BindView(R.id.selected)
    ImageView icon;

    public SearchActivate161DealerListItemViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(PL161GetDCNsTask.PL161DCNsModel data) {
        super.bindData(data);

        SearchActivity act = (SearchActivity)context;
        dealer.setText(act.getDealerCodeForSelection(this.data) + " - " + data.name);

        PL161GetDCNsTask.PL161DCNsModel selectedDealer = act.getDealer();
        // Selection is by reference, not equals: only the exact object stored through setDealer
        // gets the mark, and INVISIBLE keeps the icon's space in the layout.
        icon.setVisibility(selectedDealer != null && selectedDealer == this.data ? View.VISIBLE : View.INVISIBLE);

        PL161GetDCNsTask.PL161DealerCustomerModel selectedCustomer = act.getCustomer();
        String dcnText;

        // The second line takes one of three texts: the selected customer as "dcn/name" if this
        // dealer's list contains it, the singular label for exactly one customer, otherwise the
        // plural label formatted with the count, e.g. 3 customers (or 0) passed into its format
        // string.
        if (selectedCustomer != null && this.data.dealer_customers.contains(selectedCustomer)) {
            dcnText = selectedCustomer.dcn + "/" + selectedCustomer.name;
        } else if (this.data.dealer_customers.size() == 1) {
            dcnText = getTextManager().getStringById(R.string.dealers_account_count_lbl);
        } else {
            dcnText = String.format(Locale.getDefault(), getTextManager().getStringById(R.string.dealers_account_count_plural_lbl), this.data.dealer_customers.size());
        }

        dcn.setText(dcnText);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            SearchActivity act = (SearchActivity) itemView.getContext();
            act.setDealer(data);
            Gson gson = new GsonBuilder().create();
            String dealerJson = gson.toJson(data);
            // More than one customer leaves a choice to make, so a nested SearchActivity is
            // started; with zero or one the choice is made on this screen.
            boolean subcodes = data.dealer_customers.size() > 1;
            Intent intent;

            if (subcodes) {
                intent = new Intent(act, SearchActivity.class);
            } else {
                intent = new Intent();
            }

            intent.putExtra("dealer", dealerJson);
            intent.putExtra("dealer_code", act.getDealerCodeForSelection(data));

            if (subcodes) {
                String customersJson = gson.toJson(data.dealer_customers);
                // The type travels as an ordinal, so reordering SearchActivity.SearchType changes what
                // the receiver reads.
                intent.putExtra("type", SearchActivity.SearchType.ACTIVATE161_DEALER_SUB.ordinal());
                intent.putExtra("customers", customersJson);
                // Request code 195 lets the host tell this nested search's result apart from
                // others.
                act.startActivityForResult(intent, 195);
            } else {
                // Exactly one customer becomes the selection automatically; with none, the earlier
                // customer selection stays as it was.
                if (data.dealer_customers.size() == 1) {
                    PL161GetDCNsTask.PL161DealerCustomerModel customer = data.dealer_customers.get(0);
                    act.setCustomer(customer);
                }

                // Re-binding refreshes this row's mark and second line from the updated activity
                // state; other rows change only when they are bound again.
                bindData(data);
            }
        }
    }
}
