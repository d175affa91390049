/*
 * Abstract list adapter base for ScreenEvent rows. It builds its row views in code, with no XML
 * layout. createPromotionRow and createShowRow each build one row and store that row's child views
 * in the public fields, so a caller must read titleView, imageView and the rest right after
 * creating a row, before the next row replaces them. filterItems narrows the list by matching text
 * against the full snapshot taken at construction, then refreshes the adapter on the main thread.
 * getCount, getItem and getItemId read items, which is the same list object that filtering
 * rewrites.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.core.widget.CompoundButtonCompat;
import androidx.core.view.ViewCompat;
import com.cat.corelink.R;

/**
 * Declared abstract because it does not implement getView, which BaseAdapter requires, so a
 * subclass has to supply it.
 */
public abstract class PromotionListAdapter extends BaseAdapter {

    public Context context;
    public List<ScreenEvent> allItems;
    /**
     * This is the same list object as items, only cast, so changes made through filteredItems also
     * change what getCount and getItem see.
     */
    public List<ScreenEvent> filteredItems;
    public List<? extends ScreenEvent> items;
    /**
     * The view fields below hold the views of whichever row was created most recently.
     */
    public TextView titleView;
    public ImageView imageView;
    public TextView typeView;
    public Button showButton;
    public AppCompatCheckBox checkBox;

    /**
     * Nothing in this class assigns this map, so it stays null unless something outside sets it.
     */
    public HashMap<Long, Boolean> selectedStates;

    /**
     * items must be a mutable list, because filterItems calls clear and addAll on it through
     * filteredItems. allItems is a separate copy of the starting elements, so filtering can always
     * rebuild the list from the full set.
     */
    public PromotionListAdapter(Context context, List<? extends ScreenEvent> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = (List<ScreenEvent>) items;
        this.allItems = new ArrayList<>(this.filteredItems);
    }

    /**
     * Builds a RelativeLayout row made of a horizontal LinearLayout (an image box plus a vertical
     * title/type column) and a checkbox pinned to the right edge. Each call replaces titleView,
     * imageView, typeView and checkBox.
     */
    public RelativeLayout createPromotionRow() {
        RelativeLayout rlHashWrapper;

        int padding = ViewUtils2.dpToPx(5);
        // rlHashWrapper
        {

            rlHashWrapper = new RelativeLayout(context);
            // Blocking focus on descendants keeps the list row itself as the focus and click
            // target.
            rlHashWrapper.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // The horizontal padding is 7 raw pixels, while the vertical padding is 5dp converted
            // to pixels.
            rlHashWrapper.setPadding(7, padding, 7, padding);

            // *** Adding to hash wrapper ***
            {
                // llPromotion
                {
                    LinearLayout llPromotion = new LinearLayout(context);

                    llPromotion.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout llPromotionImage = new LinearLayout(context);
                    {
                        LinearLayout.LayoutParams imageRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        img_grayscale:
                        {
                            int paddingPx = ViewUtils2.dpToPx(15);
                            llPromotionImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                            imageRowParams.gravity = Gravity.LEFT;
                            // This second assignment overwrites the first, so the image box's
                            // gravity ends up as CENTER.
                            imageRowParams.gravity = Gravity.CENTER;
                        }
                        llPromotionImage.setLayoutParams(imageRowParams);
                    }
                    //imageView
                    {
                        this.imageView = new ImageView(context);
                        this.imageView.setId(R.id.abbi_walk_power_mode_image_view);
                        llPromotionImage.addView(imageView);

                    }
                    llPromotion.addView(llPromotionImage);

                    //title and description
                    {
                        LinearLayout llPromoDesc = new LinearLayout(context);
                        ViewGroup.LayoutParams llPromoDescParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        {

                            llPromoDesc.setOrientation(LinearLayout.VERTICAL);
                            llPromoDesc.setPadding(padding, 0, padding, 0);

                        }
                        llPromoDesc.setLayoutParams(llPromoDescParams);

                        tv_title:
                        {
                            this.titleView = new TextView(context);

                            this.titleView.setFocusable(false);
                            this.titleView.setFocusableInTouchMode(false);
                            this.titleView.setClickable(false);
                            // The rule on typeView refers to this id.
                            this.titleView.setId(R.id.abbi_walk_power_mode_promotion_title_row_list);

                            this.titleView.setText("title");
                            try {
                                // A failure to set the layout direction is logged and the row is
                                // still built.
                                ViewCompat.setLayoutDirection(this.titleView, View.LAYOUT_DIRECTION_LTR);
                            } catch (Throwable e) {
                                Logger2.error(e.getMessage());
                            }
                            // Color.parseColor throws IllegalArgumentException if the theme string
                            // cannot be parsed.
                            this.titleView.setTextColor(Color.parseColor(SdkTheme.colorDarkGray));
                            this.titleView.setTextSize(20);
                            {

                                android.widget.RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                this.titleView.setLayoutParams(tvTitleParams);
                            }
                            llPromoDesc.addView(this.titleView);
                        }
                        tv_description:
                        {
                            this.typeView = new TextView(context);
                            this.typeView.setId(R.id.abbi_walk_power_mode_promotion_type_row_list);
                            {

                                this.typeView.setPadding(0, padding / 2, 0, 0);
                                this.typeView.setText("type");
                                this.typeView.setTextColor(Color.parseColor(SdkTheme.colorGrayAlpha));
                                this.typeView.setTextSize(12);
                                {
                                    android.widget.RelativeLayout.LayoutParams tvDescriptionParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvDescriptionParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.abbi_walk_power_mode_promotion_title_row_list);
                                    this.typeView.setLayoutParams(tvDescriptionParams);
                                }
                            }
                            llPromoDesc.addView(this.typeView);
                        }
                        llPromotion.addView(llPromoDesc);
                    }

                    llPromotion.setGravity(Gravity.CENTER_VERTICAL);
                    {

                        android.widget.RelativeLayout.LayoutParams llPromoParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        {

                            // The LTR direction and the placement rules are applied only on API 17
                            // and above; on older versions llPromotion gets no RelativeLayout
                            // rules.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                try {
                                    rlHashWrapper.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                    rlHashWrapper.setTextDirection(View.TEXT_DIRECTION_LTR);
                                } catch (Throwable e) {
                                    Logger2.error(e.getMessage());
                                }
                                // Positions the text block to the left of the checkbox by its id.
                                // RelativeLayout resolves sibling ids at layout time, so adding
                                // the checkbox later still works.
                                llPromoParams.addRule(RelativeLayout.LEFT_OF, R.id.abbi_walk_power_mode_check_box_view);
                                llPromoParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                            }

                        }
                        llPromotion.setLayoutParams(llPromoParams);

                        // The margin still applies after setLayoutParams because the view keeps
                        // this same params object.
                        llPromoParams.setMargins(0, 0, padding, 0);
                    }
                    rlHashWrapper.addView(llPromotion);
                }


                //checkbox
                {
                    this.checkBox = new AppCompatCheckBox(context);
                    this.checkBox.setGravity(Gravity.CENTER);
                    this.checkBox.setId(R.id.abbi_walk_power_mode_check_box_view);
                    this.checkBox.setPadding(padding, padding, padding * 2, padding);

                    {
                        android.widget.RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        this.checkBox.setLayoutParams(checkBoxParams);
                    }

                    //reset click stuff
                    this.checkBox.setFocusable(false);
                    this.checkBox.setFocusableInTouchMode(false);
                    this.checkBox.setClickable(false);

                    // ColorStateList uses the first state set that matches. The negated
                    // state_checked entry covers unchecked boxes (silver) and the second entry
                    // covers checked ones (blue).
                    int[][] states = new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    };

                    int[] colors = new int[]{
                            Color.parseColor(SdkTheme.colorSilver), // unchecked
                            Color.parseColor(SdkTheme.colorBlue4) // checked

                    };

                    ColorStateList myList = new ColorStateList(states, colors);
                    CompoundButtonCompat.setButtonTintList(this.checkBox, myList);
                    rlHashWrapper.addView(this.checkBox);

                }
            }
        }


        return rlHashWrapper;
    }

    /**
     * Loads the visible icon when mapped is true and the invisible icon otherwise. mapped is
     * unboxed, so passing null throws NullPointerException.
     */
    public void loadImage(final ImageView imageView, Boolean mapped) {
        ImageTarget<ImageView> target = new ImageTarget<ImageView>(imageView) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                final ImageView img = getTarget();
                // The target view can come back null by the time the bitmap arrives; in that case
                // the bitmap is dropped.
                if (img != null) {
                    img.setImageBitmap(bitmap);
                }
            }
        };
        ImageCache.getInstance().loadImage(mapped ? ImageResources.visibleIcon : ImageResources.invisibleIcon, target);
    }

    /**
     * The query is lowercased with the default locale, and an empty query restores every item.
     * Descriptions are compared case-insensitively, but event names are not lowercased.
     * String.valueOf turns a null name into "null", so a query of "nul" matches items whose name
     * is null.
     */
    public void filterItems(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        List<ScreenEvent> filtered = new ArrayList<>();

        if (charText.length() == 0) {
            filtered.addAll(this.allItems);
        } else {
            for (ScreenEvent eventObject : this.allItems) {
                if ((eventObject.getDescription() != null && eventObject.getDescription().toLowerCase(Locale.getDefault()).contains(charText) ||
                        (String.valueOf(eventObject.getEventName()).contains(charText)))) {
                    filtered.add(eventObject);
                }
            }
        }
        // List equality compares elements in order, so the list is rewritten and the adapter
        // notified only when the result actually differs.
        if (!filtered.equals(this.filteredItems)) {
            // Because filteredItems is items, clearing here immediately changes getCount.
            this.filteredItems.clear();
            this.filteredItems.addAll(filtered);

            // The notification is posted to the main looper, so notifyDataSetChanged runs on the
            // UI thread whichever thread calls filterItems.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PromotionListAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Returns a 23dp-by-23dp oval filled with the given color string; an unparseable string throws
     * from Color.parseColor.
     */
    public GradientDrawable createColorBackground(String color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        int widthPx = ViewUtils2.dpToPx(23);
        shape.setSize(widthPx, widthPx);
        shape.setColor(Color.parseColor(color));
        return shape;
    }

    /**
     * Builds a row like createPromotionRow, but with a single title line and a transparent "Show"
     * button on the right instead of a checkbox. It replaces titleView, imageView and showButton.
     */
    public RelativeLayout createShowRow() {
        RelativeLayout rlHashWrapper;

        int padding = ViewUtils2.dpToPx(5);
        // rlHashWrapper
        {

            rlHashWrapper = new RelativeLayout(context);
            rlHashWrapper.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            rlHashWrapper.setPadding(7, padding, 7, padding);

            // *** Adding to hash wrapper ***
            {
                LinearLayout llPromotion = new LinearLayout(context);
                // llPromotion
                {
                    llPromotion.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout llPromotionImage = new LinearLayout(context);
                    {
                        LinearLayout.LayoutParams imageRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        img_grayscale:
                        {
                            int paddingPx = ViewUtils2.dpToPx(15);
                            llPromotionImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                            imageRowParams.gravity = Gravity.START;
                            // This overwrites START, so the image box's gravity ends up as CENTER
                            // here too.
                            imageRowParams.gravity = Gravity.CENTER;
                        }
                        llPromotionImage.setLayoutParams(imageRowParams);
                    }
                    //imageView
                    {
                        this.imageView = new ImageView(context);
                        this.imageView.setId(R.id.abbi_walk_power_mode_image_view);
                        llPromotionImage.addView(imageView);

                    }
                    llPromotion.addView(llPromotionImage);

                    //title
                    {
                        LinearLayout llPromoDesc = new LinearLayout(context);
                        ViewGroup.LayoutParams llPromoDescParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        {

                            llPromoDesc.setOrientation(LinearLayout.VERTICAL);
                            llPromoDesc.setPadding(padding, 0, padding, 0);

                        }
                        llPromoDesc.setLayoutParams(llPromoDescParams);

                        tv_title:
                        {
                            this.titleView = new TextView(context);

                            this.titleView.setFocusable(false);
                            this.titleView.setFocusableInTouchMode(false);
                            this.titleView.setClickable(false);
                            this.titleView.setId(R.id.abbi_walk_power_mode_promotion_title_row_list);

                            this.titleView.setText("promotion title");
                            try {
                                ViewCompat.setLayoutDirection(this.titleView, View.LAYOUT_DIRECTION_LTR);
                            } catch (Throwable e) {
                                Logger2.error(e.getMessage());
                            }
                            this.titleView.setTextColor(Color.parseColor(SdkTheme.colorDarkGray));
                            this.titleView.setTextSize(SdkTheme.cornerRadius);
                            this.titleView.setGravity(Gravity.CENTER_VERTICAL);
                            {

                                android.widget.RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                this.titleView.setLayoutParams(tvTitleParams);
                            }
                            llPromoDesc.addView(this.titleView);
                        }
                        llPromotion.addView(llPromoDesc);
                    }
                    llPromotion.setGravity(Gravity.CENTER_VERTICAL);
                    {

                        android.widget.RelativeLayout.LayoutParams llPromoParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        {

                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                try {
                                    rlHashWrapper.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                    rlHashWrapper.setTextDirection(View.TEXT_DIRECTION_LTR);
                                } catch (Throwable e) {
                                    Logger2.error(e.getMessage());
                                }
                                // Keeps the title block to the left of the show button through the
                                // button's id.
                                llPromoParams.addRule(RelativeLayout.LEFT_OF, R.id.abbi_walk_power_mode_show_button_view);
                                llPromoParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                            }

                        }
                        llPromotion.setLayoutParams(llPromoParams);

                        llPromoParams.setMargins(0, 0, padding, 0);
                    }
                }


                //show button
                {
                    this.showButton = new Button(context);
                    this.showButton.setBackgroundColor(Color.TRANSPARENT);
                    this.showButton.setGravity(Gravity.CENTER);
                    this.showButton.setTextColor(Color.parseColor(SdkTheme.colorPrimary));
                    this.showButton.setId(R.id.abbi_walk_power_mode_show_button_view);
                    this.showButton.setPadding(padding, padding, padding * 2, padding);

                    {
                        android.widget.RelativeLayout.LayoutParams showButtonParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        showButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        showButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        this.showButton.setLayoutParams(showButtonParams);
                    }

                    //reset click stuff
                    this.showButton.setFocusable(false);
                    this.showButton.setFocusableInTouchMode(false);
                    this.showButton.setClickable(false);
                    this.showButton.setText("Show");
                    this.showButton.setTextSize(SdkTheme.cornerRadius);

                    rlHashWrapper.addView(this.showButton);

                }

                // The button is added before the text block here, the opposite order from the
                // checkbox row. The LEFT_OF rule still resolves because it matches by id.
                rlHashWrapper.addView(llPromotion);
            }
        }


        return rlHashWrapper;
    }

    @Override
    public int getCount() {
        // After a filter this equals the filtered size, since items and filteredItems are one
        // list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the event name parsed as a long: "42" gives 42 and a null name gives -1.
        // A name that is not a number throws NumberFormatException.
        return this.items.get(position).getEventName() != null ? Long.parseLong(this.items.get(position).getEventName()) : -1;

    }
}
