/*
 * List adapter for search results. setEquipList supplies the items and refreshes the list, and the
 * current SearchType chooses both the row layout and the view holder class, with GENERAL as the
 * default. onCreateViewHolder reads the type only when it creates a holder, so setSearchType must
 * come before rows are created; holders that already exist keep their class. Binding runs the base
 * class's own binding first and then hands the item to the holder's bindData.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.activity.SearchActivity;
import com.cat.corelink.adapter.vh.SearchActivate161CustomerListItemViewHolder;
import com.cat.corelink.adapter.vh.SearchActivate161DealerListItemViewHolder;
import com.cat.corelink.adapter.vh.SearchEquipmentListItemViewHolder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SearchResultAdapter<T> extends BaseImageAdapter<BaseViewHolder<T>> {
   private List<T> items;
   /**
    * Read only when a holder is created, never when one is bound.
    */
   private SearchActivity.SearchType searchType;

   public SearchResultAdapter(Context context) {
      super(context);
      // The loading, empty-URI and failure states all show the same drawable. Images are cached on
      // disk, scaled exactly, decoded as RGB_565 and read with their EXIF parameters.
      this.displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pinned_drawable_01c9).showImageForEmptyUri(R.drawable.pinned_drawable_01c9).showImageOnFail(R.drawable.pinned_drawable_01c9).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
      this.searchType = SearchActivity.SearchType.GENERAL;
   }

   public void setSearchType(SearchActivity.SearchType searchType) {
      this.searchType = searchType;
   }

   /**
    * Stores the given list reference itself and triggers a full refresh.
    */
   public void setEquipList(List<T> items) {
      this.items = items;
      this.notifyDataSetChanged();
   }

   public int getItemCount() {
      // With no list set yet the count is 0, so nothing is bound before setEquipList.
      List items = this.items;
      if (items == null) {
         return 0;
      }

      return items.size();
   }

   public void onBindViewHolder(BaseViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
      // items is non-null here, because getItemCount returns 0 while it is null.
      holder.bindData(this.items.get(position));
   }

   public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
      // The layout comes from the search type, so the holder chosen below must match that layout.
      View view = LayoutInflater.from(parent.getContext()).inflate(this.searchType.getLayout(), parent, false);
      BaseViewHolder holder;
      switch(this.searchType) {
      case GENERAL:
         // Only the GENERAL equipment holder receives the adapter's image options; the other
         // holders get none here.
         SearchEquipmentListItemViewHolder equipmentHolder = new SearchEquipmentListItemViewHolder(view);
         equipmentHolder.setDisplayImageOptions(this.getDisplayImageOptions());
         holder = equipmentHolder;
         break;
      case ACTIVATE542:
         holder = new SearchActivate542ListItemViewHolder(view);
         break;
      case ACTIVATE161_DEALER:
         holder = new SearchActivate161DealerListItemViewHolder(view);
         break;
      case ACTIVATE161_DEALER_SUB:
         holder = new SearchActivate161CustomerListItemViewHolder(view);
         break;
      // MAKE reuses the dealer holder class, with the layout that MAKE itself supplies.
      case MAKE:
         holder = new SearchActivate161DealerListItemViewHolder(view);
         break;
      default:
         holder = null;
      }

      return holder;
   }
}
