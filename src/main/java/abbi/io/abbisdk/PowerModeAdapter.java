package abbi.io.abbisdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import abbi.io.abbisdk.model.WMPromotionObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.cat.corelink.R;

/**
 * Adapter supporting showing the screen events in a user friendly manner
 */
public class PowerModeAdapter extends PromotionListAdapter {

    public boolean recaptureEnabled = false;

    public int mode;
    public HashMap<String, Boolean> selectionMap;

    public PowerModeAdapter(Context context, List<? extends ScreenEvent> objects, boolean recaptureEnabled) {
        super(context, objects);
        this.recaptureEnabled = recaptureEnabled;
    }

    /**
     * The campaigns list: one row per campaign (event name = campaign id, description = name,
     * category = campaign type). In mode 2 the rows show the fragment's selection in selectionMap.
     */
    public PowerModeAdapter(Context context, List<WMPromotionObject> promotions, int mode, HashMap<String, Boolean> selectionMap) {
        this(context, toScreenEvents(promotions), false);
        this.mode = mode;
        this.selectionMap = selectionMap;
    }

    public static List<ScreenEvent> toScreenEvents(List<WMPromotionObject> promotions) {
        List<ScreenEvent> events = new ArrayList<>();
        for (WMPromotionObject promotion : promotions) {
            ScreenEvent event = new ScreenEvent();
            event.setEventName(promotion.getPromotionId());
            event.setDescription(promotion.getName());
            event.setCategory(promotion.getCls() != null ? promotion.getCls().getDisplayName() : "");
            event.setActive(promotion.isActive());
            events.add(event);
        }
        return events;
    }

    public void filter(String text) {
        filterItems(text);
    }

    /**
     * Keeps the campaigns whose id is in ids.
     */
    public void filter(ArrayList<String> ids) {
        List<ScreenEvent> filtered = new ArrayList<>();
        for (ScreenEvent event : allItems) {
            if (ids.contains(event.getEventName())) {
                filtered.add(event);
            }
        }
        filteredItems.clear();
        filteredItems.addAll(filtered);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            if (convertView == null) {
                // Mode 2 selects campaigns, so its rows carry the check box.
                convertView = mode == 2 ? createPromotionRow() : createShowRow();
            } else {
                // A recycled row must re-point these shared fields at its own views before
                // binding, or the previous row's views would be filled.
                titleView = convertView.findViewById(R.id.abbi_walk_power_mode_promotion_title_row_list);
                imageView = convertView.findViewById(R.id.abbi_walk_power_mode_image_view);
                showButton = convertView.findViewById(R.id.abbi_walk_power_mode_show_button_view);
                typeView = convertView.findViewById(R.id.abbi_walk_power_mode_promotion_type_row_list);
                checkBox = convertView.findViewById(R.id.abbi_walk_power_mode_check_box_view);
            }

            //get associated promotion
            final ScreenEvent screenEvent = items.get(position);

            //choose image
            loadImage(imageView, screenEvent.isActive());

            //fill data in title view
            if (titleView != null) {
                titleView.setText(screenEvent.getDescription());
            }
            if (typeView != null) {
                typeView.setText(screenEvent.getCategory());
            }
            if (checkBox != null) {
                checkBox.setChecked(Boolean.TRUE.equals(selectionMap.get(screenEvent.getEventName())));
            }

            /**
             * If recapture is enabled, show the recapture button.
             * Otherwise, make it invisible
             */
            if (showButton != null) {
                if (recaptureEnabled) {
                    showButton.setText("recapture");
                } else {
                    // INVISIBLE keeps the button's space in the layout. The recapture label is set
                    // only when recapture is on.
                    showButton.setVisibility(View.INVISIBLE);
                }
            }


        } catch (Exception e) {
            // On failure the row is still returned, possibly only partly bound.
            Logger2.error(e.getMessage());
        }

        return convertView;
    }
}
