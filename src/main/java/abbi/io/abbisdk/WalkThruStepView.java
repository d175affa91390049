/*
 * Builds a card that slides down from the top of the screen and shows one walk-thru step: its
 * number, a modified or new badge, the walk-thru title, a screen or countdown row, and the step's
 * name or text. The constructor builds all child views once and stores them in fields. showStep
 * fills those fields from a PromotionSnapshot. open() adds a full-screen shade to the current
 * activity's decor and animates the card into view. A tap on the shade or on the round action
 * button runs requestClose, which calls animateClose; that stops the timer, slides the card away
 * and removes the shade. For wait steps, showStep starts a Handler loop (tickRunnable) that runs
 * every 500 ms and redraws the countdown until stopTimer clears the handler. isEditing and the
 * EditStateListener report whether the card is open.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionElement;
import abbi.io.abbisdk.model.PromotionEventsData;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import androidx.core.view.ViewCompat;
import com.cat.corelink.R;

public class WalkThruStepView extends RelativeLayout
{

    // region class members

    public Context context;
    /**
     * The id set in setMainLayout is what the action button's BELOW rule refers to. animateClose
     * uses this layout's height as the slide-out distance.
     */
    public LinearLayout panelLayout;
    public TextView valueView;
    public TextView titleView;
    public ImageButton actionButton;
    /**
     * One drawable shared by the badge. showStep recolours it for each step state.
     */
    public GradientDrawable badgeBackground;
    public TextView stepLabel;
    public TextView badgeView;
    /**
     * Not a child of this view. open() attaches it to the activity decor, and it is removed by
     * animateClose, dismiss or a failed open.
     */
    public RelativeLayout backgroundLayout;
    /**
     * Set to true by open() and back to false by stopTimer. dismiss checks it before removing the
     * shade.
     */
    public boolean isEditing = false;
    public TextView captionLabel;

    /**
     * Timer for wait steps
     */
    public Handler handler;
    /**
     * Counts ticks rather than seconds: tickRunnable adds one every 500 ms, so two ticks pass per
     * real second. formatTime halves the count.
     */
    public int elapsedSeconds = 0;
    public TextView detailCaption;
    public TextView nameValueView;

    // endregion

    // region C'tor
    public WalkThruStepView(Context context, EditStateListener editStateListener)
    {
        super(context);
        this.context = context;
        // Builds every child view. The listener is stored afterwards, which works because no
        // layout code calls it.
        setMainLayout(context);
        this.listener = editStateListener;
    }

    // endregion

    private void setMainLayout(Context ctx)
    {
        // Nesting: header holds the step/badge row and the title layout. The title layout holds
        // the "Walk-Thru:" row, then the divider, then the caption/value row, in the order they
        // are added. The detail layout sits below the header.
        panelLayout = new LinearLayout(ctx);
        // The id must be set so the action button's BELOW rule can position the button under this
        // layout.
        panelLayout.setId(R.id.abbi_walk_power_mode_square_layout);
        panelLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        panelLayout.setLayoutParams(layoutParams);
        ViewCompat.setElevation(panelLayout, ViewUtils2.dpToPx(10));

        LinearLayout titleLayout = createHeaderLayout();
        LinearLayout middleLayout = createTitleLayout();
        RelativeLayout divider = createDivider();
        middleLayout.addView(divider);
        titleLayout.addView(middleLayout);
        middleLayout.addView(createValueLayout());
        panelLayout.addView(titleLayout);
        LinearLayout detailLayout = createDetailLayout();
        panelLayout.addView(detailLayout);

        setupActionButton();
        setupBackground();

        addView(panelLayout);
        // The panel is added before the button, so the button's RelativeLayout rules can resolve
        // against it.
        addView(actionButton);

        // The card starts 300 dp above its position, hidden off screen, until open() slides it to
        // the visible frame top.
        setTranslationY(-ViewUtils2.dpToPx(300));
    }

    /**
     * Shows what is left of a 300-second countdown, measured in 500 ms ticks. With 0 ticks:
     * (600-0)/2 = 300, shown as "5:00". With 125 ticks: 475/2 = 237, shown as "3:57".
     */
    public final String formatTime(int passedSeconds)
    {
        Integer leftSeconds = (600 - passedSeconds)/2;
        // Integer division truncates toward zero, so 601 ticks already give 0. From 602 ticks on,
        // the result would be negative without this clamp.
        if(leftSeconds < 0 )
            leftSeconds = 0;
        Integer minutes = leftSeconds / 60;
        Integer seconds = leftSeconds % 60;

        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * Picks the text for the detail row. The step's segment display name wins when it is
     * non-empty. Otherwise the first non-empty "text" widget is used, searched on the canvases of
     * tooltip or promotion components. If nothing matches, it returns "".
     */
    public final String getStepText(PromotionSnapshot snapshot)
    {
        try
        {
            if ((snapshot.getStep() != null)  && !TextUtils.isEmpty(snapshot.getStep().getSegmentDisplayName()))
                    return snapshot.getStep().getSegmentDisplayName();
            else if(snapshot.getStep() != null)
            {
                // Components are scanned in order. Only tooltip and promotion components point to
                // a canvas worth searching.
                for (PromotionElement element : snapshot.getStep().getComponents())
                {
                    if (element.getType() == PromotionElement.ElementType.COMPONENT_TYPE_TOOLTIP ||
                        element.getType() == PromotionElement.ElementType.COMPONENT_TYPE_PROMOTION)
                    {
                        int canvasId = element.getCanvasId();
                        // The canvas is looked up by the component's canvasId. A missing canvas is
                        // skipped, not treated as an error.
                        ScreenConfig screenConfig = snapshot.getStep().getCanvas().get(canvasId);
                        if (screenConfig != null)
                        {
                            // Two different PromotionElement classes appear here: the model one
                            // for components and this package's one for widgets, whose type is a
                            // String.
                            List<abbi.io.abbisdk.PromotionElement> widgets = screenConfig.getWidgets();
                            if (widgets != null)
                            {
                                for (abbi.io.abbisdk.PromotionElement widgetElement : widgets)
                                {
                                    // The first matching widget ends the whole search, so later
                                    // components are never looked at.
                                    if (widgetElement.getType().equals("text") && !TextUtils.isEmpty(widgetElement.getText())){
                                        return widgetElement.getText();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception during the search, such as a null component list, is logged and the
            // method falls through to "".
            Logger2.error(e.getMessage());
        }
        return "";
    }


    /**
     * Removes the shade at once with no animation. It only acts while the card is open and the
     * shade exists, and it does not change this view's own visibility.
     */
    public void dismiss()
    {
        if (isEditing)
        {
            if (backgroundLayout != null)
            {
                stopTimer();
                ViewUtils2.removeFromParent(backgroundLayout);
            }
        }
    }

    /**
     * Stops the countdown and reports the card as closed. animateClose calls it first, and dismiss
     * calls it too.
     */
    public final void stopTimer()
    {
        isEditing = false;

        if(handler != null)
        {
            // Dropping the pending tick and nulling the handler both matter: a tick that is
            // already running sees a null handler and does not post again.
            handler.removeCallbacks(tickRunnable);
            handler = null;
        }

        if(listener != null)
            listener.onEditStateChanged(false);
    }


    // region public interface
    public void showStep(PromotionSnapshot promotionSnapshot)
    {
        try
        {
            if (titleView != null)
            {
                titleView.setText(promotionSnapshot.getName());

                // For linked kinds the title becomes "Name (linked from Campaign)". The campaign
                // is found by the snapshot's events label. If it is not found, the name inside the
                // brackets is empty.
                if( promotionSnapshot.getEventsKind() == PromotionEventsData.PromotionKind.LINKED_PROMOTION ||
                        promotionSnapshot.getEventsKind() == PromotionEventsData.PromotionKind.CONNECT_TO_CAMPAIGN ||
                        promotionSnapshot.getEventsKind() == PromotionEventsData.PromotionKind.SAFE_START)
                {
                    try
                    {
                        WMPromotionObject promotion = PromotionStore.getInstance().getPromotion(promotionSnapshot.getEventsLabel());
                        String campaignName = "";
                        if (promotion != null )
                        {
                            campaignName = promotion.getName();
                        }

                        String promoName = promotionSnapshot.getName();
                        promoName = promoName + " (linked from " + campaignName + ")";
                        titleView.setText(promoName);

                    } catch (Exception e)
                    {

                        Logger2.error(e.getMessage());
                    }
                }

            }

            String badgeText = null;
            // Wait steps show a live countdown in valueView instead of the screen's filter view.
            // Every other step, or a null step, takes the else branch.
            if(promotionSnapshot.getStep() != null && promotionSnapshot.getStep().getCls() == abbi.io.abbisdk.model.PromotionClass.WAIT_FOR)
            {
                //Sleep Event
                if(captionLabel != null)
                    captionLabel.setText("Wait for time out:");

                if(detailCaption != null)
                    detailCaption.setText("Wait for:");

                if(valueView != null)
                    valueView.setText(formatTime(elapsedSeconds));
                if(nameValueView != null)
                    nameValueView.setText(promotionSnapshot.getStep().getSegmentDisplayName());

              // new Handler() binds to the calling thread's Looper, so this must run on a thread
              // with one, normally the UI thread. The first tick fires 500 ms later.
              handler = new Handler();
                handler.postDelayed( tickRunnable, 500);
            }
            else
            {
                if(captionLabel != null)
                    captionLabel.setText("Screen:");

                if (detailCaption != null && promotionSnapshot.getStep() != null )
                {
                    // The caption matches the source getStepText will choose: "Step name:" when a
                    // segment display name exists, "Step text:" otherwise.
                    detailCaption.setText(!TextUtils.isEmpty(promotionSnapshot.getStep().getSegmentDisplayName()) ? "Step name:" : "Step text:");
                }

                String value = getStepText(promotionSnapshot);
                if(nameValueView != null)
                    nameValueView.setText(value);

                if (valueView != null && promotionSnapshot.getStep() != null)
                {
                    valueView.setText(promotionSnapshot.getStep().getFilterView());
                }
            }

            if (stepLabel != null)
            {
                // The snapshot index starts at 0, so index 0 shows as "Step 1".
                stepLabel.setText("Step " + String.valueOf(promotionSnapshot.getStepIndex() + 1));
            }
            if (promotionSnapshot.getStep() != null)
            {
                // 0: unchanged, 1: modified, 2 and 3: new
                switch (promotionSnapshot.getStep().getState())
                {
                    case 0:

                        if (badgeView != null)
                        {
                            badgeView.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1:
                        if (badgeBackground != null)
                        {
                            badgeBackground.setColor(Color.parseColor(SdkTheme.colorAccent));
                        }
                        badgeText = " Modified Step " ;
                        // Re-applies the recoloured shared drawable as the badge background.
                        ViewUtils2.setViewBackground(badgeView, badgeBackground);
                        break;

                    case 2:
                    case 3:

                        if (badgeBackground != null)
                        {
                            badgeBackground.setColor(Color.parseColor(SdkTheme.colorPink));
                        }
                        badgeText = " New Step ";
                        ViewUtils2.setViewBackground(badgeView, badgeBackground);
                        break;
                }
            }

            // Shows the badge only for states 1, 2 and 3, because only those set badgeText.
            if (badgeView != null && badgeText != null)
            {
                badgeView.setText(badgeText);
                badgeView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e)
        {

            Logger2.error(e.getMessage());
        }
    }

    /**
     * Shared by the background tap and the action button, so both close the card with the same
     * animation.
     */
    public void requestClose()
    {
        animateClose();
    }


    public boolean isEditing() {
        return isEditing;
    }

    // endregion

    // region layout and animation

    public final LinearLayout createDetailLayout()
    {
        // Creates the detailCaption and nameValueView fields that showStep writes later. The
        // caption defaults to "Step text:".
        LinearLayout stepTextLayout = new LinearLayout(context);
        stepTextLayout.setBackgroundColor(Color.WHITE);
        stepTextLayout.setOrientation(LinearLayout.VERTICAL);
        ViewCompat.setPaddingRelative(stepTextLayout, ViewUtils2.dpToPx(20), ViewUtils2.dpToPx(10), ViewUtils2.dpToPx(20), ViewUtils2.dpToPx(10));

        ViewCompat.setElevation(stepTextLayout, ViewUtils2.dpToPx(7));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stepTextLayout.setLayoutParams(layoutParams);

        detailCaption = new TextView(context);

        detailCaption.setText("Step text:");
        detailCaption.setTextColor(Color.BLACK);
        detailCaption.setTextSize(15);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.bottomMargin = ViewUtils2.dpToPx(10);
        detailCaption.setLayoutParams(textParams);
        stepTextLayout.addView(detailCaption);

        nameValueView = new TextView(context);
        nameValueView.setTextColor(Color.BLACK);
        nameValueView.setTextSize(18);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameValueView.setLayoutParams(textParams);
        stepTextLayout.addView(nameValueView);

        return stepTextLayout;
    }

    public final RelativeLayout createDivider()
    {
        RelativeLayout divider = new RelativeLayout(context);
        divider.setBackgroundColor(Color.parseColor(SdkTheme.colorLight));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(3));
        layoutParams.topMargin = ViewUtils2.dpToPx(10);
        divider.setLayoutParams(layoutParams);
        return divider;
    }


    /**
     * The shade fills its parent and stays invisible until open(). It is clickable and focusable,
     * so taps do not reach views underneath; any tap closes the card. translationZ 4 affects its
     * draw order among the decor's children.
     */
    public final void setupBackground()
    {
        backgroundLayout = new RelativeLayout(context);
        backgroundLayout.setBackgroundColor(Color.parseColor(SdkTheme.colorShadow));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundLayout.setLayoutParams(params);
        backgroundLayout.setVisibility(View.INVISIBLE);
        backgroundLayout.setClickable(true);
        backgroundLayout.setFocusable(true);
        backgroundLayout.setId(R.id.abbi_walk_power_mode_edit_background_layout);
        ViewCompat.setTranslationZ(backgroundLayout, 4);

        backgroundLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Logger2.debug("click on background in edit");
                requestClose();
            }
        });
    }


    /**
     * Builds a 47 dp button anchored under the panel at the right edge. The -22 dp top margin
     * pulls it up so it overlaps the panel's bottom edge. It has a 40 dp charcoal oval background.
     */
    public final void setupActionButton()
    {
        actionButton = new ImageButton(context);
        RelativeLayout.LayoutParams actionBtnParam = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(47), ViewUtils2.dpToPx(47));
        actionBtnParam.setMargins(0, -ViewUtils2.dpToPx(22), ViewUtils2.dpToPx(22), 0);
        actionBtnParam.addRule(ALIGN_PARENT_RIGHT, TRUE);
        actionBtnParam.addRule(BELOW, R.id.abbi_walk_power_mode_square_layout);
        actionButton.setLayoutParams(actionBtnParam);
        // Clears the default button background before the oval drawable is applied.
        actionButton.setBackground(null);

        // View.setElevation needs API 21, so older versions get no elevation on the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            actionButton.setElevation(ViewUtils2.dpToPx(10));
        }

        GradientDrawable closeBtnBack = new GradientDrawable();
        closeBtnBack.setShape(GradientDrawable.OVAL);
        int size = ViewUtils2.dpToPx(40);
        closeBtnBack.setSize(size, size);
        closeBtnBack.setColor(Color.parseColor(SdkTheme.colorCharcoal));

        ViewUtils2.setViewBackground(actionButton, closeBtnBack);

        // The close icon loads asynchronously. The callback sets the bitmap only if the target
        // view is still available.
        ImageTarget<ImageView> imageView = new ImageTarget<ImageView>(actionButton)
        {
            @Override
            public void onBitmapLoaded(Bitmap bitmap)
            {
                ImageView view = getTarget();
                if (view != null)
                {
                    view.setImageBitmap(bitmap);
                }
            }
        };
        ImageCache.getInstance().loadImage(ImageResources.closeIcon, imageView);

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                requestClose();
            }
        });

    }

    /**
     * Marks the card as open and tells the listener before any animation runs. Then, over 300 ms,
     * it slides the card to the visible frame top while fading the shade from 0 to 1. If anything
     * throws, the shade is removed again.
     */
    public void open()
    {
        isEditing = true;

        if(listener != null)
            listener.onEditStateChanged(true);

        try
        {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(backgroundLayout, "alpha", 0, 1);
            alphaAnim.setDuration(300L);

            // The target is the top of the current activity's visible frame, so the card lands
            // just below any status bar area that the frame excludes.
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(this, "translationY", ViewUtils2.getVisibleFrameTop(ActivityHolder.getInstance().getCurrentActivity()));
            rotateAnim.setDuration(300L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(rotateAnim).with(alphaAnim);

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    Logger2.debug("onAnimationStart open edit");
                    // The card becomes visible when the animation starts, so it is not seen at its
                    // hidden starting position.
                    setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity != null)
            {
                // With no current activity the shade is not attached, but the card still animates.
                ViewUtils2.addViewToDecor(activity, backgroundLayout, true);
            }

            if (backgroundLayout != null)
            {
                // Alpha is set to 0 before the shade becomes visible, so it fades in rather than
                // flashing at full opacity.
                backgroundLayout.setAlpha(0);
                backgroundLayout.setVisibility(View.VISIBLE);
            }
            animatorSet.start();
        }
        catch (Exception e)
        {
            Logger2.error(e.getMessage());
            ViewUtils2.removeFromParent(backgroundLayout);
        }
    }

    /**
     * Stops the timer first, which sets isEditing to false and notifies the listener. Then, over
     * 300 ms, it slides the card up by the panel's height and fades the shade out. When the
     * animation ends it removes the shade and sets the card to GONE.
     */
    public final void animateClose()
    {
        try
        {
            stopTimer();
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(backgroundLayout, "alpha", 1, 0);
            alphaAnim.setDuration(300L);

            // The panel's laid-out height at this moment is used as the distance; it is 0 if the
            // panel has not been laid out yet.
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(this, "translationY", -panelLayout.getHeight());
            rotateAnim.setDuration(300L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(rotateAnim).with(alphaAnim);

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Logger2.debug("onAnimationEnd close edit");
                    ViewUtils2.removeFromParent(backgroundLayout);
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            animatorSet.start();
        }
        catch (Exception e)
        {
            Logger2.error(e.getMessage());
            ViewUtils2.removeFromParent(backgroundLayout);
        }
    }

    /**
     * Creates the "Walk-Thru:" row and the titleView field that showStep fills. The divider and
     * the value row are appended to this layout later, by setMainLayout.
     */
    public final LinearLayout createTitleLayout()
    {
        LinearLayout screenTitleLayout = new LinearLayout(context);

        screenTitleLayout.setOrientation(LinearLayout.VERTICAL);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ViewUtils2.dpToPx(23);
        screenTitleLayout.setLayoutParams(layoutParams);


        LinearLayout tempLayout = new LinearLayout(context);
        tempLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams tempLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tempLayout.setLayoutParams(tempLayoutParam);

        TextView screenLabel = new TextView(context);
        screenLabel.setText("Walk-Thru:");
        screenLabel.setTextColor(Color.parseColor(SdkTheme.colorSteel));
        screenLabel.setTextSize(15);
        LinearLayout.LayoutParams screenLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the label take the spare width, which pushes titleView to the right end of
        // the row.
        screenLabelParams.weight = 1;
        screenLabel.setLayoutParams(screenLabelParams);
        tempLayout.addView(screenLabel);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(15);
        LinearLayout.LayoutParams screenNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(screenNameParams);
        tempLayout.addView(titleView);

        screenTitleLayout.addView(tempLayout);

        return screenTitleLayout;
    }

    /**
     * Creates the step row: stepLabel takes the spare width through weight 1, and the badge sits
     * at the right. badgeBackground is created here and recoloured by showStep.
     */
    public final LinearLayout createHeaderLayout()
    {
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setBackgroundColor(Color.parseColor(SdkTheme.colorWhiteAlpha));
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        ViewCompat.setPaddingRelative(headerLayout, ViewUtils2.dpToPx(20), ViewUtils2.dpToPx(25), ViewUtils2.dpToPx(20), ViewUtils2.dpToPx(10));
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(headerLayoutParams);

        LinearLayout step = new LinearLayout(context);
        step.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rrr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        step.setLayoutParams(rrr);
        stepLabel = new TextView(context);
        stepLabel.setTextColor(Color.BLACK);
        stepLabel.setTextSize(24);
        LinearLayout.LayoutParams changeTheCursorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        changeTheCursorParams.weight = 1;
        stepLabel.setLayoutParams(changeTheCursorParams);
        step.addView(stepLabel);

        badgeBackground = new GradientDrawable();
        // setCornerRadius takes pixels, so this radius is 10 px, not 10 dp.
        badgeBackground.setCornerRadius(10);
        badgeBackground.setColor(Color.parseColor(SdkTheme.colorAccent));

        LinearLayout.LayoutParams changeTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        changeTextParams.gravity = Gravity.CENTER;
        badgeView = new TextView(context);
        ViewUtils2.setViewBackground(badgeView, badgeBackground);
        badgeView.setLayoutParams(changeTextParams);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextSize(15);
        badgeView.setPadding(ViewUtils2.dpToPx(10),ViewUtils2.dpToPx(5),ViewUtils2.dpToPx(10),ViewUtils2.dpToPx(5));
        badgeView.setClickable(false);
        badgeView.setFocusableInTouchMode(false);
        badgeView.setFocusable(false);


        badgeView.setTypeface(null, Typeface.BOLD);

        step.addView(badgeView);

        headerLayout.addView(step);

        return headerLayout;

    }


    /**
     * Creates the captionLabel and valueView fields. showStep sets them to the screen's filter
     * view, or to "Wait for time out:" with the countdown for wait steps.
     */
    public final LinearLayout createValueLayout()
    {
        LinearLayout valueLayout = new LinearLayout(context);
        valueLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueLayoutParams.bottomMargin = ViewUtils2.dpToPx(18);
        valueLayoutParams.topMargin = ViewUtils2.dpToPx(7);
        valueLayout.setLayoutParams(valueLayoutParams);

        captionLabel = new TextView(context);
        captionLabel.setText("Screen:");
        captionLabel.setTextColor(Color.parseColor(SdkTheme.colorSteel));
        captionLabel.setTextSize(15);
        LinearLayout.LayoutParams valueLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueLabelParams.weight = 1;
        captionLabel.setLayoutParams(valueLabelParams);
        valueLayout.addView(captionLabel);

        valueView = new TextView(context);
        valueView.setTextColor(Color.BLACK);
        valueView.setTextSize(15);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueView.setLayoutParams(valueParams);
        valueLayout.addView(valueView);

        return valueLayout;
    }

    // endregion

    // region Interfaces

    public interface EditStateListener
    {
        /**
         * Receives true from open() and false from stopTimer.
         */
        void onEditStateChanged(boolean stateEnabled);
    }

    /**
     * May be null; both call sites check it before use.
     */
    public EditStateListener listener;

    // endregion

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run()
        {
            try
            {
                elapsedSeconds++;

                if(valueView != null)
                    valueView.setText(formatTime(elapsedSeconds));

                if(handler != null)
                    handler.postDelayed(tickRunnable, 500);
            }
            catch (Exception e)
            {
                Logger2.error(e.getMessage());
            }
        }
    };
}
