/*
 * Builds a flat list for a RecyclerView: one "week of" header string followed by one entry for
 * each of the past seven days, taken from timestamped resources. setDatedElems is the entry point.
 * It filters the input and keeps recent items through getHighPriority. setHeaders then adds the
 * header, and addWeekEntries adds the day entries, all appended to items, which getItemViewType
 * and getItemCount read. sections and sectionTitles are rebuilt on each call.
 */
package o;

import android.content.Context;
import android.util.SparseArray;

import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.adapter.vh.DatedListItemViewHolder;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public abstract class DatedListAdapter<T> extends BaseRecyclerAdapter<DatedListItemViewHolder<T>> {
   /**
    * Maps a section title, as returned by addSection, to the resources shown under it; setHeaders
    * rebuilds it with a single section.
    */
   protected Map<String, List<ITimestampedResource>> sections;
   /**
    * Section titles by header index; must exist before addSection runs, which setDatedElems
    * ensures before calling setHeaders.
    */
   protected SparseArray<String> sectionTitles;
   /**
    * When false, setHeaders adds only the header and no day entries.
    */
   private boolean showEntries = true;
   /**
    * Header strings and resources in display order; the class of each element decides its view
    * type.
    */
   public ArrayList<Object> items = new ArrayList<>();

   public DatedListAdapter(Context context) {
      super(context);
   }

   @Override
   public int getItemViewType(int position) {
      byte viewType;
      // Strings are headers (type 0); every other element is a day entry (type 1).
      if (this.items.get(position) instanceof String) {
         viewType = 0;
      } else {
         viewType = 1;
      }

      return viewType;
   }

   @Override
   public int getItemCount() {
      int count;
      if (this.items == null) {
         count = 0;
      } else {
         count = this.items.size();
      }

      return count;
   }

   public void setDatedElems(List<? extends ITimestampedResource> datedElems) {
      this.setDatedElems(datedElems, true);
   }

   public void setDatedElems(List<? extends ITimestampedResource> datedElems, boolean showEntries) {
      this.showEntries = showEntries;
      // Old rows are dropped first so repeated calls don't stack up.
      this.items.clear();
      List<ITimestampedResource> results = new ArrayList<>();
      if (datedElems != null) {
         Iterator<? extends ITimestampedResource> iterator = datedElems.iterator();

         while(iterator.hasNext()) {
            Object obj = iterator.next();
            // The instanceof check also drops null elements.
            if (obj instanceof ITimestampedResource) {
               results.add((ITimestampedResource)obj);
            }
         }
      }

      this.sectionTitles = new SparseArray<>();
      this.setHeaders(this.getHighPriority(results));
      // Runs after the rebuild so the view reads the new items and count.
      this.notifyDataSetChanged();
   }

   protected List<ITimestampedResource> getHighPriority(List<ITimestampedResource> datedElems) {
      List<ITimestampedResource> results = new ArrayList<>();
      if (datedElems == null) {
         return results;
      } else {
         byte isFaultCodes;
         // Only the first element is checked: a list starting with a fault code is returned whole,
         // with no date filter.
         if (!datedElems.isEmpty() && datedElems.get(0) instanceof CatFaultCodesResponse.FaultCodeModel) {
            isFaultCodes = 1;
         } else {
            isFaultCodes = 0;
         }

         if (isFaultCodes != 0) {
            return datedElems;
         } else {
            // Keeps items dated after this cutoff; if today is the 10th in UTC the cutoff is the
            // 3rd, so dates from the 4th on pass.
            LocalDate localDate = LocalDate.now(DateTimeZone.UTC).minusDays(7);
            Iterator<ITimestampedResource> iterator = datedElems.iterator();

            while(iterator.hasNext()) {
               ITimestampedResource rawTimestampItem = iterator.next();
               if ((new DateTime(rawTimestampItem.getDate())).toLocalDate().isAfter(localDate)) {
                  results.add(rawTimestampItem);
               }
            }

            return results;
         }
      }
   }

   public void setHeaders(List<ITimestampedResource> itemList) {
      DateTime startDate = DateTime.now(DateTimeZone.UTC);
      // Six days back, so with today the range covers seven days.
      DateTime endDate = startDate.minusDays(6);
      this.sections = new HashMap<>();
      // Today goes into addSection's endDate parameter and six days ago into startDate, so the
      // title prints the older date first, e.g. today 03/10 gives a range from 03/04 to 03/10 in
      // localized form.
      String sectionId = this.addSection(0, startDate.toString("MM/dd"), endDate.toString("MM/dd"));
      Map<String, List<ITimestampedResource>> sectionMap = this.sections;
      ArrayList<ITimestampedResource> sectionItems = new ArrayList<>();
      sectionMap.put(sectionId, sectionItems);
      // With an empty list or entries hidden, items holds only the header; otherwise it ends with
      // eight elements.
      if (itemList != null && !itemList.isEmpty() && this.showEntries) {
         this.addWeekEntries(itemList, sectionId);
      }
   }

   // One entry per day of the past week; a placeholder stands in for days without a matching item.
   private void addWeekEntries(List<ITimestampedResource> itemList, String sectionId) {
      // Walks back from today (i = 0) to six days ago, so the newest day comes first.
      for(int i = 0; i < 7; ++i) {
         DateTime dateTime = DateTime.now(DateTimeZone.UTC).minusDays(i);
         List<ITimestampedResource> sectionItems = this.sections.get(sectionId);
         // Stands in for a day with no item: its timestamp and date come from that day, its other
         // dates are null, and it orders by timestamp.
         ITimestampedResource placeholder = new ITimestampedResource() {
            @Override
            public final String getLastReportedDate() {
               return null;
            }

            @Override
            public final void setLastReportedDate(String lastReportedDate) {
            }

            @Override
            public final String getCreatedDate() {
               return null;
            }

            @Override
            public final void setCreatedDate(String createdDate) {
            }

            @Override
            public final String getUpdatedDate() {
               return null;
            }

            @Override
            public final void setUpdatedDate(String updatedDate) {
            }

            @Override
            public final long getTimestamp() {
               return dateTime.getMillis();
            }

            @Override
            public final String getDate() {
               return dateTime.toString();
            }

            @Override
            public final int compareTo(ITimestampedResource other) {
               return Long.signum(this.getTimestamp() - other.getTimestamp());
            }
         };
         ITimestampedResource entry = placeholder;
         Iterator<ITimestampedResource> iterator;
         if (itemList != null) {
            iterator = itemList.iterator();

            while(iterator.hasNext()) {
               ITimestampedResource resp = iterator.next();
               // The first item with the same calendar date wins.
               if (new DateTime(resp.getDate()).toLocalDate().equals(dateTime.toLocalDate())) {
                  entry = resp;
                  break;
               }
            }
         }

         // The entry goes both into the section's list and, through the overridable addData, into
         // items.
         sectionItems.add(entry);
         this.addData(entry);
      }

   }

   public String addSection(int index, String endDate, String startDate) {
      // The adapter's context must be a BaseActivity or this cast throws.
      BaseActivity activity = (BaseActivity)this.context;
      String weekOf = activity.getTextManager().getStringById(com.cat.corelink.R.string.general_week_of_lbl);
      String weekOfTemplate = weekOf + " %s - %s";
      Locale localeByLanguageOnly = AppUtils.getLocaleByLanguageOnly();
      String localizedStartDateRange = AppUtils.getLocalizedMonthAndDate(startDate);
      String localizedEndDateRange = AppUtils.getLocalizedMonthAndDate(endDate);
      // The template is the localized "week of" label followed by the two dates, formatted with
      // the language-only locale.
      String range = String.format(localeByLanguageOnly, weekOfTemplate, localizedStartDateRange, localizedEndDateRange);
      this.sectionTitles.put(index, range);
      // The title becomes a header row in items and is returned as the section key.
      this.items.add(range);
      return range;
   }

   /**
    * Subclasses can override this to change how a day entry is added to items.
    */
   protected void addData(ITimestampedResource item) {
      this.items.add(item);
   }
}
