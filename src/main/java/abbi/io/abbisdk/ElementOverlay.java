/*
 * Drives one element-highlight session: it locates a captured element on screen, draws a spotlight
 * cutout over it and offers an options dialog. startRetry schedules a main-thread check every 500
 * ms that uses verifyElement for elements with web attributes and locateElement for the rest; each
 * miss goes through scheduleRetry, which gives up after six attempts and posts a failure message.
 * A successful find calls showOverlay, which adds a SpotlightView on the activity root and posts a
 * campaign message. The options dialog, shown on resume, removes the overlay and then returns to
 * the list, re-captures, refreshes from the server or ends the session.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Overlay that displays a cutout in a fullscreen view to put focus on 1 particular element.
 * It holds onto a reference of an element, retries finding that element and draws the
 * overlay on top of it.
 */
public class ElementOverlay extends SessionState {

    /**
     * Trigger record looked up by id; its page is the element to highlight, and refreshElement
     * replaces it after reloading the triggers.
     */
    public SessionHolder screen;
    public ViewElement element;
    public Handler retryHandler;
    public Runnable retryRunnable;
    /**
     * Remaining attempts: startRetry sets it to 6 and scheduleRetry counts it down.
     */
    public int retryCount;
    public ViewGroup rootView;
    public RelativeLayout overlayLayout;
    /**
     * Set while an add of overlayLayout is posted but not yet run, so a second showOverlay call
     * before then does not post a second add.
     */
    public boolean overlayAdded = false;

    /**
     * overlayLayout is still null when the constructor runs, so retrying always starts here.
     */
    public ElementOverlay(final SessionHolder2 impl, final ViewElement element) {
        super(impl);
        this.element = element;
        if (this.overlayLayout == null || this.overlayLayout.getParent() == null) {
            startRetry();
        }
    }

    /**
     * If no trigger matches screenId, screen and element stay null and no retry is started.
     */
    public ElementOverlay(final SessionHolder2 impl, final String screenId) {
        super(impl);
        this.screen = PromotionStore.getInstance().findTrigger((screenId));
        if (this.screen != null) {
            this.element = screen.getPage();
            if (this.overlayLayout == null || this.overlayLayout.getParent() == null) {
                startRetry();
            }

        }
    }

    /**
     * Registers this state for bubble clicks on the overlay manager and posts the same message as
     * the Refresh Element option, only when a campaign manager exists.
     */
    @Override
    public void registerBus() {
        super.registerBus();
        if (this.getCampaignManager() != null) {
            this.sdk.getOrCreateOverlayManager().setBubbleClickListener(this);
            ElementOverlay.this.addCampaign(OverlayMessage.create(false, true));
        }
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
    }

    /**
     * Loads the element and screen lists with the session's app id and token and hands them to an
     * ElementsScreenPresenter.
     */
    public final void fetchElementsAndScreens(){
        PromotionService service = new PromotionService();
        service.fetchElementsAndViews(sdk.getUserSession().getAppId(), sdk.getUserSession().getToken(), new PromotionService.ElementsCallback() {
            @Override
            public void onError(Error error) {
                try {
                    // a 403 response shows no error dialog
                    if(error != null && error.getMessage() != null) {
                        // The error message is read as an HTTP status: 403 returns silently. A
                        // message that is not a number throws, which is logged and also shows no
                        // dialog.
                        int errorValue = Integer.parseInt(error.getMessage());
                        if (errorValue == HttpURLConnection.HTTP_FORBIDDEN) {
                            return;
                        }
                    }
                    new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog("Failed to get elements and screens list");
                        }
                    });
                } catch (Exception e){
                    Logger2.error("failed to handle with onElementsAndScreensErrorResponse "+ e.getMessage());
                }
            }

            @Override
            public void onSuccess(List<ViewElement> elements, List<TripleString> screens) {
                dispatch(new ElementsScreenPresenter(sdk, elements, screens));
            }
        });
    }

    /**
     * Used for elements with web attributes. The search is asynchronous, so each miss or exception
     * in the callback calls scheduleRetry to use up one attempt.
     */
    public final void verifyElement() {
        if (this.element == null) {
            this.scheduleRetry();
            return;
        }

        ElementFinder.findElementAsync(this.element, false, new ElementFinder.ElementCallback() {
            @Override
            public void onResult(ElementTarget elementTarget) {
                try {
                    if (elementTarget == null) {
                        ElementOverlay.this.scheduleRetry();
                        return;
                    }

                    ViewElement viewElement = elementTarget.getStep();

                    // A target counts only when it has a step with data and reports itself
                    // highlighted; anything less is a miss.
                    if (viewElement == null || viewElement.getData() == null || !elementTarget.isHighlighted()) {
                        ElementOverlay.this.scheduleRetry();
                        return;
                    }

                    // Retrying stops before the overlay is drawn, so a pending attempt cannot
                    // redraw it.
                    ElementOverlay.this.stopRetry();

                    ElementAttributes attributes = viewElement.getData().getWebElement();


                    // The attributes just found replace the web element in this overlay's stored
                    // element data.
                    if (element != null) {
                        WMElementDescription data = element.getData();
                        if (data != null) {
                            data.setWebElement(attributes);
                        }
                    }

                    // The frame is passed without a view, so showOverlay applies no dialog offset
                    // to it.
                    if(attributes != null) {
                        ElementOverlay.this.showOverlay(attributes.getFrame(), null);
                    }

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ElementOverlay.this.addCampaign(OverlayMessage.create(false, false));
                        }
                    });
                } catch (final Exception e) {
                    Logger2.error(e.toString());
                    ElementOverlay.this.scheduleRetry();
                }
            }
        });
    }

    /**
     * Used for native elements and searches the current activity synchronously. Unlike
     * verifyElement, an exception here stops retrying instead of using up another attempt.
     */
    public final void locateElement() {
        try {
            if (element == null) {
                this.scheduleRetry();
                return;
            }

            ElementTarget elementTarget = ElementFinder.findElementInActivity(new WeakReference<Activity>(ActivityHolder.getInstance().getCurrentActivity()), element, false, true);
            if (elementTarget == null || elementTarget.getView() == null || !elementTarget.isHighlighted()) {
                this.scheduleRetry();
                return;
            }
            highlightView(elementTarget.getView());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ElementOverlay.this.addCampaign(OverlayMessage.create(false, false));
                }
            });

            stopRetry();
        } catch (final Exception e) {
            Logger2.error(e.toString());
            stopRetry();
        }
    }

    /**
     * Reloads all elements from the server, replaces the stored triggers and looks this element up
     * again by id.
     */
    public final void refreshElement() {
      if(this.sdk == null){
          return;
      }
        PromotionService service = new PromotionService();
        service.fetchElementsAndViews(sdk.getUserSession().getAppId(), sdk.getUserSession().getToken(), new PromotionService.ElementsCallback() {
            @Override
            public void onError(Error error) {
                try {
                    // a 403 response shows no error dialog
                    if(error != null && error.getMessage() != null) {
                        int errorValue = Integer.parseInt(error.getMessage());
                        if (errorValue == HttpURLConnection.HTTP_FORBIDDEN) {
                            return;
                        }
                    }
                    showErrorDialog("Element no longer available");
                } catch (Exception e){
                    Logger2.error("failed to handle with onElementsAndScreensErrorResponse "+ e.getMessage());
                }
            }

            @Override
            public void onSuccess(List<ViewElement> elements, List<TripleString> screens) {
                List<SessionHolder> list = ScreenEvent.convertItems(elements);
                PromotionStore.getInstance().setTriggers(list);
                // If element is null, screen keeps its previous value, so the retry below can
                // still run on the old trigger.
                if (element != null) {
                    screen = PromotionStore.getInstance().findTrigger(element.getId());
                }

                // A match restarts the full six-attempt cycle on the new page data; no match shows
                // "Element no longer available".
                if (screen != null) {
                    element = screen.getPage();
                    startRetry();
                } else {
                    showErrorDialog("Element no longer available");
                }
            }
        });
    }

    /**
     * Each call makes a new handler and runnable and resets the count to 6. Example: the first
     * check runs after 500 ms, and five more misses each wait another 500 ms, so the last check
     * runs about 3 s after start.
     */
    public final void startRetry() {
        synchronized (this) {
            this.retryHandler = new Handler(Looper.getMainLooper());
            this.retryCount = 6;
            this.retryRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (element != null && element.getData() != null && element.getData().hasWebElement()) {
                            verifyElement();
                        } else {
                            locateElement();
                        }
                    } catch (Exception e) {
                        Logger2.error(e.toString());
                    }
                }
            };
            this.retryHandler.postDelayed(this.retryRunnable, 500L);
        }
     }

    /**
     * Clearing retryRunnable marks retrying as stopped; later calls return at once.
     */
    public final void stopRetry() {
        if (this.retryRunnable == null) {
            return;
        }
        if (this.retryHandler != null) {
            this.retryHandler.removeCallbacks(this.retryRunnable);
        }
        this.retryRunnable = null;
    }

    /**
     * Example: from 6, the first five misses reach 5 down to 1 and repost the check after 500 ms;
     * the sixth reaches 0, posts the failure message and stops.
     */
    public final void scheduleRetry() {
        this.retryCount--;
        if (this.retryCount == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ElementOverlay.this.addCampaign(OverlayMessage.create(true, false));
                }
            });
            this.stopRetry();
            return;
        }
        if (this.retryHandler != null) {
            this.retryHandler.postDelayed(this.retryRunnable, 500L);
            return;
        }
    }

    /**
     * Builds the cutout in window coordinates. Example: a 200x60 view at (40, 120) gives the rect
     * (40, 120, 240, 180). Any exception is swallowed and nothing is drawn.
     */
    public final void highlightView(View view){
        try {
            RectF rectF = new RectF();
            int[] pos = new int[2];
            view.getLocationInWindow(pos);
            rectF.set(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
            showOverlay(rectF, view);
        } catch (Exception e){
        }
    }

    /**
     * Each call builds a new overlay layout; the spotlight covers the root view's size unless a
     * dialog is open. The layout is made clickable, and the add to the root is posted to the main
     * thread.
     */
    public final void showOverlay(RectF rect, View targetView) {
        try {
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            rootView = (ViewGroup) ViewUtils2.getRootViewOf(activity);
            if (rootView == null) {
                return;
            }
            overlayLayout = new RelativeLayout(activity);
            overlayLayout.setTag("WALKME_VIEW");
            overlayLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            int containingViewWidth = rootView.getWidth();
            int containingViewHeight = rootView.getHeight();

            boolean dialogShowing = ViewUtils2.isDialogShowing();
            // inside a dialog the cutout is placed relative to the dialog's top view
            if (dialogShowing && targetView != null) {
                View topViewBelowDecor = ViewUtils2.getTopViewBelowDecor(targetView);
                int[] loc = ViewUtils.getLocationInWindow(topViewBelowDecor);
                rect.left -= loc[0];
                rect.right -= loc[0];
                rect.top -= loc[1];
                rect.bottom -= loc[1];
                containingViewWidth = topViewBelowDecor.getWidth();
                containingViewHeight = topViewBelowDecor.getHeight();
            }

            Rect cutoutRect = new Rect();
            // The spotlight takes integer bounds, so each edge is rounded to the nearest pixel.
            rect.round(cutoutRect);

            final SpotlightView spotlight = new SpotlightView(activity, cutoutRect, containingViewWidth,containingViewHeight, null, true);
            if (dialogShowing) {
                spotlight.setLayoutParams(new RelativeLayout.LayoutParams(containingViewWidth,containingViewHeight));
            }
            overlayLayout.addView(spotlight);
            overlayLayout.setClickable(true);

            // overlayAdded is cleared inside the posted runnable once the view is attached, which
            // allows later redraws.
            if (overlayLayout.getParent() == null && !overlayAdded) {
                overlayAdded = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(rootView != null) {
                            rootView.addView(overlayLayout);
                            spotlight.animateIn();
                            overlayAdded = false;
                            if(dialogShowing){
                                sdk.getOrCreateOverlayManager().updateLayout();
                            }
                        }
                    }
                });
            }
        } catch (Exception e){
        }
    }

    /**
     * Removes only an attached overlay, so it is a no-op when nothing is shown or the add is still
     * pending.
     */
    public final void removeOverlayView(){
        if (this.rootView != null && this.overlayLayout != null && this.overlayLayout.getParent() != null) {
            this.rootView.removeView(this.overlayLayout);
        }
    }

    /**
     * "Re-Capture" is listed only when the user session can edit content. Picking any entry first
     * removes the overlay, then runs the action, stops retrying and dismisses the dialog.
     */
    public final void showOptionsDialog() {
        try {
            final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, SdkTheme.dialogTheme);
            final List<String> items = new ArrayList<String>();
            items.add("Back to Items List");

            if (sdk.getUserSession().canEditContent()) {
                items.add("Re-Capture");
            }
            items.add("Refresh Element");
            items.add("Stop Element View");
            builder.setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        ElementOverlay.this.removeOverlayView();
                        String command = items.get(which);
                        // The choice is matched by text rather than position because the optional
                        // Re-Capture entry shifts the indexes of the entries after it.
                        switch(command){
                            case "Back to Items List": {
                                Logger2.debug("showElementDialog - Back to Items List");
                                fetchElementsAndScreens();
                                break;
                            }
                            case "Re-Capture": {
                                if (element != null) {
                                    ElementOverlay.this.dispatch(new CaptureAction(sdk, element.getId(), true));
                                }
                                break;
                            }
                            // Posts the same message registerBus uses before reloading, and the
                            // reload then restarts retrying if the element is still found.
                            case "Refresh Element": {
                                ElementOverlay.this.addCampaign(OverlayMessage.create(false, true));
                                refreshElement();
                                break;
                            }
                            case "Stop Element View": {
                                dismissAllCampaigns();
                                dispatch(new PowerModePresenter(sdk));
                                break;
                            }
                        }
                        stopRetry();
                        dialog.dismiss();
                    } catch (Exception e){
                        Logger2.error(e.getMessage());
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });


            String element_name = "";
            if(element != null){
                element_name = element.getName();
            }
            showDialog(builder, "Element",element_name);
        } catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    /**
     * The builder is created on the calling thread, and showing it is always posted to the main
     * looper, so server callbacks can call this directly.
     */
    public final void showErrorDialog(String error) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(), SdkTheme.dialogTheme);
        builder.setTitle(error);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDialog(builder);
            }
        });
    }
    /**
     * Shows the options dialog every time this state resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.showOptionsDialog();
    }
}
