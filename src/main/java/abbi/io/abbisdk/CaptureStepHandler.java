/*
 * Runs the session state in which the user picks a screen element to record as a walkthrough step.
 * registerBus starts the element observer and shows a "Capture step" prompt. A view then arrives
 * either through onCaptureView from the observer or through onResume from the overlay's spotlight
 * result, and captureStep turns it into a WalkthroughElement, using the web element when the view
 * is a WebView. SWT recordings replace the step keyed by stepIndex in the id map and may keep a
 * screenshot in captureMap; other recordings edit or insert into the step list at stepPosition. A
 * ConnectedState is then dispatched with the resulting index and the shared captureMap.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import abbi.io.abbisdk.model.PromotionClass;
import abbi.io.abbisdk.model.PromotionStep;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaptureStepHandler extends SessionState implements CaptureBase.Listener, Callbacks {

    /**
     * Recording whose steps are edited; it is handed on unchanged to ConnectedState or ReadyState
     * when this state exits.
     */
    public StepPromotionObject recording;
    public int stepIndex; //for SWT mode, this parameter is used as the map key. for LWT - it picks the base step; effective index is stepPosition.
    /**
     * List position that LWT edits or inserts at; saveStepToList derives the index that is
     * dispatched from it.
     */
    public int stepPosition;
    /**
     * Screenshots keyed by String.valueOf(stepIndex), e.g. step 4 under "4"; the same map object
     * is passed to each ConnectedState so captures survive state changes.
     */
    public HashMap<String, byte[]> captureMap = new HashMap<>();
    /**
     * 1 edits an existing step; 2 and 3 insert a new step in LWT mode. Any other value builds a
     * step but changes nothing.
     */
    public int actionType;
    /**
     * Reports captures back to this handler; started in registerBus, stopped in unregisterBus, and
     * paused or resumed by the navigate bubble.
     */
    public CaptureBase observer = new ElementCaptureHandler(this);

    public CaptureStepHandler(SessionHolder2 sdk, StepPromotionObject recording, int stepIndex, int stepPosition, int actionType, HashMap<String, byte[]> captureMap) {
        super(sdk);

        this.stepIndex = stepIndex;
        this.stepPosition = stepPosition;
        this.actionType = actionType;
        this.recording = recording;
        // A null argument keeps the fresh empty map, so captureMap is never null here.
        if (captureMap != null)
            this.captureMap = captureMap;
    }

    /**
     * Static so the delayed runnable in onCaptureFailed can restore the prompt through the outer
     * instance.
     */
    public static void dispatchAction(CaptureStepHandler handler, PromotionListener listener) {
        handler.addCampaign(listener);
    }

    @Override
    public void registerBus() {
        super.registerBus();
        this.observer.start();
        // The observer is started even when the SDK is inactive; only the bubble listener and the
        // prompt depend on isSdkActive.
        if (isSdkActive()) {
            sdk.getOrCreateOverlayManager().setBubbleClickListener(this);
            this.addCampaign(OverlayMessage.create(false, "Capture step", true));
        }
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
        this.observer.stop();
        this.observer.setListener((CaptureBase.Listener) null);
    }

    public void onResultsReceived(ArrayList<WalkthroughElement> arrayList, HashMap<String, byte[]> hashMap) {

    }

    @Override
    public void onSecondaryBubbleClick() {
        // Passing captureMap on to ConnectedState keeps the screenshots taken during this session;
        // ReadyState receives none.
        super.onSecondaryBubbleClick();
        // Goes to ConnectedState when any step was edited, otherwise to ReadyState.
        this.dispatch(this.recording.countEditedSteps() > 0?
                new ConnectedState(sdk, recording, stepIndex, false, this.captureMap):
                new ReadyState(sdk, recording, stepIndex));
    }

    @Override
    public void onCaptureView(WMElementDescription description, View view) {
        // The highlight uses the web element's frame only for a WebView whose description carries
        // a web element; in every other case it uses the view's on-screen rectangle.
        this.showHighlight((!(view instanceof WebView) || description==null || description.getWebElement()==null)?
                ViewUtils2.getScreenRectF(view):
                description.getWebElement().getFrame());
        // The overlay is scheduled for removal 100 ms later, and captureStep runs right away and
        // may dispatch the next state.
        this.removeOverlayDelayed(100);
        this.captureStep(description, view);
    }

    @Override
    public void onCaptureStarted() {
        this.addCampaign(OverlayMessage.create(true, "Capturing Element", true));
    }

    @Override
    public void onCaptureFinished() {
    }

    @Override
    public void onCaptureCleared() {
    }

    @Override
    public void onCaptureFailed() {
        // The failure message shows for 1000 ms before the original "Capture step" prompt is
        // restored.
        this.addCampaign(OverlayMessage.create(false, "Couldn't Capture", false));
        // Posts to the looper of the calling thread, so this callback must arrive on a thread that
        // has a looper.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CaptureStepHandler.dispatchAction(CaptureStepHandler.this, OverlayMessage.create(false, "Capture step", true));
            }
        }, 1000);
    }

    /**
     * A null message is a no-op; the save methods pass null when no step was changed. The toast
     * sits a sixth of the usable height above center, e.g. a 1920 px height gives an offset of
     * -320.
     */
    public final void showToast(String str) {
        if (str == null) {
            return;
        }
        Toast toast = Toast.makeText(ActivityHolder.getInstance().getCurrentActivity(), str, Toast.LENGTH_SHORT);
        int y = ViewUtils2.getUsableScreenSize().y / 6;
        toast.setGravity(Gravity.CENTER, 0, -y);
        toast.show();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // An open popup hands control to PowerModePresenter instead of capturing.
        if (ViewUtils2.isPopupShowing()) {
            this.dispatch(new PowerModePresenter(sdk));
        }
        else {
            // The overlay manager may hold a spotlighted element; it is captured only when both
            // its node info and its view are present.
            ViewStepTracker tracker = this.sdk.getOrCreateOverlayManager().getSpotlightResult();
            if (tracker!=null && tracker.getNodeInfo()!=null && tracker.getCurrentView()!=null) {
                this.captureStep(tracker.getNodeInfo(), tracker.getCurrentView());
            }
        }
    }

    @Override
    public void onStop() {
    }

    /**
     * Builds the element and stores the step. Any missing activity, missing web element or
     * exception returns early without dispatching, so the handler stays in capture mode.
     */
    public final void captureStep(WMElementDescription nodeInfo, View currentView) {
        Activity activity;
        WalkthroughElement element;
        try {
            activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
            return;
        }

        // A WebView needs the web element from the description, since the element is built from
        // those attributes rather than from the native view.
        if (currentView instanceof WebView) {
            if (nodeInfo==null) return;
            try {
                ElementAttributes elementAttributes = nodeInfo.getWebElement();
                if (elementAttributes==null) return;
                element = new WalkthroughElement((WebView)currentView, activity,
                        elementAttributes, elementAttributes.getType(), elementAttributes.getLabel());
            } catch (Exception e) { Logger2.error(e.getLocalizedMessage()); return; }
        }
        else {
            try { element = new WalkthroughElement(currentView, activity); }
            catch (Exception e) { Logger2.error(e.getLocalizedMessage()); return; }
        }

        try {
            String viewText = ViewUtils2.getViewText(currentView);
            // Null and empty text both become "", so saved steps never carry null text.
            if (TextUtils.isEmpty(viewText)) { viewText = ""; }

            // SWT keeps stepIndex as the dispatched index, while LWT replaces it with the index
            // returned by saveStepToList.
            int stepIdx = this.stepIndex;
            boolean set_done = false;

            if (this.recording.isSWT()) { /*SWT, store the screenshot in captureMap and put the step into the steps map*/
                AppDefinition config = ActivityHolder.getInstance().getConfig();
                // A screenshot is taken only when a config exists and its screenshot mode is not
                // "off". It overwrites any earlier capture for the same step key, and a null image
                // leaves the map unchanged.
                if (config != null && !config.getScreenshotMode().equals("off")) {
                    byte[] jpegBytes = SdkViewHelper.takeScreenshot(ViewUtils2.getScreenRectF(currentView));
                    if (jpegBytes!=null) {
                        this.captureMap.put(String.valueOf(stepIndex), jpegBytes);
                    }
                }
                set_done = this.saveStepToMap(element, stepIndex, actionType, viewText);
            }
            else { /*LWT, put the step into the steps list and continue with the resulting index*/
                stepIdx = this.saveStepToList(element, stepPosition, actionType, viewText);
            }

            // set_done is true only when an SWT step went from pending to promotion; the LWT
            // branch always passes false.
            this.dispatch(new ConnectedState(this.sdk, this.recording, stepIdx, set_done, this.captureMap));
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
    }

    /**
     * Looks the step up through the field stepIndex and writes it back under the stepIndex
     * parameter; captureStep passes the same value for both. It returns false when no step exists.
     * Only actionType 1 writes to the map; other types build a step, store nothing and show no
     * toast.
     */
    public final boolean saveStepToMap(WalkthroughElement element, Integer stepIndex, int actionType, String viewText) {
        boolean set_done = false;
        try {
            String msg = null;
            AbstractMap<Integer, PromotionStep> stepsMap = this.recording.getStepsById();
            PromotionStep pstep = stepsMap.get(this.stepIndex);
            if (pstep == null) {
                return false;
            }

            // Settings from the existing step are copied into the element first, so the new step
            // built from it inherits them.
            if (actionType == 1) {
                fillStepData(element, pstep);
            }
            PromotionStep newStep = new PromotionStep(pstep, element, viewText, actionType);
            newStep.setState(actionType);

            // The old element's swipe settings, action, skippable and dismiss flags are copied
            // again onto the new step's element. Here the action is copied even when it is
            // "pending", whereas fillStepData skips that value.
            if (actionType == 1 && pstep.getElement()!=null && newStep.getElement()!=null) {
                if (pstep.getElement().isSwipeStep()) {
                    newStep.getElement().setSwipeDirection(pstep.getElement().getSwipeDirection());
                    newStep.getElement().setSwipeSensitivity(pstep.getElement().getSwipeSensitivity());
                }
                newStep.getElement().setAction(pstep.getElement().getAction());
                newStep.getElement().setSkippable(pstep.getElement().isSkippable());
                newStep.getElement().setDismissOnAnyTap(pstep.getElement().isDismissOnAnyTap()); //any dismiss click
                stepsMap.put(stepIndex, newStep);
                // A first capture turns a PENDING step into a PROMOTION step with stepType 1 for
                // tooltips and 0 otherwise, and reports it as done. Later captures of the same
                // step only report "Step Modified".
                if (newStep.getCls() == PromotionClass.PENDING) {
                    newStep.setCls(PromotionClass.PROMOTION);
                    newStep.setStepType(newStep.isTooltip() ? 1 : 0);
                    msg = "Step captured";
                    set_done = true;
                } else {
                    msg = "Step Modified";
                }
            }
            this.showToast(msg);
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
        return set_done;
    }

    /**
     * Returns the index for ConnectedState. On an exception it returns the index as it stood at
     * that point, which is stepPosition unless case 3 had already changed it.
     */
    public final int saveStepToList(WalkthroughElement element, int stepPosition, int actionType, String viewText) {
        int index = stepPosition;
        try {
            String msg = null;
            List<PromotionStep> steps = this.recording.getSteps();
            PromotionStep pstep = steps.get(this.stepIndex);

            // If the step at stepIndex is not a dialog, the first dialog step in the list becomes
            // the template instead; with no dialog in the list, the original step is kept.
            if (!pstep.isDialog()) {
                for (PromotionStep step : steps) {
                    if (step.isDialog()) {
                        pstep = step;
                        break;
                    }
                }
            }

            if (actionType == 1) {
                fillStepData(element, pstep);
            }

            PromotionStep newStep = new PromotionStep(pstep, element, viewText, actionType);
            newStep.setState(actionType);

            // With actionType 1, the step at stepPosition is replaced only when both the template
            // and the new step have elements. Any other action type leaves the list untouched,
            // shows no toast and returns stepPosition.
            switch (actionType) {
                case 1:
                    if (pstep.getElement() != null && newStep.getElement() != null) {
                        if (pstep.getElement().isSwipeStep()) {
                            newStep.getElement().setSwipeDirection(pstep.getElement().getSwipeDirection());
                            newStep.getElement().setSwipeSensitivity(pstep.getElement().getSwipeSensitivity());
                        }
                        newStep.getElement().setAction(pstep.getElement().getAction());
                        newStep.getElement().setSkippable(pstep.getElement().isSkippable());
                        newStep.getElement().setDismissOnAnyTap(pstep.getElement().isDismissOnAnyTap()); //any dismiss click
                        steps.set(stepPosition, newStep);
                        msg = "Step Modified";
                    }
                    break;
                case 2:
                    // A negative position is clamped so the insert lands at the head, e.g. -1
                    // becomes 0, and 0 is also the returned index.
                    if (index < 0) index = 0;
                    // Inserted steps start with automation disabled, and so does the case below.
                    newStep.setAutomationEnabled(false);
                    steps.add(index, newStep);
                    msg = "Step Added";
                    break;
                case 3:
                    newStep.setAutomationEnabled(false);
                    // A position past the end appends instead, because List.add(index, …) throws
                    // for index > size.
                    if (index > steps.size()) {
                        steps.add(newStep);
                    } else {
                        steps.add(index, newStep);
                    }
                    // The returned index is one before the requested position, e.g. position 3
                    // inserts at 3 and returns 2.
                    index--;
                    msg = "Step Added";
                    break;
            }
            this.showToast(msg);
            return index;
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
        return index;
    }

    /**
     * Copies the template step's element settings into the freshly built element; it is a no-op
     * when the element, the step or the step's element is null.
     */
    public final void fillStepData(WalkthroughElement element, PromotionStep pstep) {
        if (element==null || pstep==null || pstep.getElement() == null) {
            return;
        }
        if (pstep.getElement().isSwipeStep()) {
            element.setSwipeDirection(pstep.getElement().getSwipeDirection());
            element.setSwipeSensitivity(pstep.getElement().getSwipeSensitivity());
        }
        // A null or "pending" action is not copied, so the element keeps its own action rather
        // than a placeholder.
        if (pstep.getElement().getAction()!=null && !pstep.getElement().getAction().equals("pending")) {
            element.setAction(pstep.getElement().getAction());
        }
        element.setSkippable(pstep.getElement().isSkippable());
        element.setDismissOnAnyTap(pstep.getElement().isDismissOnAnyTap());
    }

    @Override
    public void onNavigateBubbleClick(boolean paused) {
        super.onNavigateBubbleClick(paused);
        // The overlay message reflects the paused flag, and observation stops while paused and
        // restarts on resume.
        this.addCampaign(OverlayMessage.forCaptureState(paused));
        if (paused) {
            this.observer.stop();
        } else {
            this.observer.start();
        }
    }
}
