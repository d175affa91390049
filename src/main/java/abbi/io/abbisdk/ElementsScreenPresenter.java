/*
 * Grouping counts pendingCount down from the number of captures; each capture decrements it on one
 * of several paths, and whichever decrement reaches zero publishes. Publishing rebuilds the
 * capture list in place as two header rows plus the grouped items, writes it back to
 * PromotionStore and starts WMPromotionsActivity. Broadcasts from that screen then dispatch the
 * next session state: an element overlay, the power-mode presenter or a recapture save flow.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Sorts captured overlays into current-screen and other-screen groups, stores the grouped list in
 * PromotionStore and opens the promotions screen. The constructor stores the captures in
 * PromotionStore; processing starts on bus registration.
 */
public class ElementsScreenPresenter extends SessionState {

    /**
     * Captures not yet classified; set by processElements and read by publishing when it reaches
     * zero.
     */
    public int pendingCount;

    public ElementsScreenPresenter(SessionHolder2 sessionHolder,
                                   final List<ViewElement> classicElements,
                                   final List<TripleString> removedElements) {
        super(sessionHolder);
        try {
            // Removed elements are marked and archived before the classic ones are stored. Any
            // failure is only logged, so construction never throws.
            markEligiblePromotions(ScreenEvent.fromScreenObjects(removedElements));
            PromotionStore.getInstance().setTriggers(ScreenEvent.convertItems(classicElements));
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void registerBus() {
        super.registerBus();

        // Captures are re-read from the PromotionStore triggers only when a campaign manager
        // exists; otherwise nothing is registered on the handle.
        if (this.getCampaignManager() != null) {
            sdk.getOrCreateOverlayManager().setBubbleClickListener(this);
            processElements(PromotionStore.getInstance().getTriggers());
        }
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
    }

    /**
     * Opens the promotions list with state 5 and the user's edit permission; with no current
     * activity nothing starts.
     */
    public final void openPromotionsActivity() {
        Context context = ActivityHolder.getInstance().getCurrentActivity();

        boolean isAllowEdit = sdk.getUserSession().canEditContent();

        Intent promotionsIntent = new Intent(context, WMPromotionsActivity.class);
        promotionsIntent.putExtra("activity_state", 5);
        promotionsIntent.putExtra("is_allow_to_edit", isAllowEdit);
        if (context != null) {
            context.startActivity(promotionsIntent);
        }
    }

    public final void processElement(final SessionHolder overlays, final List<SessionHolder> currentArray, final List<SessionHolder> otherArray,
            final List<SessionHolder> presses) {

        // A missing page or another screen sends the capture to otherArray at once. Web captures
        // are located asynchronously, so their decrement and publish check run in the callback,
        // and a null result still counts as current. Native captures are found in the current
        // activity and marked active when highlighted. With three captures where only the second
        // is web, the first and third bring the count to 1 and the web callback brings it to 0 and
        // publishes.
        synchronized (this) {

            try {
                ViewElement viewElement = overlays.getPage();

                //show only current screen
                if (viewElement == null || viewElement.getData() == null ||
                        !AbbiSdkApi.getInstance().isCurrentView(viewElement.getData().getScreen())) {
                    pendingCount--;
                    otherArray.add(overlays);
                    if (pendingCount == 0) {
                        publishElements(presses, currentArray, otherArray);
                    }
                    return;
                }

                if (viewElement.getData() != null && viewElement.getData().hasWebElement()) {
                    ElementFinder.findElementAsync(viewElement, false, new ElementFinder.ElementCallback() {
                        @Override
                        public void onResult(ElementTarget result) {
                            if (result != null) {
                                if (result.isHighlighted()) {
                                    overlays.setActive(true);
                                }
                                pendingCount--;
                                currentArray.add(overlays);
                                if (pendingCount == 0) {
                                    publishElements(presses, currentArray, otherArray);
                                }
                            } else {
                                pendingCount--;
                                currentArray.add(overlays);
                                if (pendingCount == 0) {
                                    publishElements(presses, currentArray, otherArray);
                                }
                            }
                        }
                    });
                } else {
                    // check if the describes overlays should be highighted.

                    if (overlays.getPage() != null) {
                        ElementTarget elementTarget = ElementFinder.findElementInActivity(
                                new WeakReference<>(ActivityHolder.getInstance().getCurrentActivity()), overlays.getPage(), false, true);
                        if (elementTarget != null && elementTarget.isHighlighted()) {
                            overlays.setActive(true);
                        }
                    }

                    pendingCount--;

                    currentArray.add(overlays);
                    if (pendingCount == 0) {
                        publishElements(presses, currentArray, otherArray);
                    }
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
    }

    @Override
    @SuppressWarnings("all")
    public void onBroadcast(final String key, final Bundle data) {
        super.onBroadcast(key, data);

        try {
            switch (key) {
                // The chosen element id opens an ElementOverlay, the promotions screen closing
                // returns to PowerModePresenter, and a recapture request starts SaveEditController
                // for the named activity class.
                case "walkme.sdk.BUS_KEY_SHOW_ELEMENT_CHOSEN":
                    final String elmentId = data.getString("element");
                    dispatch(new ElementOverlay(sdk, elmentId));
                    break;
                case "walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE": {
                    dispatch(new PowerModePresenter(sdk));
                }
                break;
                case "walkme.sdk.BUS_KEY_RECAPTURE_SCREEN_CHOSEN": {
                    final String activityClassName = data.getString("screen");

                    dispatch(new SaveEditController(sdk, activityClassName, null, 4, null, null));
                }
                break;
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }


    public final void processElements(final List<SessionHolder> captures) {
        if (captures ==  null) {
            return;
        }

        try {
            final List<SessionHolder> CurrentScreenObjects = new ArrayList<>();
            final List<SessionHolder> otherScreenObjects = new ArrayList<>();
            int size = captures.size();
            pendingCount = captures.size();
            // An empty list publishes at once, so the promotions screen still opens with only the
            // two headers.
            if (pendingCount == 0) {
                publishElements(captures, CurrentScreenObjects, otherScreenObjects);
                return;
            }
            for (int i = 0; i < size; i++) {
                // The captures list doubles as presses; publishing clears and refills it, so
                // stored triggers become the grouped list.
                processElement(captures.get(i), CurrentScreenObjects, otherScreenObjects, captures);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Two current and one other capture give five rows: current header, two items, other header,
     * one item. Headers have no page and event name "-1".
     */
    public final void publishElements(List<SessionHolder> presses, List<SessionHolder> currentScreenObjects, List<SessionHolder> otherScreenObjects) {

        final SessionHolder currentHeader = new SessionHolder(null);
        presses.clear();
        currentHeader.setEventName("-1");
        currentHeader.setDescription("Current screen elements");
        presses.add(currentHeader);

        presses.addAll(currentScreenObjects);

        final SessionHolder removed = new SessionHolder(null);
        removed.setEventName("-1");
        removed.setDescription("Other screen elements");
        presses.add(removed);

        presses.addAll(otherScreenObjects);

        PromotionStore.getInstance().setTriggers(presses);
        openPromotionsActivity();
    }

    /**
     * set active state for all items that belong to the current view and store them
     * @param inactiveTriggers - the items to check
     */
    @SuppressWarnings("all")
    public final void markEligiblePromotions(final List<ScreenEvent> inactiveTriggers) {

        // Every item is archived, active or not; only those whose category is the current view are
        // set active. A null list stores nothing.
        if (inactiveTriggers != null) {
            for (int i = 0; i < inactiveTriggers.size(); i++) {

                if (AbbiSdkApi.getInstance().isCurrentView(inactiveTriggers.get(i).getCategory())) {
                    inactiveTriggers.get(i).setActive(true);
                }
            }
            PromotionStore.getInstance().setArchivedItems(inactiveTriggers);
        }
    }
}
