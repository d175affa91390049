package abbi.io.abbisdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import com.cat.corelink.R;

/**
 * Adapter supporting showing the screen events in a user friendly manner
 */
public class PowerModeAdapter extends PromotionListAdapter {

    public boolean recaptureEnabled = false;

    public PowerModeAdapter(Context context, List<ScreenEvent> objects, boolean recaptureEnabled) {
        super(context, objects);
        this.recaptureEnabled = recaptureEnabled;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            if (convertView == null) {
                convertView = createShowRow();
            } else {
                // A recycled row must re-point these shared fields at its own views before
                // binding, or the previous row's views would be filled.
                titleView = convertView.findViewById(R.id.abbi_walk_power_mode_promotion_title_row_list);
                imageView = convertView.findViewById(R.id.abbi_walk_power_mode_image_view);
                showButton = convertView.findViewById(R.id.abbi_walk_power_mode_show_button_view);
            }

            //get associated promotion
            final ScreenEvent screenEvent = items.get(position);

            //choose image
            loadImage(imageView, screenEvent.isActive());

            //fill data in title view
            if (titleView != null) {
                titleView.setText(screenEvent.getDescription());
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
