/*
 * Backs a dropdown or autocomplete list of AEMValue entries, showing each entry's description in
 * the platform's spinner dropdown row. Two lists are kept: items stays whole, while filteredItems
 * is what getCount, getItem and getView read. The Filter from getFilter matches the typed text,
 * ignoring case, against each entry's description or code. On publish it swaps in the matches and
 * refreshes the view.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cat.corelink.model.resource.AEMValue;

import java.util.ArrayList;
import java.util.List;

public final class AemValueAdapter extends ArrayAdapter<AEMValue> implements Filterable {
  // Items currently shown, narrowed by the filter
  List<AEMValue> filteredItems;
  // Complete, unfiltered list of items
  List<AEMValue> items;
  private Context context;

  public AemValueAdapter(Context context, List<AEMValue> items) {
    super(context, -1);
    this.context = context;
    this.items = items;
    // filteredItems starts as the same list object as items, so every entry shows until a filter
    // runs.
    this.filteredItems = items;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    ViewHolder holder;
    View row;
    // Only a fresh row is inflated and has its TextView looked up once; a recycled row already
    // carries that holder in its tag.
    if (view == null) {
      row = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
              .inflate(android.R.layout.simple_spinner_dropdown_item, null);
      ViewHolder holder1 = new ViewHolder();
      holder1.textView = (TextView) row.findViewById(android.R.id.text1);
      row.setTag(holder1);
      holder = holder1;
    } else {
      row = view;
      holder = (ViewHolder) row.getTag();
    }

    AEMValue item = filteredItems.get(position);

    holder.textView.setText(item.getAem_description());

    return row;
  }

  @Override
  public final int getCount() {
    return filteredItems.size();
  }

  @Override
  public final AEMValue getItem(int position) {
    return filteredItems.get(position);
  }

  @Override
  public final Filter getFilter() {
    return new Filter() {
      @Override
      protected final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // Null or empty text skips matching and returns the full items list.
        if (charSequence != null && charSequence.length() > 0) {
          String newText = charSequence.toString().toLowerCase();
          List<AEMValue> filteredList = new ArrayList<>();
          for (AEMValue item : items) {
            String itemDescription = item.getAem_description();
            String itemCode = item.getAem_code();
            // Null fields are skipped and both sides are lowercased, so text "ab" matches an entry
            // whose code is "XAB1" even when its description lacks it.
            if ((itemDescription != null && itemDescription.toLowerCase().contains(newText)) ||
                    (itemCode != null && itemCode.toLowerCase().contains(newText))) {
              filteredList.add(item);
            }
          }
          filterResults.values = filteredList;
          filterResults.count = filteredList.size();
        } else {
          filterResults.values = items;
          filterResults.count = items.size();
        }
        return filterResults;
      }

      @Override
      protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Results replace filteredItems only when values is an ArrayList; otherwise the shown list
        // stays as it was.
        if (filterResults != null && filterResults.values instanceof ArrayList) {
          filteredItems = (ArrayList<AEMValue>) filterResults.values;
          notifyDataSetChanged();
        }
      }
    };
  }

  public static final class ViewHolder {
    TextView textView;
  }
}
