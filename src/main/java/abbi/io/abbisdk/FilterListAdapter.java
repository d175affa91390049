/*
 * Backs a list of filter rows built from (key, display name) pairs, with getView choosing the row
 * by key. Button makes a text button that calls the registered item click listener, and Title
 * makes a gray heading. Any other key makes a row with an icon, the display name and a check box,
 * ticked when the name cut before its bracket is in selectedFilters. The constructor starts five
 * icon loads into BitmapHolder fields that filter rows read later. The most recently built button
 * and icon view are kept in fields, which updateButtonColor and getView then act on.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.ArrayList;

import androidx.core.widget.CompoundButtonCompat;
import androidx.core.view.ViewCompat;
import com.cat.corelink.R;

public class FilterListAdapter extends BaseAdapter {

    /**
     * Names of the chosen filters, read when rows are built and by updateButtonColor; this adapter
     * never changes the list.
     */
    public ArrayList<String> selectedFilters;
    /**
     * Each pair holds a key in first and the display text in second; the key selects the row type
     * and, for filter rows, the icon.
     */
    public ArrayList<Pair<String, String>> filters;
    public Context context;

    /**
     * Icon view of the filter row built last; createFilterRow replaces it and getView sets its
     * drawable right after.
     */
    public ImageView iconView;

    /**
     * Each holder receives its bitmap when the matching ImageCache load completes; a row built
     * before then gets whatever getBitmap returns at that moment.
     */
    public BitmapHolder walkThruImageHolder;
    public BitmapHolder titleImageHolder;
    public BitmapHolder shoutOutImageHolder;
    public BitmapHolder launcherImageHolder;
    public BitmapHolder surveyImageHolder;

    public Button filterButton;

    /**
     * Set through setItemClickListener; while it is null, a button click only writes an empty
     * debug log.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public FilterListAdapter(Context context, final ArrayList<Pair<String, String>> filters, final ArrayList<String> selectedFilters){
        this.context = context;
        this.filters = filters;
        this.selectedFilters = selectedFilters;

        walkThruImageHolder = new BitmapHolder();
        titleImageHolder = new BitmapHolder();
        shoutOutImageHolder = new BitmapHolder();
        launcherImageHolder = new BitmapHolder();
        surveyImageHolder = new BitmapHolder();

        // The five loads follow one pattern: an ImageTarget wrapping one holder stores the bitmap
        // when it arrives, skipping it if the target handed back is null.
        ImageTarget walkThruImageTarget = new ImageTarget<BitmapHolder>(walkThruImageHolder) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BitmapHolder holder = getTarget();
                if (holder != null) {
                    holder.setBitmap(bitmap);
                }
            }
        };

        ImageCache.getInstance().loadImage(ImageResources.walkthruIcon, walkThruImageTarget);

        ImageTarget titleImageTarget = new ImageTarget<BitmapHolder>(titleImageHolder) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BitmapHolder holder = getTarget();
                if (holder != null) {
                    holder.setBitmap(bitmap);
                }
            }
        };

        // smartWalkthruIcon goes into titleImageHolder, which getView uses for the SWT key.
        ImageCache.getInstance().loadImage(ImageResources.smartWalkthruIcon, titleImageTarget);

        ImageTarget shoutOutImageTarget = new ImageTarget<BitmapHolder>(shoutOutImageHolder) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BitmapHolder holder = getTarget();
                if (holder != null) {
                    holder.setBitmap(bitmap);
                }
            }
        };

        ImageCache.getInstance().loadImage(ImageResources.shoutoutIcon, shoutOutImageTarget);

        ImageTarget launcherImageTarget = new ImageTarget<BitmapHolder>(launcherImageHolder) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BitmapHolder holder = getTarget();
                if (holder != null) {
                    holder.setBitmap(bitmap);
                }
            }
        };

        ImageCache.getInstance().loadImage(ImageResources.launcherIcon, launcherImageTarget);

        ImageTarget surveyImageTarget = new ImageTarget<BitmapHolder>(surveyImageHolder) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BitmapHolder holder = getTarget();
                if (holder != null) {
                    holder.setBitmap(bitmap);
                }
            }
        };

        ImageCache.getInstance().loadImage(ImageResources.surveyIcon, surveyImageTarget);

    }


    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            Pair<String, String> filterPair = filters.get(position);
            String filterKey = filterPair.first;
            String displayName = filterPair.second;

            switch (filterKey) {
                case "Button":
                    convertView = createButtonRow(displayName);
                    break;
                case "Title":
                    convertView = createTitleRow(displayName);
                    break;
                default:
                    // createFilterRow sets iconView to this row's image view, so the icon chosen
                    // below lands on the row just built.
                    convertView = createFilterRow(displayName);

                    if (iconView != null) {
                        switch (filterPair.first) {
                            case "WalkThru":
                                iconView.setImageDrawable(new BitmapDrawable(context.getResources(), walkThruImageHolder.getBitmap()));
                                break;
                            case "SWT":
                                iconView.setImageDrawable(new BitmapDrawable(context.getResources(), titleImageHolder.getBitmap()));
                                break;
                            case "ShoutOut":
                                iconView.setImageDrawable(new BitmapDrawable(context.getResources(), shoutOutImageHolder.getBitmap()));
                                break;
                            case "Launcher":
                                iconView.setImageDrawable(new BitmapDrawable(context.getResources(), launcherImageHolder.getBitmap()));
                                break;
                            case "Survey":
                                iconView.setImageDrawable(new BitmapDrawable(context.getResources(), surveyImageHolder.getBitmap()));
                                break;
                            // These two colour keys get a round swatch. Any other unmatched key is
                            // taken as a colour string, and if it is not one, Color.parseColor
                            // throws IllegalArgumentException, which the catch below logs.
                            case "#FF00EB97":
                            case "#FFFF6060":
                                iconView.setImageDrawable(createOvalIcon(filterPair.first));
                                break;
                            default:
                                iconView.setImageDrawable(createRectangleIcon(filterPair.first));
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e){
            Logger2.error("Failed to create filter "+e.getMessage());
        }

        return convertView;
    }

    /**
     * A full-width white container holds the button aligned right; the button is also stored in
     * filterButton for later recolouring.
     */
    public final RelativeLayout createButtonRow(String displayName){

        final int paddingAllSide = ViewUtils2.dpToPx(15);

        RelativeLayout rowLayout = new RelativeLayout(context);
        LinearLayout containerLayout = new LinearLayout(context);

        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        containerLayout.setOrientation(LinearLayout.VERTICAL);

        containerLayout.setLayoutParams(containerParams);
        containerLayout.setBackgroundColor(Color.WHITE);

        containerLayout.setGravity(Gravity.RIGHT);

        filterButton = new Button(context);
        filterButton.setText(displayName);
        filterButton.setTextSize(14);
        filterButton.setBackgroundColor(Color.TRANSPARENT);
        filterButton.setPadding(paddingAllSide, paddingAllSide, paddingAllSide, paddingAllSide);

        filterButton.setGravity(Gravity.RIGHT);

        // Gray when nothing is selected; otherwise the button keeps its default text colour until
        // updateButtonColor sets it to black.
        if (selectedFilters.isEmpty()) {
            filterButton.setTextColor(Color.GRAY);
        }

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        filterButton.setLayoutParams(buttonParams);

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FilterListAdapter.this.itemClickListener != null) {
                    // The listener is invoked with a null parent and view and zero position and
                    // id, so it cannot rely on those arguments.
                    FilterListAdapter.this.itemClickListener.onItemClick(null, null, 0, 0);
                }

                Logger2.debug("");
            }
        });


        containerLayout.addView(filterButton);

        rowLayout.addView(containerLayout);

        return rowLayout;
    }

    /**
     * Call after selectedFilters changes: gray for an empty selection, black otherwise. Only the
     * last button row built is affected, and nothing happens before one exists.
     */
    public void updateButtonColor() {

        if (filterButton != null) {

            if (selectedFilters.isEmpty()) {
                filterButton.setTextColor(Color.GRAY);

            } else {
                filterButton.setTextColor(Color.BLACK);
            }
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Plain gray heading text at 16 sp, with 15 dp padding on a white background.
     */
    public final RelativeLayout createTitleRow(String displayName){

        final int paddingAllSide = ViewUtils2.dpToPx(15);

        RelativeLayout rowLayout = new RelativeLayout(context);

        TextView titleTextView = new TextView(context);
        titleTextView.setText(displayName);
        titleTextView.setTextColor(Color.GRAY);
        titleTextView.setTextSize(16);
        titleTextView.setBackgroundColor(Color.WHITE);
        titleTextView.setPadding(paddingAllSide, paddingAllSide, paddingAllSide, paddingAllSide);

        LinearLayout.LayoutParams filterButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(filterButtonLayoutParams);

        rowLayout.addView(titleTextView);

        return rowLayout;
    }

    /**
     * Builds a row of icon, display text and check box. The icon view, text and check box use
     * fixed ids, and the icon and text container is positioned left of the check box by its id.
     */
    public final RelativeLayout createFilterRow(String displayName){

        final int paddingAll = 5;

        final int paddingAllSide = ViewUtils2.dpToPx(paddingAll);

        RelativeLayout rowLayout = new RelativeLayout(context);

        // Child views take no focus of their own
        rowLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Top and bottom padding are 5 dp; left and right are a raw 7 pixels.
        rowLayout.setPadding(7, paddingAllSide, 7, paddingAllSide);

        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout iconContainer = new LinearLayout(context);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int iconPadding = ViewUtils2.dpToPx(15);

        iconContainer.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        linearLayoutParams.gravity = Gravity.LEFT;
        // Only this second assignment takes effect, centering the icon container.
        linearLayoutParams.gravity = Gravity.CENTER;
        iconContainer.setLayoutParams(linearLayoutParams);

        iconView = new ImageView(context);
        iconView.setId(R.id.abbi_walk_power_mode_image_view);
        iconContainer.addView(iconView);

        LinearLayout filterButtonLinearLayout = new LinearLayout(context);

        filterButtonLinearLayout.setOrientation(LinearLayout.VERTICAL);
        filterButtonLinearLayout.setPadding(paddingAllSide, 0, paddingAllSide, 0);

        ViewGroup.LayoutParams filterButtonLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterButtonLinearLayout.setLayoutParams(filterButtonLayoutParams);

        TextView textView = new TextView(context);
        // The text takes no focus or clicks, so it does not take them from the row.
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setClickable(false);
        textView.setId(R.id.abbi_walk_power_mode_promotion_title_row_list);
        textView.setText(displayName);

        // Text is forced left to right; a failure is logged and the row is still built.
        try {
            ViewCompat.setLayoutDirection(textView, View.LAYOUT_DIRECTION_LTR);
        } catch (Throwable ex){
            Logger2.error(ex.getMessage());
        }

        textView.setTextColor(Color.parseColor(SdkTheme.colorDarkGray));
        textView.setTextSize(20);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(relativeLayoutParams);


        filterButtonLinearLayout.addView(textView);

        containerLayout.addView(iconContainer);
        containerLayout.addView(filterButtonLinearLayout);
        containerLayout.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Layout direction and the rules placing the container left of the check box are set only
        // on Android 4.2 and later; older versions keep the container's default position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                rowLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } catch (Throwable ex){
                Logger2.error(ex.getMessage());
            }
            rowLayout.setTextDirection(View.TEXT_DIRECTION_LTR);

            // The check box is added after this rule is set; RelativeLayout resolves the id when
            // it lays out its children, so the order of addView calls does not matter.
            containerParams.addRule(RelativeLayout.LEFT_OF, R.id.abbi_walk_power_mode_check_box_view);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        }
        containerLayout.setLayoutParams(containerParams);
        // containerParams is the same object the container already holds, so this right margin
        // still applies when the row is laid out.
        containerParams.setMargins(0, 0, paddingAllSide, 0);

        rowLayout.addView(containerLayout);

        AppCompatCheckBox checkBox = new AppCompatCheckBox(context);
        checkBox.setGravity(Gravity.CENTER);

        checkBox.setId(R.id.abbi_walk_power_mode_check_box_view);

        // The right padding is twice the others, 10 dp against 5 dp.
        checkBox.setPadding(paddingAllSide, paddingAllSide, paddingAllSide * 2, paddingAllSide);

        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        checkBox.setLayoutParams(checkBoxParams);

        // The check box is neither clickable nor focusable; its ticked state comes only from
        // selectedFilters when the row is built.
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);
        checkBox.setClickable(false);

        // The key compared is the display name up to the character before the opening bracket. For
        // "Survey (3)", indexOf gives 7 and substring(0, 6) gives "Survey". A name with no bracket
        // makes indexOf return -1, substring throws, and getView's catch logs it.
        if (selectedFilters.contains(displayName.substring(0, displayName.indexOf("(") - 1))) {
            checkBox.setChecked(true);
        }

        // Unchecked boxes are tinted with colorSilver and checked ones with colorBlue4; the first
        // state row that matches picks the colour.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked},  // checked
        };

        int[] colors = new int[]{
                Color.parseColor(SdkTheme.colorSilver),
                Color.parseColor(SdkTheme.colorBlue4),
        };

        ColorStateList myList = new ColorStateList(states, colors);
        CompoundButtonCompat.setButtonTintList(checkBox, myList);



        rowLayout.addView(checkBox);

        rowLayout.setBackgroundColor(Color.WHITE);

        return rowLayout;
    }

    /**
     * Parses the key as a colour and returns a filled 23 dp square; an unparsable string throws
     * from Color.parseColor.
     */
    public final GradientDrawable createRectangleIcon(String color){
        GradientDrawable rect = new GradientDrawable();

        rect.setShape(GradientDrawable.RECTANGLE);
        int size = ViewUtils2.dpToPx(23);
        rect.setSize(size, size);
        rect.setColor(Color.parseColor(color));

        return rect;
    }

    /**
     * Same as createRectangleIcon, but drawn as a 23 dp circle.
     */
    public final GradientDrawable createOvalIcon(String color){
        GradientDrawable rect = new GradientDrawable();

        rect.setShape(GradientDrawable.OVAL);
        int size = ViewUtils2.dpToPx(23);
        rect.setSize(size, size);
        rect.setColor(Color.parseColor(color));

        return rect;
    }


}
