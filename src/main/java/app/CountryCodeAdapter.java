/*
 * Backs an Android list of Country entries, showing each entry's display name and dial code, and
 * narrows the visible entries by a text query. The constructor copies the caller's list into shown
 * but gives the filter the caller's list itself. Each query therefore searches that full list,
 * while shown holds only the latest result. getCount, getItem and getView all read shown, so they
 * follow whatever the filter last published.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class CountryCodeAdapter extends BaseAdapter {
    private final Filter countryFilter;
    private final Context context;
    List<Country> shown;

    final class CountryFilter extends Filter {
        private final List<Country> allItems;

        CountryFilter(List list, byte b) {
            this(list);
        }

        private CountryFilter(List<Country> list) {
            this.allItems = list;
        }

        /**
         * Runs on the filter's worker thread and matches case-insensitively on display name or ISO
         * code. For example, the query "DE" becomes "de" and keeps any entry where either field
         * contains "de". An empty query matches every entry, which restores the full list.
         */
        protected final FilterResults performFiltering(CharSequence charSequence) {
            String lowerCase = charSequence.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            ArrayList arrayList = new ArrayList(this.allItems.size());
            for (Country next : this.allItems) {
                if (next.getDisplayName().toLowerCase().contains(lowerCase) || next.getIsoCode().toLowerCase().contains(lowerCase)) {
                    arrayList.add(next);
                }
            }
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
            return filterResults;
        }

        protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread and swaps in the new list. Observers are told the data
            // changed, or that it was invalidated when nothing matched.
            CountryCodeAdapter.this.shown = (List) filterResults.values;
            if (filterResults.count > 0) {
                CountryCodeAdapter.this.notifyDataSetChanged();
                return;
            }
            CountryCodeAdapter.this.notifyDataSetInvalidated();
        }
    }

    public final long getItemId(int i) {
        // Ids equal positions in shown, so they shift after each filter.
        return (long) i;
    }

    public CountryCodeAdapter(Context context2, List<Country> list) {
        this.context = context2;
        this.shown = new ArrayList(list);
        this.countryFilter = new CountryFilter(list, (byte) 0);
    }

    public final int getCount() {
        return this.shown.size();
    }

    public final Country getItem(int i) {
        return this.shown.get(i);
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        Country item = getItem(i);
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.com_auth0_lock_passwordless_item_country_code, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.com_auth0_lock_passwordless_sms_country_name_text_view)).setText(item.getDisplayName());
        ((TextView) view.findViewById(R.id.com_auth0_lock_passwordless_sms_country_code_text_view)).setText(item.getDialCode());
        return view;
    }

    public final Filter getFilter() {
        return this.countryFilter;
    }
}
