/*
 * Supplies rows for a list of label/value pairs: a fixed header row, a gray separator, and titled
 * rows that show the pair's first and second strings. getView builds every row in code, and clicks
 * on the header and on action buttons go to the PowerModeListener given at construction. The logs
 * row gets a Track Logs or Send Logs button depending on its value string, and the sync row gets a
 * Sync button. The constructor stores an AppInfoFragment in a PowerModeListener field, so that
 * class must implement the interface.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;
import com.cat.corelink.R;

public class PowerModeListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Each pair's first string picks the row kind and becomes the title. The second becomes the
     * subtitle, and on the logs row it also picks the button.
     */
    public ArrayList<Pair<String, String>> items;
    public PowerModeListener listener;

    public PowerModeListAdapter(Context context, ArrayList<Pair<String, String>> items, AppInfoFragment listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Read live, so a null list throws here and changes to the list appear only once the list
        // view is notified.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a fresh row and leaves convertView unused, so no row carries state from
        // an earlier call.
        RelativeLayout layout;

        Pair<String, String> item = items.get(position);
        // A switch on a String calls hashCode on item.first, so a null label throws
        // NullPointerException.
        switch (item.first) {
            // The header row has fixed text and ignores item.second.
            case "User Attributes":
                layout = createHeaderRow();
                break;
            case "separator":
                layout = createSeparatorRow();
                break;
            default:
                layout = createPromotionRow();
                // These ids are the ones createPromotionRow assigns to its title and subtitle
                // TextViews.
                TextView titleView = layout.findViewById(R.id.abbi_walk_power_mode_promotion_title_row_list);
                TextView typeView = layout.findViewById(R.id.abbi_walk_power_mode_promotion_type_row_list);

                if(titleView != null)
                {
                    titleView.setText(item.first);
                }
                if(typeView != null)
                {
                    typeView.setText(item.second);
                }

                // A second switch on the same label decides which action button, if any, the row
                // gets.
                switch(item.first) {
                    case "WalkMe Logs":

                        View sendLogsButton = layout.findViewById(R.id.abbi_walk_power_mode_send_logs_button);
                        if(sendLogsButton == null) {
                            Button button = new Button(context);
                            button.setId(R.id.abbi_walk_power_mode_send_logs_button);
                            button.setBackgroundColor(Color.TRANSPARENT);
                            // Color.parseColor throws IllegalArgumentException if
                            // SdkTheme.colorPrimary is not a valid color string, and nothing in
                            // getView catches it.
                            button.setTextColor(Color.parseColor(SdkTheme.colorPrimary));
                            button.setText("Send Logs");


                            // The button is sized to its text and pinned to the row's right edge.
                            // On API 18 and above its params are also set to left-to-right.
                            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                buttonParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                            }
                            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                            // Only this exact value turns the button into Track Logs, which calls
                            // onTrackLogsClicked. Any other value, empty included, gives Send
                            // Logs. A null value throws NullPointerException here.
                            if (item.second.equals("Start Tracking SDK Logs")) {
                                button.setText("Track Logs");
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.onTrackLogsClicked();
                                        }
                                    }
                                });
                            } else {
                                button.setText("Send Logs");
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.onSendLogsClicked();
                                        }
                                    }
                                });
                            }

                            layout.addView(button, buttonParams);
                        }

                        break;
                    case "Sync app":
                        // Built like the logs button, but its text is always Sync and a click
                        // calls onSyncClicked, whatever the row's value.
                        View syncButton = layout.findViewById(R.id.abbi_walk_power_mode_sync_button);
                        if(syncButton == null) {
                            Button button = new Button(context);
                            button.setId(R.id.abbi_walk_power_mode_sync_button);
                            button.setBackgroundColor(Color.TRANSPARENT);
                            button.setTextColor(Color.parseColor(SdkTheme.colorPrimary));
                            button.setText("Sync");




                            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                buttonParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                            }
                            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if(listener != null) {
                                        listener.onSyncClicked();
                                    }

                                }
                            });

                            layout.addView(button, buttonParams);
                        }
                        break;
                    default:
                        // Any other title has any logs or sync button removed from the row, so it
                        // shows only its title and value.
                        View sendLogsButtonDefault = layout.findViewById(R.id.abbi_walk_power_mode_send_logs_button);
                        if(sendLogsButtonDefault != null)
                        {
                            ((ViewGroup)sendLogsButtonDefault.getParent()).removeView(sendLogsButtonDefault);
                        }
                        View syncButtonDefault = layout.findViewById(R.id.abbi_walk_power_mode_sync_button);
                        if(syncButtonDefault != null)
                        {
                            ((ViewGroup)syncButtonDefault.getParent()).removeView(syncButtonDefault);
                        }

                        break;
                }


                break;
        }


        return layout;
    }

    /**
     * Builds the header: black 16 sp text with 15 dp padding. Descendants are blocked from focus
     * so the cell itself takes the click. A click reaches onHeaderClicked through getListener, and
     * any exception from the listener is logged, not thrown.
     */
    public final RelativeLayout createHeaderRow() {
        int padding = ViewUtils2.dpToPx(15);
        RelativeLayout cell = new RelativeLayout(context);
        cell.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        TextView title = new TextView(context);
        title.setText("User Attributes");
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        title.setId(R.id.abbi_walk_power_mode_list_header_view);
        title.setPadding(padding, padding, padding, padding);
        title.setFocusable(false);
        title.setFocusableInTouchMode(false);
        title.setClickable(false);

        cell.addView(title);

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(getListener(PowerModeListAdapter.this) != null) {
                        getListener(PowerModeListAdapter.this).onHeaderClicked();
                    }
                }
                catch (Exception e)
                {
                    Logger2.error(e.getMessage());
                }
            }
        });

        return cell;
    }

    /**
     * Builds a row with 8 dp horizontal and 5 dp vertical padding around a vertical stack of title
     * and subtitle. The placeholder texts set here are replaced in getView, which finds the views
     * by their ids.
     */
    public final RelativeLayout createPromotionRow() {
        int padding = ViewUtils2.dpToPx(5);
        int hPadding = ViewUtils2.dpToPx(8);

        RelativeLayout contentRelative = new RelativeLayout(context);
        contentRelative.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        contentRelative.setPadding(hPadding, padding, hPadding, padding);

        // CONTAINER
        LinearLayout container = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(padding, padding, padding, padding);
        container.setLayoutParams(params);


        //TITLE
        TextView title = new TextView(context);
        title.setFocusable(false);
        title.setFocusableInTouchMode(false);
        title.setClickable(false);
        title.setId(R.id.abbi_walk_power_mode_promotion_title_row_list);
        title.setText("App Info title");

        try {


            // Throwable is caught so that a failure here is logged and the row still builds.
            ViewCompat.setLayoutDirection(title, View.LAYOUT_DIRECTION_LTR);
        }
        catch (Throwable e1)
        {
            Logger2.error(e1.getMessage());
        }
        title.setTextColor(Color.parseColor(SdkTheme.colorDarkGray));
        title.setTextSize(20);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // This style is applied after the color and size, so any text color or size it defines
        // replaces the two set above.
        title.setTextAppearance(context, android.R.style.TextAppearance_Widget_TextView);
        container.addView(title);


        //SUBTITLE
        TextView subTitle = new TextView(context);
        subTitle.setId(R.id.abbi_walk_power_mode_promotion_type_row_list);
        // padding / 2 is integer division, so an 11 px padding gives 5 px above the subtitle.
        subTitle.setPadding(0, padding / 2, 0, 0);
        subTitle.setText("App Info value");
        subTitle.setTextColor(Color.parseColor(SdkTheme.colorGrayAlpha));
        subTitle.setTextSize(12);
        subTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.addView(subTitle);


        contentRelative.addView(container);

        return contentRelative;
    }

    public final RelativeLayout createSeparatorRow() {
        RelativeLayout contentCell = new RelativeLayout(context);
        contentCell.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        View separator = new View(context);
        // The height 50 is in raw pixels, not converted from dp, so the strip looks smaller as
        // screen density rises.
        separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50));
        separator.setBackgroundColor(Color.parseColor("#f6f6f6"));

        contentCell.addView(separator);

        contentCell.setFocusable(false);
        contentCell.setFocusableInTouchMode(false);
        contentCell.setClickable(false);

        return contentCell;
    }

    /**
     * Used by the header click handler; it returns the stored listener, which may be null.
     */
    public static PowerModeListener getListener(PowerModeListAdapter adapter)
    {
        return adapter.listener;
    }

    /**
     * Has one callback for each action a row offers: header tap, send logs, track logs and sync.
     */
    public interface PowerModeListener {
        void onHeaderClicked();
        void onSendLogsClicked();
        void onTrackLogsClicked();
        void onSyncClicked();
    }
}
