/*
 * Fills each row of a list of screen events with the event's description, its category, a color
 * swatch that shows whether the event is active, and a check box. A row view is created on first
 * use or reused. The view fields inherited from the parent adapter are pointed at the current row
 * before any data is written. The check box follows selectedStates, a caller-owned map keyed by
 * the event name parsed as a long.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import com.cat.corelink.R;

public class PowerModeAdapter2 extends PromotionListAdapter {

    public PowerModeAdapter2(Context context, List<? extends ScreenEvent> triggerEvents, HashMap<Long, Boolean> selectedStates) {
        super(context, triggerEvents);
        // The map is kept by reference, so later changes by the caller show on the next getView.
        this.selectedStates = selectedStates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = createPromotionRow();
        } else {
            // A recycled row is looked up again so the inherited fields refer to this row's
            // children and not to the last row built.
            titleView = view.findViewById(R.id.abbi_walk_power_mode_promotion_title_row_list);
            typeView = view.findViewById(R.id.abbi_walk_power_mode_promotion_type_row_list);
            imageView = view.findViewById(R.id.abbi_walk_power_mode_image_view);
            checkBox = view.findViewById(R.id.abbi_walk_power_mode_check_box_view);
        }

        ScreenEvent scrEvent = items.get(position);

        // Set data into the view.
        if (titleView != null) {
            titleView.setText(scrEvent.getDescription());
        }
        if (typeView != null) {
            typeView.setText(scrEvent.getCategory());
        }
        if (imageView != null) {
            String hexValue = "#FFFF6060";
            // Active events get one color and all others another.
            if (scrEvent.isActive()) hexValue = "#FF00EB97";
            imageView.setImageDrawable(createColorBackground(hexValue));
        }

        if (selectedStates != null && checkBox != null) {
            // The event name must be a decimal long, or Long.parseLong throws
            // NumberFormatException. A missing key or a null value leaves the box unchecked.
            Long selectedId = Long.parseLong(scrEvent.getEventName());
            if (selectedStates.containsKey(selectedId) && selectedStates.get(selectedId) != null &&
                    selectedStates.get(selectedId)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        return view;
    }

}
