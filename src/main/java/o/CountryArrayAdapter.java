/*
 * Feeds a list of countries to a spinner or autocomplete view, showing each country's name in a
 * country_spinner_item row. Filtering always searches a fixed copy of the starting list. Matches
 * then replace the adapter's contents through clear and add.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.model.cat.CountryModel;

import java.util.ArrayList;
import java.util.List;

public final class CountryArrayAdapter extends ArrayAdapter<CountryModel> {
  private Context context;

  private List<CountryModel> countries;
  List<CountryModel> allCountries;
  List<CountryModel> filteredCountries;

  public CountryArrayAdapter(Context context, int resId, int textViewId,
                             List<CountryModel> objects) {
    super(context, resId, textViewId, objects);
    this.context = context;
    this.countries = objects;

    // This snapshot is what performFiltering searches. Earlier filter passes replace the adapter's
    // contents, but every search still sees every country.
    allCountries = new ArrayList<>(countries);
    filteredCountries = new ArrayList<>();
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    View view = convertView;

    if (view == null) {
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.country_spinner_item, parent, false);
    }

    // The row is read from countries, the list handed to the constructor, at the same position the
    // view asks for.
    CountryModel model = countries.get(position);

    if (model != null) {
      TextView countryName = view.findViewById(R.id.name);

      if (countryName != null) {
        countryName.setText(model.name);
      }
    }

    return view;
  }

  @Override
  public Filter getFilter() {
    return filter;
  }

  Filter filter = new Filter() {

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      List<CountryModel> filteredList = (ArrayList<CountryModel>) results.values;
      // A null or empty match list leaves the shown entries untouched. For example, typing "zz"
      // when no name contains it keeps the previous suggestions instead of emptying the list.
      if (filteredList != null && !filteredList.isEmpty()) {
        clear();

        for (CountryModel c : filteredList) {
          add(c);
          notifyDataSetChanged();
        }
      }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      // A null constraint returns results whose values are null, which publishResults ignores.
      if (constraint == null) return new FilterResults();

      // A fresh list is made on every pass, so results.values is never changed after it is
      // published.
      filteredCountries = new ArrayList<>();

      for (CountryModel c : allCountries) {
        // Case-insensitive substring match: the constraint "AN" lowers to "an", which matches both
        // "France" and "Canada".
        if (c.name.toLowerCase().contains(constraint.toString().toLowerCase()))
          filteredCountries.add(c);
      }

      FilterResults filtered = new FilterResults();
      filtered.values = filteredCountries;
      filtered.count = filteredCountries.size();


      return filtered;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
      // Gives the text placed in the view for a chosen result: the country's name rather than its
      // toString.
      return ((CountryModel) resultValue).name;
    }
  };

}
