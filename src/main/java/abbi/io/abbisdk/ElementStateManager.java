/*
 * Keeps the live state of promotion target elements, keyed by element id, and updates it from
 * several sources. loadElements creates or re-renders a PromotionState per id, and
 * setCurrentPromotion narrows elementsById to the visibleElements that match a screen. A
 * self-reposting poll on a background worker rechecks those visible elements each interval. Native
 * elements are looked up in the current activity, while renderable ones are looked up through the
 * web bridge; once found, their ids go into interactedIds so that bridge visibility events apply
 * to them. Taps on views and bridge button clicks mark the matching state pending for refresh. The
 * maps and the set are touched from parallel executor tasks, the worker thread and bridge
 * callbacks.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.jsbridge.WMJsBridgeInterface;
import abbi.io.abbisdk.jsbridge.WebBridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ElementStateManager
        implements
        WMJsBridgeInterface.ScreenListener,
        ListenerRegistry.BroadcastListener {
    /**
     * Guards only the lazy creation in getInstance; destroyInstance and recreateInstance write
     * instance without taking it.
     */
    public static final Object instanceLock = new Object();
    /**
     * Volatile so the unlocked first read in getInstance sees a fully built instance.
     */
    public static volatile ElementStateManager instance;
    /**
     * Every loaded element by id. loadElements adds or re-renders entries, and no method here
     * removes them.
     */
    public ConcurrentHashMap<String, PromotionState> elementsById = new ConcurrentHashMap<>();
    public BackgroundWorker worker;
    /**
     * Set when the bridge-loaded broadcast arrives; until then refreshVisibleStates does not query
     * the bridge for renderable elements.
     */
    public boolean bridgeLoaded = false;
    /**
     * The id last applied by setCurrentPromotion. An equal id is skipped, and loadElements clears
     * this field to force a re-apply.
     */
    public String lastPromotionId;
    public Runnable pollRunnable;
    public int pollIntervalMs = 1000;
    /**
     * True from schedulePoll until stopPoll. Both schedulePoll and the runnable's repost check it,
     * so only one poll chain is started between those calls.
     */
    public boolean pollScheduled = false;
    /**
     * Ids of renderable elements already found through the bridge. Only these are changed by
     * onElementsVisibilityChanged, and refreshVisibleStates does not look them up again. The set
     * is cleared on bridge load and on each new promotion, and an id is removed when the bridge
     * reports it neither visible nor invisible.
     */
    public HashSet<String> interactedIds = new HashSet<>();
    /**
     * The subset of elementsById for the current screen. setCurrentPromotion replaces it as a
     * whole rather than editing it in place.
     */
    public ConcurrentHashMap<String, PromotionState> visibleElements = new ConcurrentHashMap<>();

    /**
     * Registering here means every instance, including one built by recreateInstance, listens for
     * the bridge-loaded broadcast. Each instance also owns its own worker.
     */
    public ElementStateManager() {
        ListenerRegistry.getInstance().register(this, "walkme.sdk.BUS_KEY_JS_BRIDGE_LOADED");
        this.worker = new BackgroundWorker("WMElementStateManager");
    }

    /**
     * Stops the poll, which quits the worker, before dropping the reference; the next getInstance
     * builds a fresh manager.
     */
    public static void destroyInstance() {
        if (ElementStateManager.instance != null) {
            ElementStateManager.instance.stopPoll();
            ElementStateManager.instance = null;
        }
    }

    /**
     * Unlike getInstance, this always replaces the instance. It stops the old instance's poll
     * first so that instance's worker does not keep running.
     */
    public static void recreateInstance() {
        if (ElementStateManager.instance != null) {
            ElementStateManager.instance.stopPoll();
        }
        ElementStateManager.instance = new ElementStateManager();
    }

    /**
     * Double-checked locking: the second read inside the lock stops two threads that both saw null
     * from each creating a manager.
     */
    public static ElementStateManager getInstance() {
        ElementStateManager inst = ElementStateManager.instance;
        if (inst == null) {
            synchronized(ElementStateManager.instanceLock) {
                inst = ElementStateManager.instance;
                if (inst == null) {
                    ElementStateManager.instance = (inst = new ElementStateManager());
                }
            }
        }
        return inst;
    }

    /**
     * These static helpers expose fields and methods to the anonymous runnables and callbacks
     * below, which call them with ElementStateManager.this.
     */
    public static ConcurrentHashMap getElementsByIdOf(final ElementStateManager p0) {
        return p0.elementsById;
    }

    public static HashSet getInteractedIdsOf(final ElementStateManager p0) {
        return p0.interactedIds;
    }

    public static ConcurrentHashMap getVisibleElementsOf(final ElementStateManager p0) {
        return p0.visibleElements;
    }

    public static PromotionState findElementByDescriptionOf(final ElementStateManager p0, final WMElementDescription wmElementDescription) {
        return p0.findElementByDescription(wmElementDescription);
    }

    public static PromotionState findElementByViewOf(final ElementStateManager p0, final WeakReference weakReference) {
        return p0.findElementByView(weakReference);
    }

    public static void resetElementOf(final ElementStateManager p0, final PromotionState promotionState) {
        p0.resetElement(promotionState);
    }

    public static BackgroundWorker getWorkerOf(final ElementStateManager p0) {
        return p0.worker;
    }

    public static ConcurrentHashMap filterElementsOf(ElementStateManager r, String promotionId) {
        return r.filterElements(promotionId);
    }

    /**
     * Returns the value it stored so the call can be used inline.
     */
    public static String setLastPromotionId(ElementStateManager r, String promotionId) {
        r.lastPromotionId = promotionId;
        return promotionId;
    }

    public static ConcurrentHashMap setVisibleElements(ElementStateManager r, ConcurrentHashMap elements) {
        r.visibleElements = elements;
        return elements;
    }

    public static void refreshVisibleStatesOf(final ElementStateManager p0) {
        p0.refreshVisibleStates();
    }

    public static Runnable getPollRunnableOf(final ElementStateManager p0) {
        return p0.pollRunnable;
    }

    public static int getPollIntervalOf(final ElementStateManager p0) {
        return p0.pollIntervalMs;
    }

    public static boolean isPollScheduledOf(final ElementStateManager p0) {
        return p0.pollScheduled;
    }

    // keeps the elements that apply to every screen, to the given screen, or have no screen
    public final ConcurrentHashMap<String, PromotionState> filterElements(String promotionId) {
        ConcurrentHashMap<String, PromotionState> filtered = new ConcurrentHashMap<>();
        for (String key : this.elementsById.keySet()) {
            PromotionState state = this.elementsById.get(key);
            if (state == null) continue;
            // Elements without a description cannot be matched to a screen, so they are left out
            // of the visible set.
            if (state.getElementDescription() == null) continue;
            String promotionIdFromState = state.getElementDescription().getScreen();

            // Example: with promotionId "A", the filter keeps an element whose screen is "A", one
            // whose screen is empty or null, and one flagged ignoreScreen. It drops one whose
            // screen is "B".
            if (state.getElement().getFlags() != null && state.getElement().getFlags().isIgnoreScreen() ||
                    promotionIdFromState != null && promotionIdFromState.equals(promotionId) ||
                    TextUtils.isEmpty(promotionIdFromState)
            ) {
                filtered.put(key, state);
            }
        }

        return filtered;
    }

    @Override
    public void onBroadcast(String s, Bundle bundle) {
        // A bridge load starts from a fresh page, so clearing interactedIds makes the next poll
        // look every renderable element up again.
        if (s.equals("walkme.sdk.BUS_KEY_JS_BRIDGE_LOADED")) {
            WebBridge.getInstance().addScreenListener(this);
            this.bridgeLoaded = true;
            this.interactedIds.clear();
        }
    }

    @Override
    public void onElementsVisibilityChanged(final HashMap<String, WMJsBridgeInterface.Visibility> hashMap) {
        if (hashMap == null) {
            return;
        }

        // The map is read later on an executor thread, not before this method returns.
        ExecutorManager.executeParallel(new Runnable() {
            public void run() {
                final Iterator<String> iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    final String s = iterator.next();
                    // Only ids already found by refreshVisibleStates are updated; reports for any
                    // other id are ignored.
                    if (ElementStateManager.getInteractedIdsOf(ElementStateManager.this).contains(s)) {
                        if (hashMap.get(s) == null) {
                            continue;
                        }
                        final WMJsBridgeInterface.Visibility visibility = hashMap.get(s);
                        final PromotionState promotionState = (PromotionState) ElementStateManager.getElementsByIdOf(ElementStateManager.this).get(s);
                        if (promotionState == null) {
                            continue;
                        }
                        // VISIBLE marks the element dismissed and loaded. INVISIBLE keeps it
                        // loaded but not dismissed, and allows it again if it had been dismissed.
                        // Any other value also unloads it and removes it from interactedIds, so
                        // the next poll looks it up again.
                        if (visibility == WMJsBridgeInterface.Visibility.VISIBLE) {
                            promotionState.setDismissed(true);
                            promotionState.setLoaded(true);
                        } else if (visibility == WMJsBridgeInterface.Visibility.INVISIBLE) {
                            promotionState.setLoaded(true);
                            if (promotionState.isDismissed()) {
                                promotionState.setAllowed(true);
                            }
                            promotionState.setDismissed(false);
                        } else {
                            ElementStateManager.getInteractedIdsOf(ElementStateManager.this).remove(s);
                            if (promotionState.isDismissed()) {
                                promotionState.setAllowed(true);
                            }
                            promotionState.setDismissed(false);
                            promotionState.setLoaded(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * The first run comes one interval after this call, and each run reposts itself after
     * refreshing. With the default of 1000 ms, runs are about one second apart plus the refresh
     * time.
     */
    public final void schedulePoll() {
        if (this.pollScheduled) {
            return;
        }
        this.pollScheduled = true;
        this.pollRunnable = new Runnable() {
            public void run() {
                ElementStateManager.refreshVisibleStatesOf(ElementStateManager.this);
                // stopPoll clears both the flag and pollRunnable, so a run already in progress
                // ends the chain instead of reposting.
                if (ElementStateManager.isPollScheduledOf(ElementStateManager.this) && ElementStateManager.getPollRunnableOf(ElementStateManager.this) != null) {
                    ElementStateManager.getWorkerOf(ElementStateManager.this).postDelayed(ElementStateManager.getPollRunnableOf(ElementStateManager.this), ElementStateManager.getPollIntervalOf(ElementStateManager.this));
                }
            }
        };
        this.worker.postDelayed(this.pollRunnable, this.pollIntervalMs);
    }

    public void stopPoll() {
        this.pollScheduled = false;
        if (this.worker != null) {
            this.worker.quit();
        }
        this.pollRunnable = null;
    }

    public final void refreshVisibleStates() {
        if (!this.hasVisibleElements()) {
            return;
        }
        // The catch keeps an exception in one refresh from escaping the poll runnable. Otherwise
        // the repost would be skipped and polling would end.
        try {
            for (String s : this.visibleElements.keySet()) {
                final PromotionState promotionState = this.visibleElements.get(s);
                // Non-renderable elements are checked directly in the current activity's views.
                // Renderable elements, and null entries, fall to the bridge branch below.
                if (promotionState != null && !promotionState.isRenderable()) {
                    if (this.visibleElements.get(s) != null && this.elementsById.get(s) != null) {
                        // Both maps are read here because elementsById holds the states that get
                        // updated, while visibleElements only supplies the screen's subset.
                        final ElementTarget elementInActivity = ElementFinder.findElementInActivity(new WeakReference<Activity>(ActivityHolder.getInstance().getCurrentActivity()), this.visibleElements.get(s).getElement(), false, true);
                        // A highlighted element counts as dismissed and loaded. A found but
                        // unhighlighted view counts as loaded and not dismissed. No view at all
                        // counts as neither loaded nor dismissed.
                        if (elementInActivity != null && elementInActivity.isHighlighted()) {
                            this.elementsById.get(s).setDismissed(true);
                            this.elementsById.get(s).setLoaded(true);
                        }
                        else if (elementInActivity != null && elementInActivity.getView() != null) {
                            this.elementsById.get(s).setLoaded(true);
                            this.elementsById.get(s).setDismissed(false);
                            if (this.elementsById.get(s).isDismissed()) {
                                this.elementsById.get(s).setAllowed(true);
                            }
                        }
                        else {
                            if (this.elementsById.get(s).isDismissed()) {
                                this.elementsById.get(s).setAllowed(true);
                            }
                            this.elementsById.get(s).setDismissed(false);
                            this.elementsById.get(s).setLoaded(false);
                        }
                    }
                }
                else {
                    // Skips ids already found, every id before the bridge loads, and null entries.
                    // Each remaining id gets a new bridge lookup on every poll until it is found.
                    if (this.interactedIds.contains(s) || !this.bridgeLoaded || promotionState == null) {
                        continue;
                    }
                    final WebBridge.ElementCallback elementCallback = new WebBridge.ElementCallback() {
                        @Override
                        public void onFound(final ViewElement viewElement) {
                            // Runs when the bridge answers, so the state is fetched again by id
                            // rather than taken from the loop.
                            final PromotionState promotionState = (PromotionState) ElementStateManager.getElementsByIdOf(ElementStateManager.this).get(s);
                            if (promotionState != null
                                    && viewElement != null && viewElement.getData() != null && viewElement.getData().getWebElement() != null) {
                                if (promotionState.getElementDescription() != null) {
                                    promotionState.getElementDescription().setWebElement(viewElement.getData().getWebElement());
                                }
                                // Adding the id stops further lookups and lets
                                // onElementsVisibilityChanged apply to this element.
                                ElementStateManager.getInteractedIdsOf(ElementStateManager.this).add(s);
                            }
                        }
                        
                        @Override
                        public void onNotFound() {
                        }
                    };
                    WebBridge.getInstance().findElementByKey(s, promotionState.getElement(), elementCallback);
                }
            }
        }
        catch (Exception ex) {
            Logger2.error(ex.toString());
        }
    }

    /**
     * Null is ignored and a repeat of lastPromotionId is skipped. The work runs on an executor
     * thread, and lastPromotionId is only set at its end, so two quick calls with the same id can
     * both run.
     */
    public void setCurrentPromotion(final String s) {
        if (s == null || s.equals(this.lastPromotionId)) {
            return;
        }
        ExecutorManager.executeParallel(new Runnable() {
            public void run() {
                try {
                    ElementStateManager.getInteractedIdsOf(ElementStateManager.this).clear();
                    // The old map is kept before visibleElements is replaced, so elements that
                    // drop off the screen can be reset below.
                    final ConcurrentHashMap<String, PromotionState> previousElements = ElementStateManager.getVisibleElementsOf(ElementStateManager.this);
                    // With no elements loaded yet, visibleElements is left as it was rather than
                    // replaced by an empty map.
                    if (ElementStateManager.getElementsByIdOf(ElementStateManager.this).size() > 0) {
                        ElementStateManager.setVisibleElements(ElementStateManager.this, ElementStateManager.filterElementsOf(ElementStateManager.this, s));
                    }
                    for (final String s : previousElements.keySet()) {
                        final PromotionState promotionState = (PromotionState) ElementStateManager.getElementsByIdOf(ElementStateManager.this).get(s);
                        if (promotionState == null) {
                            continue;
                        }
                        // Elements that are still visible keep their state. Those that left are
                        // unloaded and, if dismissed, un-dismissed and allowed again.
                        if (ElementStateManager.getVisibleElementsOf(ElementStateManager.this).containsKey(s)) {
                            continue;
                        }
                        if (promotionState.isDismissed()) {
                            promotionState.setDismissed(false);
                            promotionState.setAllowed(true);
                        }
                        promotionState.setLoaded(false);
                    }
                    ElementStateManager.setLastPromotionId(ElementStateManager.this, s);
                }
                catch (Exception ex) {
                    Logger2.error(ex.getMessage());
                }
            }
        });
    }

    public final boolean hasVisibleElements() {
        return this.visibleElements.size() > 0;
    }

    /**
     * Null is ignored, so the results of the find methods can be passed straight in.
     */
    public final void resetElement(final PromotionState promotionState) {
        if (promotionState != null) {
            promotionState.requestRefresh();
            promotionState.setPending(true);
        }
    }

    /**
     * For a WebView, the element is captured at (x, y) and matched by description. For any other
     * view, the match is made against highlighted visible elements. Nothing happens when there are
     * no visible elements or the view is gone.
     */
    public void updateStateForInteractedView(final WeakReference<View> weakReference, final int x, final int y) {
        if (!this.hasVisibleElements() || weakReference.get() == null) {
            return;
        }
        ExecutorManager.executeParallel(new Runnable() {
            public void run() {
                try {
                    // Only WebViews carry web elements, so their touch point is captured and
                    // matched by path. Other views are matched by view.
                    if (weakReference.get() instanceof WebView) {
                        ElementCapture.captureWebElement(x, y, (WebView)weakReference.get(), new ElementCapture.Callback2() {
                            @Override
                            public void onCaptured(final WMElementDescription wmElementDescription) {
                                if (wmElementDescription != null) {
                                    PromotionState elementOf = findElementByDescriptionOf(ElementStateManager.this, wmElementDescription);
                                    resetElementOf(ElementStateManager.this, elementOf);
                                }
                            }

                            @Override
                            public void onEmpty() {
                            }
                        });
                    }
                    else {
                        final PromotionState interacted = findElementByViewOf(ElementStateManager.this, weakReference);
                        resetElementOf(ElementStateManager.this, interacted);
                    }
                } catch (Exception ex) {
                    Logger2.error("updateStateForInteractedView() exception at: %s", ex.getMessage());
                }
            }
        });
    }

    /**
     * Returns the first visible element whose stored path is a subset of the captured one. With
     * several matches, the pick follows the iteration order of the ConcurrentHashMap, which is not
     * fixed. Exceptions are logged and give null.
     */
    public final PromotionState findElementByDescription(final WMElementDescription wmElementDescription) {
        try {
            final Iterator<PromotionState> iterator = this.visibleElements.values().iterator();
            while (iterator.hasNext()) {
                final PromotionState promotionState = iterator.next();
                final WMElementDescription elementDescription = promotionState.getElementDescription();
                if (elementDescription != null && elementDescription.isPathSubsetOf(wmElementDescription)) {
                    return promotionState;
                }
            }
        }
        catch (Exception ex) {
            Logger2.error("failed to getElementOnScreenByDescription " + ex.getMessage());
        }
        return null;
    }

    public final PromotionState findElementByView(final WeakReference<View> weakReference) {
        // Returns the first visible element that has been displayed, is highlighted in the current
        // activity, and whose view equals the interacted view or passes ViewUtils2.isDescendantOf
        // against it. Returns null as soon as the interacted view has been collected.
        for (final PromotionState promotionState : this.visibleElements.values()) {
            if (weakReference.get() == null) {
                return null;
            }
            if (!promotionState.wasDisplayed()) {
                continue;
            }
            final ElementTarget elementInActivity = ElementFinder.findElementInActivity(new WeakReference<Activity>(ActivityHolder.getInstance().getCurrentActivity()), promotionState.getElement(), false, true);
            if (elementInActivity == null || !elementInActivity.isHighlighted() || elementInActivity.getView() == null) {
                continue;
            }
            if (weakReference.get() == null) {
                continue;
            }
            if (!elementInActivity.getView().equals(weakReference.get()) && !ViewUtils2.isDescendantOf(new WeakReference<View>(elementInActivity.getView()), weakReference)) {
                continue;
            }
            return promotionState;
        }
        return null;
    }

    public PromotionState getElementById(final String s) {
        return this.elementsById.get(s);
    }

    @Override
    public void onScreenChanged(final String s) {
    }

    @Override
    public void onUnloaded() {
    }

    @Override
    public void onButtonClicked(final String s) {
        // Treated like a tapped view in resetElement: the element is asked to refresh and marked
        // pending. Null or unknown ids are ignored.
        ExecutorManager.executeParallel(new Runnable() {
            public void run() {
                if (s != null && ElementStateManager.getElementsByIdOf(ElementStateManager.this).containsKey(s)) {
                    ((PromotionState) ElementStateManager.getElementsByIdOf(ElementStateManager.this).get(s)).requestRefresh();
                    ((PromotionState) ElementStateManager.getElementsByIdOf(ElementStateManager.this).get(s)).setPending(true);
                }
            }
        });
    }

    /**
     * Synchronized so two loads do not interleave their create-or-render steps. Each key of
     * WMElements is an element id. An id found in list is flagged when its state is built or
     * re-rendered, and a null list flags nothing.
     */
    public void loadElements(final List<String> list, final JSONObject WMElements) {
        synchronized(this) {
            if (WMElements != null) {
                try {
                    final Iterator keys = WMElements.keys();
                    while (keys.hasNext()) {
                        final String s = (String)keys.next();
                        final JSONObject optJSONObject = WMElements.optJSONObject(s);
                        final PromotionState promotionState = this.elementsById.get(s);
                        // New ids get a fresh state. Known ids keep their state object and
                        // re-render it, so entries already in visibleElements still point at the
                        // current state.
                        if (promotionState == null) {
                            this.elementsById.put(s, new PromotionState(new ViewElement(optJSONObject), list != null && list.contains(s)));
                        }
                        else {
                            promotionState.render(optJSONObject, list != null && list.contains(s));
                        }
                    }
                    // Clearing lastPromotionId first defeats the repeat check in
                    // setCurrentPromotion, so the last promotion is filtered again against the
                    // newly loaded elements. If none had been set, the call passes null and does
                    // nothing.
                    final String lastPromotionId = this.lastPromotionId;
                    this.lastPromotionId = null;
                    this.setCurrentPromotion(lastPromotionId);
                    // Polling starts with the first successful load; later loads find the flag
                    // already set.
                    if (!this.pollScheduled) {
                        this.schedulePoll();
                    }
                }
                catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
            }
        }
    }
}
