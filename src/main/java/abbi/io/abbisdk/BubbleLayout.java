/*
 * Builds a horizontal, vertically centred strip of five child views, all created hidden: the
 * secondary bubble, the precise-capture buttons, the main loader bubble, the edit badge and the
 * navigate bubble. The constructor stores the listener before building the children, because the
 * precise-capture buttons receive it when they are created. The strip sizes itself with
 * RelativeLayout parameters, so a RelativeLayout parent places it centred horizontally just below
 * the status bar. Callers reach the children through the public fields or getters and switch their
 * visibility on and off themselves.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import com.cat.corelink.R;

/**
 * Layout holding the main, secondary and navigate bubble views and the edit badge
 */
public class BubbleLayout extends LinearLayout {

    public BubbleLoaderView mainBubbleView;
    public BubbleView2 secondaryBubbleView;
    public BubbleView navigateBubbleView;
    public TextView editWtBadge;
    public PreciseCaptureButtonsLayout preciseCaptureButtonsLayout;

    public BubbleListener listener;

    public interface BubbleListener{

        void onPrimaryAction();
        void onDismiss();
    }

    public BubbleLayout(Context context, BubbleListener listener) {
        super(context);
        // Must come before setMainLayout, which passes this listener to the precise-capture
        // buttons; assigning it afterwards would hand them null.
        this.listener = listener;
        setMainLayout(context);
    }


    /**
     * This function creates main layout
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void setMainLayout(Context ctx) {
        mainBubbleView = new BubbleLoaderView(ctx, 80, 45, 10);
        // The badge's layout parameters refer to this id in their ALIGN_RIGHT rule.
        mainBubbleView.setId(R.id.abbi_walk_me_bubble_view);
        preciseCaptureButtonsLayout = new PreciseCaptureButtonsLayout(ctx, listener,
                45, 10);
        secondaryBubbleView = new BubbleView2(ctx, 45, 10);
        secondaryBubbleView.setId(R.id.abbi_walk_me_secondary_bubble_view);

        editWtBadge = createEditWtBadge(ctx);

        navigateBubbleView = new BubbleView(ctx, 45, 10);

        // Clipping is turned off so that children can draw past their own bounds and past this
        // strip's padding. This includes the badge, which has a negative margin and an elevation.
        setClipToPadding(false);
        setClipChildren(false);
        setGravity(Gravity.CENTER_VERTICAL);

        // Forces left-to-right layout, so the order of the children on screen stays the same under
        // right-to-left locales. A failure here is only logged and does not stop construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            try {
                setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } catch (Throwable e) {
                Logger2.error(e.getMessage());
            }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // Pushes the strip down by the status bar height, so it starts just below the bar rather
        // than underneath it.
        layoutParams.topMargin = ViewUtils2.getStatusBarHeight(ctx);
        setLayoutParams(layoutParams);

        // In a horizontal LinearLayout, the order of these addView calls is the on-screen order
        // from left to right.
        addView(secondaryBubbleView);
        addView(preciseCaptureButtonsLayout);
        addView(mainBubbleView);
        addView(editWtBadge);
        addView(navigateBubbleView);

        // Every child starts GONE, so it takes no space until a caller makes it visible.
        mainBubbleView.setVisibility(GONE);
        secondaryBubbleView.setVisibility(GONE);
        preciseCaptureButtonsLayout.setVisibility(GONE);
        editWtBadge.setVisibility(GONE);
        navigateBubbleView.setVisibility(GONE);

  }

    /**
     * Builds a 25dp square white badge with a bold "!". A corner radius of 100px is more than half
     * the side at common densities, so the badge draws as a circle. The -20dp left margin pulls it
     * back over the view before it, and the 4dp top margin drops it slightly. The background is
     * applied only on API 16 and above.
     */
    public final TextView createEditWtBadge(Context ctx) {
        TextView view = new TextView(ctx);

        final int size = ViewUtils2.dpToPx(25);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.abbi_walk_me_bubble_view);
        params.setMargins(-ViewUtils2.dpToPx(20), ViewUtils2.dpToPx(4), 0, 0);

        view.setText("!");
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        view.setTextColor(Color.parseColor(SdkTheme.colorRose));
        view.setTypeface(null, Typeface.BOLD);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(100);
        drawable.setColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        }

        // The elevation lifts the badge above its neighbours in drawing order and gives it a
        // shadow.
        ViewCompat.setElevation(view, 20);

        view.setLayoutParams(params);
        return view;
    }

    public TextView getEditWtBadge() {
        return editWtBadge;
    }


    public BubbleLoaderView getMainBubbleView() {
        return mainBubbleView;
    }

    public BubbleView getNavigateBubbleView() {
        return navigateBubbleView;
    }

    public PreciseCaptureButtonsLayout getPreciseCaptureButtonsLayout() {
        return preciseCaptureButtonsLayout;
    }

    public BubbleView2 getSecondaryBubbleView() {
        return secondaryBubbleView;
    }
}
