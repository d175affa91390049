/*
 * RecyclerView adapter that shows one row per string. setFilterList replaces the list and
 * refreshes every row; each row is inflated from pinned_layout_013b and bound to the string at its
 * position.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.FilterOptionsListItemViewHolder;

import java.util.List;

public class FilterOptionsAdapter
  extends BaseRecyclerAdapter<FilterOptionsListItemViewHolder>
{
  private List<String> filterList;
  
  public FilterOptionsAdapter(Context paramContext)
  {
    super(paramContext);
  }
  
  public void setFilterList(List<String> paramList)
  {
    // The caller's list is kept by reference. Later changes to it need another setFilterList call
    // or notify call before they show.
    filterList = paramList;
    notifyDataSetChanged();
  }
  
  @Override
  public int getItemCount()
  {
    // filterList stays null until setFilterList is called. It counts as empty then, so
    // onBindViewHolder never indexes a null list.
    if (filterList == null) {
      return 0;
    }
    return filterList.size();
  }
  
  @Override
  public void onBindViewHolder(FilterOptionsListItemViewHolder paramFilterOptionsListItemViewHolder, int paramInt)
  {
    super.onBindViewHolder(paramFilterOptionsListItemViewHolder, paramInt);
    paramFilterOptionsListItemViewHolder.bindData(filterList.get(paramInt));
  }
  
  @Override
  public FilterOptionsListItemViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // attachToRoot is false because RecyclerView adds the row view itself.
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.pinned_layout_013b, paramViewGroup, false);
    return new FilterOptionsListItemViewHolder(localView);
  }
}
