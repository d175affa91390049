/*
 * Draws a promotion's steps as a grid of cells in a RecyclerView placed inside the inherited
 * footer, and reacts to taps on those cells. bindPromotion builds the FlowGridLayout model and
 * GridAdapter from a step promotion, then createLayout rebuilds the footer's views around them.
 * Taps first change which cells are selected in the model, then either report a new selection to
 * the subclass through onCellSelected or toggle activation of the selected cell through the
 * listener. Indices the model reports as changed are pushed to the adapter so that only those rows
 * redraw. Subclasses pick the layout mode, which controls offsets, margins and whether a
 * pull-to-refresh wrapper is used.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionClass;
import abbi.io.abbisdk.model.WMPromotionObject;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.Set;

public abstract class PromotionView extends BaseWalkMeView implements Overlay.Callback2 {

    public interface PromotionListener extends BaseWalkMeView.OnDismissListener {
        void onItemActivated(Integer itemIndex);

        void onItemDeactivated(Integer itemIndex);
    }


    /**
     * Receives activate and deactivate events for the selected cell, and is also passed to the
     * base view as its dismiss listener.
     */
    public PromotionListener listener;
    public FlowGridLayout gridModel;
    public GridAdapter adapter;
    /**
     * Vertical scroll position in pixels, seeded by createLayout and then increased by each dy
     * reported while scrolling; it decides when the highlight is shown.
     */
    public int scrollOffset;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Time and position of the last ACTION_DOWN on the grid, which the touch listener compares
     * against ACTION_UP to spot a short tap.
     */
    public long lastTouchTime;
    public Point lastTouchPoint;
    public WMPromotionObject promotion;
    /**
     * Cell picked by the previous tap; a second tap on this same cell toggles activation instead
     * of selecting it again.
     */
    public MapMarker selectedItem;
    public RecyclerView recyclerView;
    public boolean interactive;

    /**
     * Icons are queued for loading before the grid is bound, so they can already be cached by the
     * time cells ask for them.
     */
    public PromotionView(Context context, WMPromotionObject promotion, PromotionListener listener, boolean interactive) {
        super(context, listener);

        this.listener = listener;
        this.interactive = interactive;
        if (subtitleView != null) {
            subtitleView.setText(promotion.getName());
        }
        registerImages();
        bindPromotion(context, promotion);
    }

    /**
     * The promotion must be a StepPromotionObject; any exception here, including a failed cast, is
     * logged and createLayout is never reached, so no grid is built.
     */
    public final void bindPromotion(Context context, WMPromotionObject promotion) {
        try{
            this.promotion = promotion;
            StepPromotionObject promo = (StepPromotionObject) promotion;

            gridModel = new FlowGridLayout(promo.getStepsById(), promo.getInitialStepId(),
                    getLayoutMode(), promo.getPromotionEventsData().isSkippable());
            // Selection starts on the promotion's current step, so the grid opens on the step
            // already in progress.
            gridModel.markSelected(promo.getCurrentStepIndex());

            adapter = new GridAdapter(context, gridModel, this, interactive);

            createLayout(context);
        } catch(Exception e) {
            Logger2.error(e.getMessage());
        }

    }

    public abstract void onCellSelected(int cell, String id);

    /**
     * Only a cell the model already marks as selected counts as a hit; tapping any other cell
     * behaves exactly like tapping empty space.
     */
    @Override
    public void handleTap(Point point) {
        if (gridModel != null) {
            MapMarker tappedCell = gridModel.getCell(point);

            // Clearing point as well means the updateSelection call below is made with null, so
            // the selection is reset rather than moved.
            if (tappedCell != null && !tappedCell.isSelected()) {
                tappedCell = null;
                point = null;    
            }
            
            if (tappedCell != null) {
                if (tappedCell == selectedItem) {
                    if (listener != null) {
                        // A visible, special-type cell in an interactive view is switched off; in
                        // every other case the second tap hides with true and reports the cell as
                        // activated.
                        if (this.selectedItem.isVisible() && this.selectedItem.isSpecialType() && interactive) {
                            hide(false);
                            listener.onItemDeactivated(this.selectedItem.getIndex());
                        } else {
                            hide(true);
                            listener.onItemActivated(this.selectedItem.getIndex());
                        }
                    }
                } else {
                    onCellSelected(tappedCell.getRank(), tappedCell.getName());
                }
            } else {
                // Passing -1 and null tells the subclass that nothing is selected.
                onCellSelected(-1, null);
            }

            selectedItem = tappedCell;

            // The model returns the indices whose state changed, so only those items are redrawn
            // instead of the whole list.
            Set<Integer> changed = gridModel.updateSelection(point);

            if (adapter != null) {
                for (Integer index : changed) {
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Work is posted to the main looper so this can be called from any thread. The grid position
     * is then turned into a list index by scrollToPoint.
     */
    public void selectItem(final Integer index) {
        if (index == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                 try {
                    if (gridModel != null && adapter != null) {
                        gridModel.markSelected (index);
                        adapter.notifyDataSetChanged();
                        Point point = gridModel.getPosition(index);
                        scrollToPoint(point);
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });
    }

    /**
     * The mark is stored in the model, and the whole adapter is refreshed since the index of the
     * affected item is not passed on.
     */
    public void updateItem(Integer index, int mark) {
        if (gridModel != null) {
            gridModel.setCellMark (index, mark);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The bitmap is applied only if the target still returns a view when loading finishes.
     */
    public final void loadImage(String imageId, final ImageView imageView) {
        ImageTarget<ImageView> target = new ImageTarget<ImageView>(imageView) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ImageView view = getTarget();

                if (view != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        };

        ImageCache.getInstance().loadImage(imageId, target);
    }

    /**
     * Each time the view is shown, selection in the model and selectedItem are cleared, so the
     * first tap afterwards can never count as a second tap on the same cell.
     */
    @Override
    public void show() {
        super.show();

        if (gridModel != null && adapter != null) {
            gridModel.updateSelection((Point) null);

            adapter.notifyDataSetChanged();
        }

        selectedItem = null;
    }

    /**
     * Adds a 160dp icon centered 100dp below the footer's top, plus a caption at the top, and then
     * chooses an icon by promotion class. For WALKTHROUGH a step caption is placed below the icon,
     * for example current index 2 of 5 steps shows "STEP 3 of 5". For SWT the first caption is
     * hidden. Classes not listed get no image loaded.
     */
    public final void addConnectedCampaign(Context context, WMPromotionObject promotion) {
        if (footer != null) {
            ImageView icon = new ImageView(context);
            icon.setId(nextId++);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(160), ViewUtils2.dpToPx(160));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = ViewUtils2.dpToPx(100);
            footer.addView(icon, layoutParams);

            TextView caption = new TextView(context);
            caption.setGravity(Gravity.CENTER_HORIZONTAL);
            caption.setTextColor(Color.parseColor("#01b768"));
            caption.setTextSize(14);
            caption.setText(String.format("CONNECTED CAMPAIGN:\n%s", promotion.getName()));

            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = ViewUtils2.dpToPx(6);
            footer.addView(caption, layoutParams);

            PromotionClass cls = promotion.getCls();
            if (cls != null) {
                //noinspection EnumSwitchStatementWhichMissesCases
                switch (cls) {
                    case PROMOTION:
                        loadImage(ImageResources.shoutoutIcon, icon);
                        break;

                    case WALKTHROUGH:
                        loadImage(ImageResources.walkthruIcon, icon);

                        StepPromotionObject promo = (StepPromotionObject) promotion;

                        caption = new TextView(context);
                        caption.setGravity(Gravity.CENTER_HORIZONTAL);
                        caption.setTextColor(Color.parseColor("#202225"));

                        caption.setText(String.format("STEP %d of %d", promo.getCurrentStepIndex() + 1, promo.getStepCount()));
                        caption.setTextSize(15);
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(24));
                        layoutParams.addRule(RelativeLayout.BELOW, icon.getId());
                        layoutParams.topMargin = ViewUtils2.dpToPx(24);
                        footer.addView(caption, layoutParams);
                        break;

                    case SURVEY:
                    case NATIVE_SURVEY:
                        loadImage(ImageResources.surveyIcon, icon);
                        break;

                    case LAUNCHER:
                        loadImage(ImageResources.launcherIcon, icon);
                        break;

                    case SWT:
                        loadImage(ImageResources.smartWalkthruIcon, icon);
                        caption.setVisibility(GONE);
                        break;
                }
            }
        }
    }

    /**
     * Converts a grid point to a flat adapter position by rows: with 4 columns, point (1, 2) gives
     * 2 * 4 + 1 = 9.
     */
    public final void scrollToPoint(Point point) {
        if ((point != null) && (recyclerView != null) && (gridModel != null)) {
            recyclerView.smoothScrollToPosition(point.y * gridModel.getColumnCount() + point.x);
        }
    }

    /**
     * Rebuilding waits until the footer's next layout pass, and the listener removes itself so the
     * rebuild happens only once per call.
     */
    @Override
    public void updateLayout() {
        super.updateLayout();

        if (footer != null) {
            footer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (footer != null) {
                        footer.removeOnLayoutChangeListener(this);
                    }
                    createLayout(getContext());
                }
            });

        }
    }

    /**
     * Side padding centers the columns inside 86% of the usable screen width, with each column
     * taken as 152dp. For example, 3 columns at density 2 are 912px wide; on a 1080px screen the
     * space is 928.8px, so padding is (928 - 912) / 2 = 8px. If the columns do not fit, padding
     * falls back to 15dp.
     */
    public final void updatePadding() {
        if (recyclerView != null && gridModel != null) {
            Point screenSize = ViewUtils2.getUsableScreenSize();

            int itemWidth = ViewUtils2.dpToPx(gridModel.getColumnCount() * 152);
            float paddingTotalSpace = screenSize.x * 0.86f;
            int padding = itemWidth < paddingTotalSpace ? ((int) paddingTotalSpace - itemWidth) / 2 : ViewUtils2.dpToPx(15);

            recyclerView.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Clears the footer, then builds a new RecyclerView bound to the current adapter, wraps it
     * when needed, and attaches it to the footer with a negative top margin. If promotion is null
     * the footer is left empty. Exceptions are logged and leave whatever views were added before
     * the failure.
     */
    public final void createLayout(Context context) {
        try{
            clearViews();
            if (promotion == null) return;

            WMFixedGridLayoutManager layoutManager = new WMFixedGridLayoutManager();

            if (gridModel != null) {
                layoutManager.setSpanCount(gridModel.getColumnCount());
            }

            recyclerView = new RecyclerView(context);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setBackgroundColor(Color.TRANSPARENT);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new WalkThruDecoration(promotion != null ? promotion.getCampaignRevisionId() : ""));
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Mode 0 starts the offset at 40dp, while the highlight threshold below is 80dp, so
            // 40dp of further scrolling is needed before the highlight turns on.
            scrollOffset = ViewUtils2.dpToPx(getLayoutMode() == 0 ? 40 : 0);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            int margin;
            ViewGroup multiView = recyclerView;

            // Only mode 0 with a non-skippable promotion gets the pull-to-refresh wrapper;
            // otherwise the RecyclerView itself is placed in the footer.
            if (getLayoutMode() == 0) {
                if (!promotion.getPromotionEventsData().isSkippable()) {
                    try {
                        swipeRefresh = new SwipeRefreshLayout(context);

                        // The first params object now belongs to the RecyclerView inside the
                        // wrapper, which is why a new one is created below for the view added to
                        // the footer.
                        swipeRefresh.addView(recyclerView, layoutParams);

                        // hide the refresh spinner
                        try {
                            // The spinner is hidden by reading the SwipeRefreshLayout's private
                            // field through reflection and making the view fully transparent; if
                            // the field cannot be read, the error is logged and the spinner stays
                            // visible.
                            Field mCircleView = swipeRefresh.getClass().getDeclaredField("mCircleView");

                            mCircleView.setAccessible(true);

                            ImageView circleView = (ImageView) mCircleView.get(swipeRefresh);
                            circleView.setAlpha(0f);
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                        }

                        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // A pull shifts the wrapper's margin and disables further
                                // refreshing, so the pull gesture can fire only once.
                                hideRefreshIndicator();
                            }
                        });
                        multiView = swipeRefresh;
                    } catch (Throwable e) {
                        Logger2.error("failed to show revision id " + e.getMessage());
                    }

                }

                margin = 70;
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                margin = 108;
            }

            // A negative top margin pulls the grid upward over the footer top by 70dp in mode 0
            // and by 108dp otherwise.
            layoutParams.topMargin = - ViewUtils2.dpToPx(margin);

            if (footer != null) footer.addView(multiView, layoutParams);

            updatePadding();


            // A press and release under 500ms apart that moves less than 100px on each axis counts
            // as a tap and is passed to handleTap with no point. Returning false leaves the event
            // to the RecyclerView, so scrolling and item clicks still work.
            recyclerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lastTouchTime = System.currentTimeMillis();
                        lastTouchPoint = new Point((int) event.getX(), (int) event.getY());
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (System.currentTimeMillis() - lastTouchTime < 500
                                && lastTouchPoint != null
                                && Math.abs((int) event.getX() - lastTouchPoint.x) < 100
                                && Math.abs((int) event.getY() - lastTouchPoint.y) < 100)
                            handleTap(null);
                    }

                    return false;
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    scrollOffset += dy;

                    setHighlight(scrollOffset > ViewUtils2.dpToPx(getLayoutMode() == 0 ? 80 : 0));
                }

            });
        }catch(Exception e){
            Logger2.error(e.getMessage());
        }

    }

    /**
     * Both references are dropped so later calls such as scrollToPoint and hideRefreshIndicator do
     * nothing until createLayout builds new views.
     */
    public final void clearViews(){
        if (footer != null && footer.getChildCount() > 0) footer.removeAllViews();

        swipeRefresh = null;
        recyclerView = null;
    }

    public abstract int getLayoutMode();

    /**
     * Each icon is requested with no target, which only asks ImageCache to load it ahead of use.
     */
    public final void registerImages() {
        ImageCache.getInstance().loadImage(ImageResources.splitOutlinedIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.wtAutoStepIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.wtCapturePendingStepIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.wtCapturePendingStepIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.wtPopupStepIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.wtRecaptureStepIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.wtWaitForStepIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.wtStepIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.wtWdataStepIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.gotoStepIcon, null);
    }

    /**
     * Stops the refresh state and disables the wrapper so it cannot be pulled again; the attached
     * animation sets its top margin to -30dp.
     */
    public final void hideRefreshIndicator() {
        if (swipeRefresh != null) {
            try {
                Animation animation = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation transformation) {
                        if (swipeRefresh != null) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeRefresh.getLayoutParams();
                            layoutParams.topMargin = -ViewUtils2.dpToPx(30);
                            swipeRefresh.setLayoutParams(layoutParams);
                        }
                    }
                };

                animation.setDuration(200);
                swipeRefresh.setAnimation(animation);
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(false);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }

        }
    }

    /**
     * Any previous views are removed first. For SWT the grid is rebuilt from this promotion before
     * the campaign views are added, because createLayout clears the footer and would otherwise
     * remove them; the first item decoration is then retitled with the promotion's name. Other
     * classes only get the icon and caption, with no grid.
     */
    public void setConnectedPromotion(WMPromotionObject promotion) {
        if (promotion == null) return;
        clearViews();
        PromotionClass cls = promotion.getCls();
        if (cls != null) {
            //noinspection EnumSwitchStatementWhichMissesCases
            switch (cls) {
                case SWT:
                    bindPromotion(getContext(), promotion);
                    addConnectedCampaign(getContext(), promotion);
                    if (recyclerView != null && recyclerView.getItemDecorationCount() > 0) {
                    ((WalkThruDecoration) recyclerView.getItemDecorationAt(0)).setTitle(promotion.getName());
                    recyclerView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;

                    default:
                    addConnectedCampaign(getContext(), promotion);
                break;
            }
        }
    }
}
