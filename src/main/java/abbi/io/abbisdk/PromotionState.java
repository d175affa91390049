/*
 * Tracks the display lifecycle of one view element. It keeps flags for displayed, dismissed,
 * loaded, allowed and pending, plus a refresh request with its timestamp. render marks the element
 * displayed when a result is awaited, then fills the element's missing fields from a payload.
 */
package abbi.io.abbisdk;

import static abbi.io.abbisdk.Logger2.error;

import org.json.JSONObject;

public class PromotionState {

    public ViewElement element;
    public boolean displayed = false;
    public boolean dismissed = false;
    public boolean loaded = false;
    public boolean allowed = false;
    public boolean pending = false;
    public boolean refreshRequested = false;
    /**
     * -1 means no refresh has been requested yet.
     */
    public long lastRefreshTime = -1;

    public PromotionState(ViewElement element, boolean displayed) {
        try {
            this.element = element;
            this.displayed = displayed;
        }catch (Exception e){
            error(e.getMessage());
        }
    }

    public ViewElement getElement() {
        return element;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public WMElementDescription getElementDescription() { return element.getData(); }

    public boolean wasDisplayed() {
        return displayed;
    }

    /**
     * Needs a non-null element, or it throws. Also needs data that has a web element.
     */
    public boolean isRenderable() {
        return element.getData() != null && element.getData().hasWebElement();
    }

    public void requestRefresh() {
        refreshRequested = true;
        lastRefreshTime = System.currentTimeMillis();
    }

    public boolean consumeRefreshRequest() {
        // Returns true if a request is flagged or the last one was less than 1000 ms ago, then
        // clears the flag. After requestRefresh at time t, calls at t+200 and t+600 both return
        // true, and a call at t+1200 returns false. Before any request, lastRefreshTime is -1, so
        // only the flag can make it true.
        boolean consumed = refreshRequested || (System.currentTimeMillis() - lastRefreshTime) < 1000L;
        refreshRequested = false;
        return consumed;
    }

    public void render(JSONObject payload, boolean waitingForResult) {
        // This method can set displayed to true but never back to false; a null element throws at
        // the fill step.
        if (waitingForResult) {
            displayed = true;
        }

        element.fillMissingFields(payload);
    }
}
