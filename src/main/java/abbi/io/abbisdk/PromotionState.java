package abbi.io.abbisdk;

import static abbi.io.abbisdk.Logger2.error;

import org.json.JSONObject;

/**
 * Display lifecycle flags for one promotion, plus a short refresh window.
 */
public class PromotionState {

    public ViewElement promotionHolder;
    public boolean displayed = false;
    public boolean dismissed = false;
    public boolean loaded = false;
    public boolean allowed = false;
    public boolean pending = false;
    public boolean refreshRequested = false;
    public long lastRefreshTime = -1;

    public PromotionState(ViewElement promotionHolder, boolean displayed) {
        try {
            this.promotionHolder = promotionHolder;
            this.displayed = displayed;
        }catch (Exception e){
            error(e.getMessage());
        }
    }

    public ViewElement getPromotionHolder() {
        return promotionHolder;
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

    public WMElementDescription getCurrentPromotion() { return promotionHolder.getData(); }

    public boolean wasDisplayed() {
        return displayed;
    }

    /**
     * Needs a non-null promotionHolder, or it throws. Also needs data that has a web element.
     */
    public boolean isRenderable() {
        return promotionHolder.getData() != null && promotionHolder.getData().hasWebElement();
    }

    public void requestRefresh() {
        refreshRequested = true;
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * True if a refresh was flagged, or if one was requested less than 1000 ms ago even after the
     * flag was already consumed. The flag is always cleared. With no request ever made,
     * lastRefreshTime is -1, so the elapsed time is huge and the result is false unless flagged.
     */
    public boolean consumeRefreshRequest() {
        boolean consumed = refreshRequested || (System.currentTimeMillis() - lastRefreshTime) < 1000L;
        refreshRequested = false;
        return consumed;
    }

    /**
     * Only a true waitingForResult changes displayed. False never resets it.
     */
    public void render(JSONObject payload, boolean waitingForResult) {
        if (waitingForResult) {
            displayed = true;
        }

        promotionHolder.fillMissingFields(payload);
    }
}
