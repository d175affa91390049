/*
 * Builds a full-screen panel that slides in from the right edge over the current activity's root
 * view: a dimmed strip with a close button on the left and a white content area on the right
 * holding a header card and a footer. The constructor assembles the strip, header, divider and
 * footer in order, taking ids from a shared counter so that later relative rules can point at
 * earlier views. show() attaches the panel to the current root group and starts the slide-in.
 * hide() slides it out, removes it when the animation ends and, if asked, then notifies the
 * dismiss listener. Subclasses supply the logo and title and may add a row from createButtons,
 * which updateLayout re-places after the screen orientation changes.
 */
package abbi.io.abbisdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public abstract class BaseWalkMeView extends LinearLayout {

    /**
     * Notified only from hide(true), and only after the slide-out ends with the panel still in a
     * parent; it may be null.
     */
    public OnDismissListener dismissListener;

    public TextView titleView;
    public TextView subtitleView;
    public RelativeLayout cardLayout;
    public View divider;
    public LinearLayout buttonContainer;
    public RelativeLayout footer;
    /**
     * Tracks whether the panel is meant to be on screen; show() sets it before attaching and
     * hide() clears it before animating, so isShown() reports intent rather than attachment.
     */
    public boolean shown;
    /**
     * Counter for view ids. The constructor hands out 1 to the close strip, then 2, 3 and 4 to the
     * header card, logo and title, which the RIGHT_OF, ALIGN_TOP and BELOW rules depend on.
     */
    public int nextId = 1;
    public ImageView logo;
    public ImageButton iconButton;

    /**
     * Decides between the landscape sizes (96 dp header, vertically centred logo) and the portrait
     * sizes (200 dp header, logo 40 dp from the top); it is recomputed in updateLayout.
     */
    public boolean landscape;

    public BaseWalkMeView(Context context, OnDismissListener dismissListener) {
        super(context);
        this.dismissListener = dismissListener;
        // Horizontal so the close strip (weight 1) and the content area (weight 6.5) share the
        // width; on 750 px that gives 100 px and 650 px.
        setOrientation(LinearLayout.HORIZONTAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Forced left-to-right so the close strip stays on the left and
            // ALIGN_PARENT_LEFT/RIGHT keep their meaning under right-to-left locales.
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }

        setTag("WALKME_VIEW");
        // Any failure below is only logged, which leaves the panel partly built and its later
        // fields null; updateLayout and setHighlight check for that.
        try {
            Point screenSize = ViewUtils2.getUsableScreenSize();
            // Must be set before createHeader runs, because the header height and logo placement
            // are read from it.
            landscape = screenSize.x > screenSize.y;

            this.addView(createCloseButton(context));
            // createHeader calls the abstract createLogo and getMainTitle while this constructor
            // is still running, so subclass field initializers have not run yet and those methods
            // cannot depend on them.
            cardLayout = createHeader(context);
            divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#7f7f7f"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(1));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.leftMargin = ViewUtils2.dpToPx(15);
            layoutParams.rightMargin = ViewUtils2.dpToPx(15);
            cardLayout.addView(divider, layoutParams);
            setHighlight(false);

            RelativeLayout contentParent = new RelativeLayout(context);
            contentParent.setBackgroundColor(Color.WHITE);
            LayoutParams galleryLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            galleryLayoutParams.weight = 6.5f;
            this.addView(contentParent, galleryLayoutParams);
            contentParent.addView(cardLayout);

            footer = new RelativeLayout(context);
            footer.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The card already carries an id from createHeader, so the footer can be placed below
            // it and fill the rest of the content area.
            footerParams.addRule(RelativeLayout.BELOW, cardLayout.getId());
            footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            footerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            footerParams.leftMargin = ViewUtils2.dpToPx(0);
            footerParams.bottomMargin = ViewUtils2.dpToPx(1);
            contentParent.addView(footer, footerParams);

            setClickable(true);
            ViewCompat.setElevation(this, 10f);

            // Leaving the window while still marked shown goes through dismiss, so the flag is
            // cleared and the listener can fire once the slide-out finishes.
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (shown) {
                        dismiss();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public final RelativeLayout createCloseButton(Context context) {
        final RelativeLayout topBar = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        topBar.setLayoutParams(params);
        // Black at 0.7 alpha dims the app beneath this strip.
        topBar.setBackgroundColor(ViewUtils2.scaleColorAlpha(Color.BLACK, 0.7f));
        // Takes the first id from the counter, before createHeader takes the rest.
        topBar.setId(nextId++);

        Button closeButton = new Button(context);
        closeButton.setText("X");
        closeButton.setTextColor(Color.parseColor("#aabed2"));
        closeButton.setTextSize(20f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            closeButton.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Pushes the X 34 dp below the top of the strip.
        closeParams.topMargin = ViewUtils2.dpToPx(34);

        topBar.addView(closeButton, closeParams);

        return topBar;

    }

    /**
     * Called from createHeader during construction, where setOnClickListener is called on the
     * result, so returning null would throw and abort the rest of the constructor.
     */
    public abstract ImageView createLogo(Context context);


    /**
     * Recomputes orientation and re-applies the same sizes createHeader and createButtons chose,
     * so the view can be kept across a rotation.
     */
    public void updateLayout() {
        Point screenSize = ViewUtils2.getUsableScreenSize();
        landscape = screenSize.x > screenSize.y;
        if (logo != null) {
            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(64), ViewUtils2.dpToPx(64));
            if (landscape) {
                logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                logoParams.topMargin = ViewUtils2.dpToPx(40);
            }
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            logoParams.leftMargin = ViewUtils2.dpToPx(16);
            logo.setLayoutParams(logoParams);
        }
        if (iconButton != null) {
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconButton.getLayoutParams();
            // Adjusts the existing params in place, matching the 6 or 24 dp top margin set in
            // createHeader.
            iconParams.topMargin = ViewUtils2.dpToPx(landscape ? 6 : 24);
        }
        if (cardLayout != null) {
            ((RelativeLayout.LayoutParams) cardLayout.getLayoutParams()).height = ViewUtils2.dpToPx(landscape?96:200);
        }
        // Only has an effect when a subclass has stored the row from createButtons in this field;
        // createButtons itself does not set it.
        if (buttonContainer != null) {
            final RelativeLayout.LayoutParams params;
            if (landscape) {
                params = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(240), ViewUtils2.dpToPx(64));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = ViewUtils2.dpToPx(48);
            } else {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(72));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonContainer.setLayoutParams(params);
        }


    }

    // Slides the view horizontally between the right screen edge and its resting position.
    public final ObjectAnimator createSlideAnimator(boolean show) {
        try {
            Point point = ViewUtils2.getUsableScreenSize();
            // For a 1080 px wide screen, showing animates translationX from 1080 to 0 and hiding
            // from 0 to 1080, each over 300 ms.
            PropertyValuesHolder slidePvh = PropertyValuesHolder.ofFloat(BaseWalkMeView.TRANSLATION_X, show ? point.x : 0, show ? 0 : point.x);
            ObjectAnimator slideAnimator = ObjectAnimator.ofPropertyValuesHolder(this, slidePvh);
            slideAnimator.setDuration(300);
            slideAnimator.setInterpolator(new FastOutSlowInInterpolator());
            return slideAnimator;
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            // Callers check for null and then skip the animation.
            return null;
        }
    }

    /**
     * Each action becomes one weight-1 cell, so cells split the row equally: in landscape a 240 dp
     * row with 3 actions gives 80 dp each. In landscape the row is centred vertically 48 dp from
     * the right edge; in portrait it spans the width, 72 dp high at the bottom.
     */
    public LinearLayout createButtons(Context context, List<MenuItem2> actions) {
        LinearLayout result = new LinearLayout(context);
        result.setOrientation(HORIZONTAL);
        for (MenuItem2 b : actions) {
            result.addView(createItem(context, b.getText(), b.getImageUrl(), b.getClickListener()));
        }

        final RelativeLayout.LayoutParams params;
        if (landscape) {
            params = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(240), ViewUtils2.dpToPx(64));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = ViewUtils2.dpToPx(48);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(72));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        result.setLayoutParams(params);

        return result;
    }

    /**
     * Builds one cell with a 24 dp icon 10 dp from the top and a 14 dp label 8 dp above the
     * bottom; the whole cell, not just the icon, takes the click listener.
     */
    public final RelativeLayout createItem(Context context, String text, String imageUrl, OnClickListener clickListener) {
        RelativeLayout result = new RelativeLayout(context);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#202225"));
        textView.setTextSize(11f);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(14));
        textParams.bottomMargin = ViewUtils2.dpToPx(8);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        result.addView(textView, textParams);

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(24), ViewUtils2.dpToPx(24));
        imageParams.topMargin = ViewUtils2.dpToPx(10);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        result.addView(imageView, imageParams);
        final ImageTarget<ImageView> imageTarget = new ImageTarget<ImageView>(imageView) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ImageView image = getTarget();
                if (image != null) {
                    image.setImageBitmap(bitmap);
                }
            }
        };
        // The bitmap arrives through the target callback. getTarget() may return null by then, which
        // is why it is checked.
        ImageCache.getInstance().loadImage(imageUrl, imageTarget);

        // The click listener is taken as passed and may be null.
        result.setOnClickListener(clickListener);

        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        result.setLayoutParams(layoutParams);
        return result;
    }

    // Hides the divider and raises the header card, or the reverse.
    public void setHighlight(boolean on) {
        // Either view can be null when construction failed part way.
        if (cardLayout == null || divider == null) return;
        try {
            // Returns early when the divider's visibility already matches the request, so repeated
            // calls are cheap.
            if (on == (divider.getVisibility() == View.INVISIBLE)) return;

            divider.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
            // 20 lifts the card over the content below it; 0 lays it flat again while the divider
            // marks the edge.
            ViewCompat.setElevation(cardLayout, on ? 20f : 0f);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

    }


    @Override
    public boolean isShown() {
        return this.shown;
    }

    public void show() {

        try {
            // Set before the early returns below, so a null root group still leaves the panel
            // marked shown without attaching it.
            shown = true;

            // Detaching first lets show() be called again without adding the same view to two
            // parents.
            if (this.getParent() != null) ((ViewGroup) this.getParent()).removeView(this);

            final ViewGroup target = ViewUtils2.getCurrentRootGroup();
            if (target == null) return;

            final Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
            Point size = ViewUtils2.getViewSizeWithoutBars(target);
            // Only action-bar activities get a top margin, from the visible frame's top, so the
            // panel starts below the bar.
            int topOffset = SdkViewHelper.isActionBarActivity(currentActivity) ? ViewUtils2.getVisibleFrameTop(currentActivity) : 0;

            ObjectAnimator showAnim = createSlideAnimator(true);
            if (showAnim != null) showAnim.start();

            float maxElevation = ViewUtils.maxElevation(target);
            // Raises the panel one step above the highest elevation found in the target: with a
            // maximum of 12 it becomes 13, while a maximum of 8 keeps the default 10.
            if (maxElevation > ViewCompat.getElevation(this)) {
                ViewCompat.setElevation(this, Math.min(maxElevation + 1, Float.MAX_VALUE));
            }

            final ViewGroup.MarginLayoutParams params;

            // The params type must match the parent: FrameLayout gets FrameLayout params, and any
            // other group gets RelativeLayout params pinned to the top.
            if (target instanceof FrameLayout) {
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(size.x, size.y);
                params = frameParams;
                frameParams.topMargin = topOffset;
            } else {
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(size.x, size.y);
                params = relativeParams;
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                relativeParams.topMargin = topOffset;
            }

            target.addView(this, params);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

    }

    public abstract String getMainTitle();


    /**
     * Lays out the card: logo at the left, title to its right aligned with its top, a one-line
     * bold subtitle below the title that ellipsizes at the end, and a hidden icon button at the
     * top right.
     */
    public final RelativeLayout createHeader(Context context) {
        final RelativeLayout topBar = new RelativeLayout(context);
        topBar.setId(nextId++);
        int headerHeight = landscape ? 96 : 200;
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(headerHeight));
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBar.setLayoutParams(topBarParams);
        topBar.setBackgroundColor(Color.WHITE);


        int logoSize = 64;
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(logoSize), ViewUtils2.dpToPx(logoSize));
        if (landscape) {
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageParams.topMargin = ViewUtils2.dpToPx(40);
        }
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageParams.leftMargin = ViewUtils2.dpToPx(16);

        // The logo closes the panel like the X button does.
        logo = createLogo(context);
        logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
            }
        });
        logo.setId(nextId++);
        topBar.addView(logo, imageParams);

        titleView = new TextView(context);
        titleView.setId(nextId++);
        titleView.setTextColor(Color.parseColor("#aabed2"));
        titleView.setTextSize(20f);
        titleView.setText(getMainTitle());
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(200), ViewUtils2.dpToPx(24));
        viewParams.addRule(RelativeLayout.RIGHT_OF, logo.getId());
        viewParams.addRule(RelativeLayout.ALIGN_TOP, logo.getId());
        viewParams.leftMargin = ViewUtils2.dpToPx(5);

        topBar.addView(titleView, viewParams);

        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.BLACK);
        subtitleView.setTextSize(24f);
        subtitleView.setTypeface(null, Typeface.BOLD);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setMaxLines(1);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(200), ViewUtils2.dpToPx(40));
        textParams.addRule(RelativeLayout.BELOW, titleView.getId());
        textParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
        topBar.addView(subtitleView, textParams);

        iconButton = new ImageButton(context);
        // Starts GONE; showing it is left to subclasses, while the icon image is loaded now.
        iconButton.setVisibility(GONE);
        iconButton.setBackground(null);
        final ImageTarget<ImageView> imageTarget = new ImageTarget<ImageView>(iconButton) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ImageView image = getTarget();
                if (image != null) {
                    image.setImageBitmap(bitmap);
                }
            }
        };
        ImageCache.getInstance().loadImage(ImageResources.pwmMoreIcon, imageTarget);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(66), ViewUtils2.dpToPx(66));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParams.topMargin = ViewUtils2.dpToPx(landscape ? 6 : 24);
        // A negative right margin lets the 66 dp button extend 9 dp past the card's right edge.
        iconParams.rightMargin = ViewUtils2.dpToPx(-9);
        topBar.addView(iconButton, iconParams);

        return topBar;
    }


    /**
     * Same as hide(true), so the dismiss listener is notified.
     */
    public void dismiss() {
        hide(true);
    }

    /**
     * fire decides whether the dismiss listener runs. The flag is cleared at once, but the view
     * stays attached until the 300 ms animation ends; if creating the animator fails, the view is
     * never removed here.
     */
    public void hide(final boolean fire) {
        shown = false;
        try {
            ObjectAnimator hideAnim = createSlideAnimator(false);
            if (hideAnim != null) {
                hideAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removes the view and notifies only if it still has a parent, so a view
                        // already detached elsewhere does not fire the listener.
                        if (BaseWalkMeView.this.getParent() != null) {
                            ((ViewGroup) BaseWalkMeView.this.getParent()).removeView(BaseWalkMeView.this);
                            if (fire && dismissListener != null) dismissListener.onDismiss();
                        }
                    }
                });

                hideAnim.start();
            }

        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }


    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Holds one action for createButtons: its label, icon URL for ImageCache, and click handler
     * for its cell.
     */
    public static class MenuItem2 {
        public String text;
        public String imageUrl;
        public OnClickListener clickListener;

        public MenuItem2(String text, String imageUrl, OnClickListener clickListener) {
            this.text = text;
            this.imageUrl = imageUrl;
            this.clickListener = clickListener;
        }


        public String getImageUrl() {
            return imageUrl;
        }

        public OnClickListener getClickListener() {
            return clickListener;
        }

        public String getText() {
            return text;
        }
    }
}
