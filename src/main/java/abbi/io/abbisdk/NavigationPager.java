/*
 * Shows a promotion's widgets as slides in a pager, counts visits to each page, and reports every
 * move to a callback and to the owning IndicatorStyleConfig. A page changes either through a user
 * swipe, which is detected in onPageScrolled once the scroll settles, or through a navigate-button
 * broadcast, which is handled on the main thread. Both paths report the move, update currentPage
 * and previousPage, raise the new page's count, highlight its tab dot, and call notifyPageChanged.
 * When attached to a window, the pager jumps to the owner's saved level, mirrors itself for rtl,
 * and can add a dot TabLayout at the bottom of its parent RelativeLayout.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NavigationPager extends ViewPager implements CtaComponent, ListenerRegistry.BroadcastListener, ViewPager.OnPageChangeListener{
    public CtaComponent.PromotionCallback ctaListener;
    public String layoutDirection;
    public Boolean swipeEnabled;
    /**
     * Holds one counter per widget, starting at 0, and page 0 is set to 1 in the constructor. For
     * example, three widgets give [1,0,0].
     */
    public ArrayList <Integer> pageCounts;
    /**
     * Only previousPage is initialized here, to -1. currentPage is set to 0 in the constructor.
     */
    public Integer currentPage, previousPage = -1;
    public TabLayout tabLayout;
    public Boolean tabsEnabled;
    public Integer indicatorColor;
    /**
     * A weak reference so that the pager does not keep its owning config alive.
     */
    public WeakReference<IndicatorStyleConfig> ownerRef;
    public int startPage;

    public NavigationPager(Context context, String layoutDirection, IndicatorStyleConfig navig, CtaComponent.PromotionCallback callback){
        super(context);
        ownerRef = new WeakReference<>(navig);
        this.layoutDirection = layoutDirection;
        this.swipeEnabled = navig.isSwipeEnabled();
        int size = 0;
        List<PromotionElement> list = navig.getWidgets();
        if (list != null) {
            size = navig.getWidgets().size();
        }
        this.pageCounts = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            this.pageCounts.add(i, 0);
        }
        this.currentPage = 0;
        ListenerRegistry.getInstance().register(this, "walkme.sdk.NAVIGATE_BUTTON_PRESSED");
        this.pageCounts.set(this.currentPage, 1);
        this.tabsEnabled = navig.isShowIndicators();
        this.indicatorColor = navig.getIndicatorColorValue();
        // The owner's level is rewritten on each page change by notifyPageChanged, so attaching
        // again starts on the last page shown.
        this.startPage = navig.getLevel();
        if (callback != null) {
            setCtaListener(callback);
        }
        // The first report says current 0, previous -1, count 1.
        notifyPageChanged();
    }

    /**
     * Acts only when the offset is exactly 0 on a position other than the current one, meaning a
     * scroll has settled on a new page. notifyNavigated runs before the update, so it reports the
     * page being left. For example, moving from 0 to 1 reports navigated(0, -1, 1), then the
     * counts become [1,1] and changed(1, 0, 1) is reported.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        super.onPageScrolled(i, v, i1);
        try {
            if (i != currentPage && v == 0) {

                highlightTab(i);

                notifyNavigated();

                previousPage = this.currentPage;
                this.currentPage = i;
                pageCounts.set(currentPage, pageCounts.get(currentPage) + 1);
                notifyPageChanged();

            }
        }
        catch (Exception ex){
            Logger2.logException(ex);
        }
    }

    /**
     * The TabLayout's first child holds one view per tab. The selected tab is drawn opaque and the
     * others at 40% alpha.
     */
    public final void highlightTab(int position) {
        try {
            if (tabsEnabled && this.tabLayout != null) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                int count = vg.getChildCount();
                for (int j = 0; j < count; j++) {
                    View view = vg.getChildAt(j);
                    if (position == j) {
                        view.setAlpha(1f);
                    } else {
                        view.setAlpha(0.4f);
                    }
                }
            }
        }
        catch (Exception e){
            Logger2.error("Cant update tab layout indicators");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    public void setCtaListener(CtaComponent.PromotionCallback listener) {
        this.ctaListener = listener;
    }

    public void setTabLayout(TabLayout layout) {
        this.tabLayout = layout;
        setTabLayoutIndicator(0);
    }

    @Override
    public long getCtaId(){
        return 0;
    }

    public String getPromotionId(){
        return "";
    }

    @Override
    public String getCta() { return "";
    }

    /**
     * When swiping is disabled, touches are neither intercepted nor consumed, so pages can change
     * only through the navigate broadcast.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(swipeEnabled){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(swipeEnabled){
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Jumps to the saved page before any tabs are built. rtl mirrors the pager around the Y axis,
     * and the tab strip is mirrored too so that its dots line up with the pages. A parent that is
     * not a RelativeLayout fails the cast inside the try, and no tabs are added.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setCurrentItem(startPage);
        if(layoutDirection != null && layoutDirection.equals("rtl")){
            NavigationPager.this.setRotationY(180);
        }
        try {
            if (tabsEnabled) {
                ViewGroup parent = (RelativeLayout) NavigationPager.this.getParent();
                TabLayout tabLayout = new TabLayout(NavigationPager.this.getContext());
                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                tabLayout.setSelectedTabIndicatorHeight(0);
                final RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils2.dpToPx(18));
                lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                parent.addView(tabLayout, lparams);
                // Creates one tab per adapter page and keeps the tabs in step with the pager.
                tabLayout.setupWithViewPager(NavigationPager.this, true);
                if (layoutDirection != null && layoutDirection.equals("rtl")) {
                    tabLayout.setRotationY(180);
                }
                setTabLayout(tabLayout);
            }
        }
        catch (Throwable ex){
            Logger2.error(ex.getMessage());
        }
    }

    /**
     * A "Slide" value of "Previous" moves back one page; anything else moves forward one. The page
     * change is posted to the main looper because broadcasts may arrive on other threads.
     * ViewPager keeps the index within the page range, so Previous on the first page stays there
     * and still raises its count. A missing "Slide" key throws inside run and is only logged.
     */
    @Override
    public void onBroadcast(String eventName, final Bundle data) {
        try {
            if (eventName.equals("walkme.sdk.NAVIGATE_BUTTON_PRESSED")) {
                notifyNavigated();
                previousPage = currentPage;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int i = 1;
                            if (data.getString("Slide").equals("Previous")) {
                                i = -1;
                            }
                            setCurrentItem(getCurrentItem() + i);
                            currentPage = getCurrentItem();
                            highlightTab(currentPage);
                            pageCounts.set(currentPage, pageCounts.get(currentPage) + 1);
                            notifyPageChanged();
                        }
                        catch (Exception ex1){
                            Logger2.error(ex1.getMessage());
                        }
                    }
                });
            }

        }catch(Exception e){
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Reports the current page, the previous page and the current page's visit count.
     */
    public final void notifyNavigated(){
        if(ctaListener != null){
            ctaListener.onSlideClicked(currentPage, previousPage, pageCounts.get(currentPage));
        }
    }

    /**
     * Draws each tab as an 8dp oval with 4dp margins, tinted with indicatorColor through SRC_ATOP
     * when one is set. The selected position is opaque and the rest are at 40% alpha.
     */
    private void setTabLayoutIndicator(int position) {
        try {
            if (tabsEnabled && this.tabLayout != null) {
                ShapeDrawable sd = new ShapeDrawable(new OvalShape());
                ShapeDrawable sdStroke = new ShapeDrawable(new OvalShape());

                if (indicatorColor != null) {
                    sd.setColorFilter(indicatorColor, PorterDuff.Mode.SRC_ATOP);
                    sdStroke.setColorFilter(indicatorColor, PorterDuff.Mode.SRC_ATOP);
                }
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                int count = vg.getChildCount();
                for (int j = 0; j < count; j++) {
                    View view = vg.getChildAt(j);
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils2.dpToPx(8), ViewUtils2.dpToPx(8));
                    layoutParams.setMargins(ViewUtils2.dpToPx(4), ViewUtils2.dpToPx(4), ViewUtils2.dpToPx(4), ViewUtils2.dpToPx(4));
                    view.setLayoutParams(layoutParams);
                    if (position == j) {
                        view.setAlpha(1f);
                        view.setBackground(sd);

                    } else {
                        view.setAlpha(0.4f);
                        view.setBackground(sdStroke);
                    }
                }
            }
        }
        catch (Exception e){
            Logger2.error("Cant draw tab layout indicators");
        }
    }

    /**
     * Writing currentPage as the owner's level lets a rebuilt pager start on this page.
     */
    public final void notifyPageChanged(){
        if (ownerRef.get() != null) {
            ownerRef.get().setLevel(currentPage);
        }
        if(ctaListener != null){
            ctaListener.onSlideTransfer(currentPage, previousPage, pageCounts.get(currentPage));
        }
    }
}
